package se.synenia.media.reader.screens.startpage

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.synenia.media.reader.activity.SyneniaReaderApplication
import timber.log.Timber

/** Keeps what is stored for the start page in step with the start page shown. */
interface HomePageManager {
    /** Deletes what was stored for any start page other than the one with [currentChecksum]. */
    suspend fun deleteOldPages(currentChecksum: String)
}

/**
 * Start page files are kept per start page, in a folder named by the start page's checksum under
 * [pagesDirectory]; when the start page changes, the folders of the earlier ones are removed.
 */
class DefaultHomePageManager(
    private val pagesDirectory: () -> File = { File(SyneniaReaderApplication.context.filesDir, PAGES_FOLDER) },
) : HomePageManager {

    override suspend fun deleteOldPages(currentChecksum: String) = withContext(Dispatchers.IO) {
        val oldPages = pagesDirectory().listFiles()?.filter { it.name != currentChecksum }.orEmpty()
        for (page in oldPages) {
            if (!page.deleteRecursively()) {
                Timber.w("Could not delete old start page %s", page.name)
            }
        }
    }

    companion object {
        const val PAGES_FOLDER = "start_pages"
    }
}
