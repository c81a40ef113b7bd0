package se.synenia.media.reader.database

import java.io.File
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.prenly.domain.model.TemplateInfo
import timber.log.Timber
import unnamed.JsonFormats

/**
 * The article templates known for each title, kept on the device as JSON in
 * files/templates/<title id>/[TEMPLATE_INFO_FILE], next to the templates themselves.
 */
object TemplateInfoDataSource {
    const val TEMPLATE_INFO_FILE = "template_info.json"

    /** Where the templates of a title and their descriptions are kept. */
    @JvmStatic
    fun getTemplateDirectory(titleId: Int): File =
        File(File(SyneniaReaderApplication.context.filesDir, "templates"), titleId.toString())

    /** The templates stored for the title; none when none are stored or the list cannot be read. */
    @JvmStatic
    fun getTemplateInfoList(titleId: Int): List<TemplateInfo> {
        val file = File(getTemplateDirectory(titleId), TEMPLATE_INFO_FILE)
        if (!file.isFile) return emptyList()
        return try {
            JsonFormats.standard.decodeFromString(ListSerializer(TemplateInfo.serializer()), file.readText())
        } catch (e: IOException) {
            Timber.w(e, "Could not read the templates of title %d", titleId)
            emptyList()
        } catch (e: SerializationException) {
            Timber.w(e, "Could not read the templates of title %d", titleId)
            emptyList()
        }
    }
}
