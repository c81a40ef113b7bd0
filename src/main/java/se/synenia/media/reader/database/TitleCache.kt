package se.synenia.media.reader.database

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.event.IssueListsUpdatedEvent
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.prenly.domain.model.Title
import unnamed.LoggerHolder
import unnamed.TitleCacheUpdateTrigger

/**
 * The titles known on this device, by title id. On first use it starts following the
 * [TitleManager]'s titles, so it stays current as they are reloaded: it loads them when none are
 * known and again whenever the [TitleCacheUpdateTrigger] asks. Titles that arrive or change are
 * announced as an [IssueListsUpdatedEvent], so lists showing their names are refreshed.
 */
object TitleCache : KoinComponent {
    private val titles = ConcurrentHashMap<Int, Title>()

    private val titleUpdates: Disposable? by lazy {
        try {
            val titleManager = get<TitleManager>()
            val load = { titleManager.loadTitles().subscribeOn(Schedulers.io()).subscribe({ }, { LoggerHolder.w("Titles not loaded", it) }) }
            CompositeDisposable(
                titleManager.observeTitles().subscribe(
                    { if (it.isEmpty()) load() else putTitles(it) },
                    { LoggerHolder.w("Title updates failed", it) },
                ),
                get<TitleCacheUpdateTrigger>().titleCacheUpdates.subscribe({ load() }, { LoggerHolder.w("Title cache trigger failed", it) }),
            )
        } catch (e: Exception) {
            LoggerHolder.w("No title manager for the title cache", e)
            null
        }
    }

    /** Stores [newTitles], replacing earlier entries with the same id. */
    @JvmStatic
    fun putTitles(newTitles: Collection<Title>) {
        val changed = newTitles.filter { titles.put(it.id, it) != it }.map { it.id }
        if (changed.isNotEmpty()) EventBus.getDefault().post(IssueListsUpdatedEvent(changed))
    }

    /** Starts following the titles now, so they are known by the time they are asked for. */
    @JvmStatic
    fun follow() {
        titleUpdates
    }

    @JvmStatic
    fun getTitle(titleId: Int): Title? {
        titleUpdates
        return titles[titleId]
    }
}
