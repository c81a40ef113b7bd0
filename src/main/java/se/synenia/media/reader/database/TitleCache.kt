package se.synenia.media.reader.database

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.prenly.domain.model.Title
import unnamed.LoggerHolder

/**
 * The titles known on this device, by title id. On first use it starts following the
 * [TitleManager]'s titles, so it stays current as they are reloaded.
 */
object TitleCache : KoinComponent {
    private val titles = ConcurrentHashMap<Int, Title>()

    private val titleUpdates: Disposable? by lazy {
        try {
            get<TitleManager>().observeTitles().subscribe(
                { putTitles(it) },
                { LoggerHolder.w("Title updates failed", it) },
            )
        } catch (e: Exception) {
            LoggerHolder.w("No title manager for the title cache", e)
            null
        }
    }

    /** Stores [newTitles], replacing earlier entries with the same id. */
    @JvmStatic
    fun putTitles(newTitles: Collection<Title>) {
        newTitles.forEach { titles[it.id] = it }
    }

    @JvmStatic
    fun getTitle(titleId: Int): Title? {
        titleUpdates
        return titles[titleId]
    }
}
