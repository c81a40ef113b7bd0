package se.synenia.media.reader.utils

import java.io.File
import java.io.IOException
import se.synenia.media.reader.database.TemplateInfoDataSource
import timber.log.Timber

/**
 * The article templates of one title, read from the title's template directory once and then
 * kept in memory by name.
 */
class TemplateCache(private val titleId: Int) {
    private val templates = HashMap<String, String?>()

    /** The HTML of the template with [name], or null when the title has no such template stored. */
    @Synchronized
    fun getTemplate(name: String): String? =
        templates.getOrPut(name) {
            val file = File(TemplateInfoDataSource.getTemplateDirectory(titleId), "$name.html")
            try {
                if (file.isFile) file.readText() else null
            } catch (e: IOException) {
                Timber.w(e, "Could not read template %s", name)
                null
            }
        }
}
