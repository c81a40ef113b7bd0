/*
 * Declares the server calls for titles and favourites. Each one answers with an Observable of
 * DataResult, whose success the callers check.
 */
package se.synenia.media.reader.titlemanager.api

import io.reactivex.rxjava3.core.Observable
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.FavoriteTransferList
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TransferredFavorites
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.response.EmptyResponse

/** The server calls of the title manager. */
interface TitleApi {
    fun addFavoriteRequest(titleId: Int): Observable<DataResult<EmptyResponse>>

    fun removeFavoriteRequest(titleId: Int): Observable<DataResult<EmptyResponse>>

    fun requestTitleTransferList(): Observable<DataResult<FavoriteTransferList?>>

    /**
     * TitleManagerImpl passes the user's current selection, or NoSelection when none is kept.
     */
    fun requestTitlesObservable(titleSelection: UserTitleSelection): Observable<DataResult<List<Title>>>

    fun transferFavoriteTitles(): Observable<DataResult<TransferredFavorites?>>
}
