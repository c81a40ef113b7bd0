package se.synenia.media.reader.titlemanager

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import se.synenia.media.reader.titlemanager.api.TitleApi
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.titlemanager.storage.TitleStorage
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.net.DataResult

/** The titles the app can show, the user's favourite titles and the user's own title. */
interface TitleManager {

    /** The favourite titles, by id. */
    data class FavoriteTitles(val favoriteTitleIds: Set<Int> = emptySet())

    /** The stored title list, then every newly fetched one. */
    fun observeTitles(): Flowable<List<Title>>

    fun favoriteTitlesStream(): Flowable<FavoriteTitles>

    fun observeUserTitle(): Flowable<UserTitleSelection>

    /** Stores [selection] as the user's own title and emits it from [observeUserTitle]. */
    fun setUserTitle(selection: UserTitleSelection)

    /** Fetches the title list from the server; a successful list is stored and emitted by [observeTitles]. */
    fun loadTitles(): Observable<DataResult<List<Title>>>

    companion object {
        /** Creates the app's title manager; see [TitleManagerImpl.init]. */
        fun init(titleStorage: TitleStorage, titleApi: TitleApi, repository: Repository): TitleManager =
            TitleManagerImpl.init(titleStorage, titleApi, repository)
    }
}
