/*
 * Implements TitleApi for Koin as one shared instance (@Single) by passing each call on to the
 * injected Repository and returning its Observable of DataResult unchanged. Only the title request
 * builds its own request parameters; every other method forwards directly, with the title id as
 * given where there is one.
 */
package se.synenia.media.reader.titlemanager.api

import org.koin.core.annotation.Single
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.FavoriteTransferList
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TransferredFavorites
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams
import se.synenia.prenly.domain.response.EmptyResponse
import io.reactivex.rxjava3.core.Observable

@Single
class TitleApiImpl(private val repository: Repository) : TitleApi {

    override fun addFavoriteRequest(titleId: Int): Observable<DataResult<EmptyResponse>> =
        repository.addFavorites(titleId)

    override fun removeFavoriteRequest(titleId: Int): Observable<DataResult<EmptyResponse>> =
        repository.removeFavorites(titleId)

    override fun requestTitleTransferList(): Observable<DataResult<FavoriteTransferList?>> =
        repository.requestTitleTransferList()

    /**
     * The selection only decides whether a preferred title id goes into TitlesRequestParams. A
     * SelectedTitle with titleId 42 builds params with preferred id 42. Any other
     * UserTitleSelection builds the params with no preferred id set.
     */
    override fun requestTitlesObservable(titleSelection: UserTitleSelection): Observable<DataResult<List<Title>>> =
        repository.requestTitles(TitlesRequestParams
            .Builder()
            .apply {
                if (titleSelection is UserTitleSelection.SelectedTitle) {
                    setPreferredTitleId(titleSelection.titleId)
                }
            }
            .build()
        )

    override fun transferFavoriteTitles(): Observable<DataResult<TransferredFavorites?>> =
        repository.transferFavorites()
}
