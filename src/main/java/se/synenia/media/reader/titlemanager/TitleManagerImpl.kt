/*
 * Keeps the titles, the favourites and the user's title in three BehaviorSubjects, each seeded
 * from TitleStorage when the instance is built. Each observe method exposes one of them as a
 * Flowable that replays the latest value. Writes go to storage first and then to the subject, so a
 * new subscriber and the next launch see the same value. There is one instance per process through
 * init.
 */
package se.synenia.media.reader.titlemanager

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.synenia.media.reader.titlemanager.api.TitleApi
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.titlemanager.storage.TitleStorage
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.net.DataResult

/** Title manager backed by the [TitleStorage] and the server through [TitleApi]. */
class TitleManagerImpl private constructor(
    private val titleStorage: TitleStorage,
    private val titleApi: TitleApi,
    @Suppress("unused") private val repository: Repository,
) : TitleManager {

    /**
     * Storage is read only here. A later storage change made outside this class is not emitted.
     */
    private val titles = BehaviorSubject.createDefault(titleStorage.titles)
    private val favoriteTitles = BehaviorSubject.createDefault(TitleManager.FavoriteTitles(titleStorage.favoriteTitleIds))
    private val userTitle = BehaviorSubject.createDefault(titleStorage.userTitleSelection)

    /**
     * LATEST keeps only the newest list for a subscriber that falls behind.
     */
    override fun observeTitles(): Flowable<List<Title>> = titles.toFlowable(BackpressureStrategy.LATEST)

    override fun favoriteTitlesStream(): Flowable<TitleManager.FavoriteTitles> =
        favoriteTitles.toFlowable(BackpressureStrategy.LATEST)

    override fun observeUserTitle(): Flowable<UserTitleSelection> = userTitle.toFlowable(BackpressureStrategy.LATEST)

    override fun setUserTitle(selection: UserTitleSelection) {
        // Written to storage before it is emitted, so an observer that reads titleStorage on
        // emission already sees the new selection.
        titleStorage.userTitleSelection = selection
        userTitle.onNext(selection)
    }

    /**
     * The request carries the user's current selection. The subject is seeded when the instance is
     * built, so the NoSelection fallback only covers the nullable getter.
     */
    override fun loadTitles(): Observable<DataResult<List<Title>>> =
        titleApi.requestTitlesObservable(userTitle.value ?: UserTitleSelection.NoSelection)
            .doOnNext { result ->
                result.getOrNull()?.let { fetched ->
                    titleStorage.titles = fetched
                    // Runs only for a successful result, after storing. A failure leaves both the
                    // stored and the emitted list as they were.
                    titles.onNext(fetched)
                }
            }

    companion object {
        @Volatile
        private var instance: TitleManagerImpl? = null

        /** Creates the app's title manager, or returns the one created before. */
        @JvmStatic
        fun init(titleStorage: TitleStorage, titleApi: TitleApi, repository: Repository): TitleManagerImpl =
            instance ?: synchronized(this) {
                // Checked again under the lock, so two racing callers get the same instance. Later
                // init calls ignore their arguments and return the first instance.
                instance ?: TitleManagerImpl(titleStorage, titleApi, repository).also { instance = it }
            }

        /** The title manager created by [init]; throws before that. */
        @JvmStatic
        fun getInstance(): TitleManagerImpl =
            instance ?: throw IllegalStateException("TitleManagerImpl.init has not been called")
    }
}
