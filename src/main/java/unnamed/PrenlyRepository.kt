/*
 * Implements the app's Repository interface on top of a REST API object and a single shared
 * ApiClient. Calls take one of three paths. Most wrap an API Observable, map it with a response
 * mapper, pass it through applySessionHandling and subscribe on the io scheduler. Login and token
 * calls pass through applyErrorHandling and block for the first ApiEmptyResponse, while the
 * remaining calls build a call/mapper pair and run it synchronously through executeRequest. The
 * only state kept here is the shared ApiClient and userInfoSubject, which notifyUserInfoChanged
 * feeds and observeUserInfo exposes.
 */
package unnamed

import java.util.concurrent.ThreadPoolExecutor

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.awaitFirstOrNull
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

import se.synenia.prenly.domain.advertising.model.InterstitialAd
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.ArticleAudio
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.BundleResponse
import se.synenia.prenly.domain.model.CustomContent
import se.synenia.prenly.domain.model.Duration
import se.synenia.prenly.domain.model.FavoriteTransferList
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueCollectionResult
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.IssueMetaData
import se.synenia.prenly.domain.model.Podcast
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.PodcastEpisodeAudio
import se.synenia.prenly.domain.model.PodcastStartPageEpisode
import se.synenia.prenly.domain.model.PurchaseValidationParams
import se.synenia.prenly.domain.model.PushRegistrationSettings
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.SupportCodeResponse
import se.synenia.prenly.domain.model.TemplateInfo
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleGroup
import se.synenia.prenly.domain.model.TransferredFavorites
import se.synenia.prenly.domain.model.User
import se.synenia.prenly.domain.model.UserWithLoginStatus
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.response.EmptyResponse
import se.synenia.prenlyapi.api.PrenlyApiConfiguration
import se.synenia.prenlyapi.api.PrenlyRestApiImpl
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList
import se.synenia.storage.model.appconfig.AppConfigurationStorage

class PrenlyRepository(
    val authConfig: AuthConfig,
    val appConfigStorage: AppConfigStore,
    val purchaseListener: PurchaseListener,
    val sessionHandler: SessionHandler,
    val settingsStore: SettingsStore,
    val apiProvider: ApiProvider,
    val sessionManager: SessionManager,
    val deviceInfoProvider: DeviceInfoProvider,
) : Repository {

    /**
     * Points at the process-wide ApiClient.instance; every repository built after the first reuses
     * the same client.
     */
    val apiClient: ApiClient

    init {
        // The chain of casts requires apiProvider to be a DefaultApiProvider whose holder and
        // configuration have these exact types; any other implementation throws ClassCastException
        // while the repository is being constructed.
        val apiConfiguration =
            ((apiProvider as DefaultApiProvider).container.apiConfigurationHolder as ApiConfigurationHolder)
                .apiConfiguration.value as PrenlyApiConfiguration
        // The client is shared; it is created once, under the client's lock
        val lock = ApiClient.lock
        val clientSettings = ApiClientSettings(apiConfiguration)
        // Double-checked creation: the outer check skips the lock once a client exists, and the
        // inner check stops two repositories constructed at the same time from each creating and
        // storing a client.
        apiClient = ApiClient.instance ?: synchronized(lock) {
            ApiClient.instance ?: ApiClient(clientSettings).also { ApiClient.instance = it }
        }
    }

    /**
     * Starts with no value, so observers see nothing until the first notifyUserInfoChanged; after
     * that each new subscriber receives the latest user and login status straight away.
     */
    val userInfoSubject = BehaviorSubject.create<UserWithLoginStatus>()

    /**
     * Reads restApi.value on every call, so each request uses whatever API object the provider
     * holds at that moment; the same DefaultApiProvider cast as in init applies.
     */
    fun getApi(): PrenlyRestApiImpl {
        return (apiProvider as DefaultApiProvider).restApi.value as PrenlyRestApiImpl
    }

    /**
     * Used only by the blocking calls that return ApiEmptyResponse. It differs from
     * applySessionHandling only in the last SessionTransformer argument (0 here) and the result
     * type it is cast to, and it adds no scheduler, so callers block on it.
     */
    @Suppress("UNCHECKED_CAST")
    fun applyErrorHandling(call: Observable<ApiEmptyResponse>): Observable<ApiEmptyResponse> {
        val transformer = SessionTransformer(sessionManager, purchaseListener, sessionHandler, 0)
        return Observable.wrap(transformer.apply(call as Observable<Any>)) as Observable<ApiEmptyResponse>
    }

    /**
     * Wraps most calls that return an Observable. Each call gets its own transformer built from the session
     * manager, purchase listener and session handler.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> applySessionHandling(call: Observable<out T & Any>): Observable<DataResult<T>> {
        val transformer = SessionTransformer(sessionManager, purchaseListener, sessionHandler, 1)
        return Observable.wrap(transformer.apply(call as Observable<Any>)) as Observable<DataResult<T>>
    }

    /**
     * Shows the pattern most Observable methods follow: an API call, a response mapper, session
     * handling, and then subscribeOn(Schedulers.io()), so work starts on an io thread when someone
     * subscribes.
     */
    override fun addFavorites(itemId: Int): Observable<DataResult<EmptyResponse>> {
        return applySessionHandling(
            getApi().addFavorites(itemId).map(FavoritesMappers.addFavorites)
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Blocks the calling thread until the first response arrives; blockingFirst throws if the
     * wrapped Observable completes without emitting.
     */
    override fun authenticate(username: String, password: String, remember: Boolean): ApiEmptyResponse {
        val emptyCall = getApi().authenticateUsername(username, password, remember)
        // doOnNext hands each response to TokenHandler as a side effect before session/error
        // handling sees it, and the response itself passes on unchanged.
        val registeredTokenHandler = TokenHandler(this)
        return applyErrorHandling(emptyCall.doOnNext(registeredTokenHandler)).blockingFirst()
    }

    override fun blockingRequestUserInfo(): ApiEmptyResponse {
        val userDetails = getApi().userDetails
        // Unlike doOnNext, map makes UserDetailsHandler's return value the item that reaches
        // applyErrorHandling, so the handler must produce an ApiEmptyResponse-compatible value.
        val userCall = userDetails.map(UserDetailsHandler(this))
        return applyErrorHandling(userCall).blockingFirst()
    }

    override fun checkAccess(resource: String?): Observable<DataResult<EmptyResponse>> {
        return applySessionHandling(getApi().checkAccess(resource).map(AccessResponseMappers.checkAccess))
            .subscribeOn(Schedulers.io())
    }

    override fun clearContextTokenData() {
        getApi().clearContextTokenInfo()
    }

    /**
     * The explicit type argument is needed because the parameter is typed T & Any; without it T
     * would be inferred as the non-null ArticleAudio and the result would not match
     * DataResult<ArticleAudio?>.
     */
    override fun getArticleAudio(issueId: String, articleId: Int): Observable<DataResult<ArticleAudio?>> {
        return applySessionHandling<ArticleAudio?>(getApi().getArticleAudio(issueId, articleId).map(AudioResponseMappers.articleAudio))
            .subscribeOn(Schedulers.io())
    }

    override fun getAuthModule(): Auth? {
        val storage = appConfigStorage
        // Returns null in two cases: no stored config, or a stored config that cannot be decoded
        // or mapped.
        val appConfigJson = storage.readStoredAppConfig()

        val appConfig = if (appConfigJson != null) {
            try {
                val json = JsonFormats.standard
                // A failure in either JSON decoding or AppConfigMapper lands in the catch below,
                // because both run inside the same try.
                AppConfigMapper.toAppConfig(
                    json.decodeFromString(AppConfigurationStorage.serializer(), appConfigJson)
                )
            } catch (e: Exception) {
                // The stored app config can't be parsed, so the file is removed
                Logger.error()
                // Clearing here means a bad stored config is parsed and logged only once, not on
                // every call.
                storage.clearStoredAppConfig()
                null
            }
        } else {
            null
        }

        return appConfig?.auth
    }

    override fun getPodcast(podcastSlug: String): Observable<DataResult<Podcast>> {
        return applySessionHandling(getApi().requestPodcast(podcastSlug).map(PodcastResponseMappers.podcast))
            .subscribeOn(Schedulers.io())
    }

    override fun getPodcastEpisode(podcastSlug: String, episodeSlug: String): Observable<DataResult<PodcastEpisode>> {
        return applySessionHandling(
            getApi().requestPodcastEpisode(podcastSlug, episodeSlug).map(EpisodeResponseMappers.podcastEpisode)
        ).subscribeOn(Schedulers.io())
    }

    override fun getPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String): Observable<DataResult<PodcastEpisodeAudio?>> {
        return applySessionHandling<PodcastEpisodeAudio?>(
            getApi().requestPodcastEpisodeAudio(podcastSlug, episodeSlug).map(AccessResponseMappers.podcastEpisodeAudio)
        ).subscribeOn(Schedulers.io())
    }

    override fun getPodcastEpisodes(podcastSlug: String, offset: Int, limit: Int): Observable<DataResult<List<PodcastEpisode>>> {
        return applySessionHandling(
            getApi().requestPodcastEpisodes(podcastSlug, offset, limit).map(AudioResponseMappers.podcastEpisodes)
        ).subscribeOn(Schedulers.io())
    }

    override fun getPodcasts(): Observable<DataResult<List<Podcast>>> {
        return applySessionHandling(getApi().requestPodcasts().map(PodcastResponseMappers.podcasts))
            .subscribeOn(Schedulers.io())
    }

    override fun getPushNotificationSettings(): Flowable<DataResult<PushRegistrationSettings?>> {
        val settingsCall =
            applySessionHandling<PushRegistrationSettings?>(getApi().requestPushNotificationSettings().map(EpisodeResponseMappers.pushSettings))
        // LATEST keeps only the newest settings item when a subscriber requests more slowly than
        // items arrive; the other Flowable method in this class uses the same strategy.
        return settingsCall.toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
    }

    override fun getStartPageComponentArticles(componentId: Int): Observable<DataResult<ArticlesComponentData>> {
        return applySessionHandling(
            getApi().getStartPageComponentArticles(componentId).map(AccessResponseMappers.startPageComponentArticles)
        ).subscribeOn(Schedulers.io())
    }

    override fun getStartPagePodcastEpisodes(componentId: Int): Observable<DataResult<List<PodcastStartPageEpisode>>> {
        return applySessionHandling(
            getApi().requestStartPagePodcastEpisode(componentId).map(AudioResponseMappers.startPagePodcastEpisodes)
        ).subscribeOn(Schedulers.io())
    }

    override fun getTokenByAuthorizationCode(
        authorizationCode: String,
        redirectUri: String?
    ): ApiEmptyResponse {
        // doOnNext here runs UserDetailsHandler on the authorization-code response, while
        // blockingRequestUserInfo uses map, so the response passes through unchanged.
        return applyErrorHandling(
            getApi().authenticateAuthorizationCode(authorizationCode, redirectUri)
                .doOnNext(UserDetailsHandler(this))
        ).blockingFirst()
    }

    override fun getUserDataJwt(baseUrl: String, methodName: Repository.UserJwtMethodName): Observable<DataResult<String>> {
        val api = getApi()
        // The when is exhaustive over the repository enum, so a new constant there fails to
        // compile until it is mapped; GetJwt becomes the API's GetUserJwt.
        val jwt = when (methodName) {
            Repository.UserJwtMethodName.Login -> PrenlyRestApiImpl.UserJwtMethodName.Login
            Repository.UserJwtMethodName.Logout -> PrenlyRestApiImpl.UserJwtMethodName.Logout
            Repository.UserJwtMethodName.GetJwt -> PrenlyRestApiImpl.UserJwtMethodName.GetUserJwt
        }

        // No response mapper is applied here, so the String the API emits is the value inside the
        // DataResult.
        return applySessionHandling(api.getUserDataJwt(baseUrl, jwt)).subscribeOn(Schedulers.io())
    }

    override fun logout(): Observable<DataResult<EmptyResponse>> {
        return applySessionHandling(getApi().logout().map(PodcastResponseMappers.logout))
            .subscribeOn(Schedulers.io())
    }

    override fun notifyUserInfoChanged(user: User, loggedIn: Boolean) {
        // Both the user and the login flag are wrapped together, so observers always receive them
        // as a matching pair.
        userInfoSubject.onNext(UserWithLoginStatus(user, loggedIn))
    }

    override fun observeUserInfo(): Observable<UserWithLoginStatus> {
        // hide() lets callers subscribe but not cast back to the subject and push values
        // themselves.
        return userInfoSubject.hide()
    }

    /**
     * Goes to the immediate executor, while postRequest uses the regular request executor; both
     * casts require a ThreadPoolExecutor, and the returned Future is not kept.
     */
    override fun postImmediateRequest(request: Runnable) {
        (RequestExecutors.getInstance().immediateExecutor as ThreadPoolExecutor).submit(request)
    }

    override fun postRequest(request: Runnable) {
        (RequestExecutors.getInstance().requestExecutor as ThreadPoolExecutor).submit(request)
    }

    override fun removeFavorites(itemId: Int): Observable<DataResult<EmptyResponse>> {
        return applySessionHandling(getApi().removeFavorites(itemId).map(EpisodeResponseMappers.removeFavorites))
            .subscribeOn(Schedulers.io())
    }

    override fun requestArticleWithDocument(
        issueId: String,
        articleIds: Collection<Int>,
        refresh: Boolean
    ): DataResult<List<Article>> {
        // Unlike the Observable methods, this runs on the caller's thread and blocks until
        // executeRequest returns.
        val expensive = ArticleWithDocumentCall(this, issueId, articleIds, refresh)
        val idTypeMapper = ResponseMapper(20)
        // executeRequest pairs the mapper with the call; the mapper runs only when the call's
        // result carries no error.
        return executeRequest(
            this,
            ApiRequest(
                idTypeMapper,
                expensive
            )
        )
    }

    /**
     * Same synchronous executeRequest path as requestArticleWithDocument, pairing a
     * BundleTokenCall with its own ResponseMapper.
     */
    override fun requestBundleToken(
        identifier: IssueIdentifier?,
        bundleName: String?,
        refresh: Boolean
    ): DataResult<BundleResponse> {
        val bundleTokenCall = BundleTokenCall(this, identifier, bundleName, 4)
        val idTypeMapper = ResponseMapper(22)
        return executeRequest(
            this,
            ApiRequest(
                idTypeMapper,
                bundleTokenCall
            )
        )
    }

    /**
     * titles may be null and is passed straight to CommaSeparatedList; the list's order is kept in
     * the request.
     */
    override fun requestCarouselIssues(
        titles: List<Int>?,
        offset: Int,
        limit: Int,
        refresh: Boolean
    ): Observable<DataResult<List<IssueInfo>>> {
        return applySessionHandling(
            getApi().getCarouselIssues(CommaSeparatedList(titles), offset, limit, refresh)
                .map(AccessResponseMappers.carouselIssues)
        ).subscribeOn(Schedulers.io())
    }

    /**
     * No subscribeOn is used, so subscription happens in the calling coroutine's context;
     * awaitFirstOrNull returns null when the stream completes without an item.
     */
    override suspend fun requestCustomStringsForLocale(locale: String): DataResult<Map<String, CustomContent>>? {
        val customStrings = getApi().customStrings(locale)
        return applySessionHandling(customStrings.map(AudioResponseMappers.customStrings)).awaitFirstOrNull()
    }

    override fun requestHistoricalIssues(
        titleId: Int,
        durations: List<Duration>,
        limit: Int
    ): Observable<DataResult<List<IssueInfo>>> {
        val api = getApi()
        // Each domain Duration is converted through its offset in list order; an empty durations
        // list sends an empty offset list.
        val offsets = durations.map { se.synenia.prenlyapi.api.model.request.Duration.offset(it.offset) }
        return applySessionHandling(
            api.getHistoricalIssues(titleId, offsets).map(PodcastResponseMappers.historicalIssues)
        ).subscribeOn(Schedulers.io())
    }

    override fun requestInterstitialAds(titleId: Int): Observable<DataResult<List<InterstitialAd>>> {
        return applySessionHandling(
            getApi().getAllActiveAds(titleId).map(InterstitialAdsMapper(titleId, 5))
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Synchronous executeRequest path, where RepositoryMapper is also given the repository and the
     * issue identifier so it can use them while mapping.
     */
    override fun requestIssue(issueIdentifier: IssueIdentifier, refresh: Boolean): DataResult<Issue> {
        val issueCall = IssueCall(this, issueIdentifier, refresh)
        val issueMapper = RepositoryMapper(27, this, issueIdentifier)
        return executeRequest(
            this,
            ApiRequest(
                issueMapper,
                issueCall
            )
        )
    }

    override fun requestIssueCollection(
        titleIds: List<Int>,
        offset: Int,
        limit: Int,
        localDate: LocalDate?,
        localDate2: LocalDate?
    ): Observable<DataResult<IssueCollectionResult>> {
        return applySessionHandling(
            getApi().requestIssueCollection(CommaSeparatedList(titleIds), offset, limit, localDate2, localDate)
                .map(EpisodeResponseMappers.issueCollection)
        ).subscribeOn(Schedulers.io())
    }

    fun requestIssueMetadata(issueIdentifier: IssueIdentifier): Observable<DataResult<IssueMetaData>> {
        val api = getApi()
        // Requires issueIdentifier.issueId to be set; a null value throws NullPointerException
        // right here, before any Observable is built.
        val issueId = issueIdentifier.issueId!!
        return applySessionHandling(
            api.requestIssueMetadata(issueId).map(AccessResponseMappers.issueMetadata)
        ).subscribeOn(Schedulers.io())
    }

    override fun requestIssues(titleId: Int, issueIds: List<String>): Observable<DataResult<List<IssueInfo>>> {
        return applySessionHandling(
            getApi().requestIssues(titleId, CommaSeparatedList(issueIds)).map(AudioResponseMappers.issues)
        ).subscribeOn(Schedulers.io())
    }

    override fun requestLatestIssues(offset: Int, limit: Int): Observable<DataResult<List<IssueInfo>>> {
        return applySessionHandling(
            getApi().requestLatestIssues(offset, limit).map(PodcastResponseMappers.latestIssues)
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Synchronous path: the device info map is handed to ParameterCall and the result is mapped by
     * its own ResponseMapper.
     */
    override fun requestSupportCode(deviceInfo: Map<String, Any>): DataResult<SupportCodeResponse> {
        val deviceIdWrapper = ParameterCall(17, this, deviceInfo)
        val idTypeMapper = ResponseMapper(21)
        return executeRequest(
            this,
            ApiRequest(
                idTypeMapper,
                deviceIdWrapper
            )
        )
    }

    override fun requestTemplateInfo(
        identifier: IssueIdentifier,
        templateNames: List<String>,
        refresh: Boolean
    ): Observable<DataResult<List<TemplateInfo>>> {
        // Only identifier.titleId goes to the API; the full identifier reaches TemplateInfoMapper,
        // so the mapper can use the rest of it when building results.
        return applySessionHandling(
            getApi().requestTemplateInfo(identifier.titleId, CommaSeparatedList(templateNames))
                .map(TemplateInfoMapper(identifier, 18))
        ).subscribeOn(Schedulers.io())
    }

    override fun requestTitleGroups(titleIds: List<Title>?): DataResult<List<TitleGroup>> {
        // The titleIds argument goes only to the mapper; TitleGroupsCall receives no titles.
        val titleGroupsCall = TitleGroupsCall(this, 28)
        val titleGroupsMapper = RepositoryMapper(26, this, titleIds)
        return executeRequest(
            this,
            ApiRequest(
                titleGroupsMapper,
                titleGroupsCall
            )
        )
    }

    override fun requestTitleTransferList(): Observable<DataResult<FavoriteTransferList?>> {
        return applySessionHandling<FavoriteTransferList?>(getApi().requestTitleTransferList().map(EpisodeResponseMappers.titleTransferList))
            .subscribeOn(Schedulers.io())
    }

    override fun requestTitles(params: TitlesRequestParams): Observable<DataResult<List<Title>>> {
        return applySessionHandling(
            getApi().requestTitles(params.preferredTitleId).map(AccessResponseMappers.titles)
        ).subscribeOn(Schedulers.io())
    }

    override suspend fun requestUserInfo(): ApiEmptyResponse {
        // Moves the blocking user-info request onto the IO dispatcher so a suspending caller on
        // the main thread is not blocked.
        return withContext(Dispatchers.IO) {
            blockingRequestUserInfo()
        }
    }

    override fun searchArchiveItems(
        enabledTitles: List<Int>,
        queryText: String,
        offset: Int,
        limit: Int,
        localDate: LocalDate?,
        localDate2: LocalDate?
    ): Observable<DataResult<ArchiveSearchResult>> {
        return applySessionHandling(
            getApi().searchArchiveItems(enabledTitles, queryText, offset, limit, localDate, localDate2)
                .map(AudioResponseMappers.archiveItems)
        ).subscribeOn(Schedulers.io())
    }

    override fun setPushNotificationSettings(settings: PushRegistrationSettings): Flowable<DataResult<PushRegistrationSettings?>> {
        // fromCallable emits the given settings only when subscribed, so nothing happens until the
        // returned Flowable is subscribed.
        val pushRegistrationSettings = Observable.fromCallable { settings }
        val registeredTokenHandler = TokenHandler(this)
        val settingsCall = applySessionHandling<PushRegistrationSettings?>(
            pushRegistrationSettings.flatMap(registeredTokenHandler).map(PodcastResponseMappers.pushSettingsUpdate)
        )
        return settingsCall.toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
    }

    override fun shareArticle(issueId: String, articleId: Int): DataResult<String> {
        val shareArticleCall = ShareArticleCall(this, issueId, articleId)
        // Both share methods use ShareMapper with this repository; only the integer argument
        // differs, 1 for an article and 0 for a spread.
        val requestHandler = ShareMapper(this, 1)
        return executeRequest(
            this,
            ApiRequest(requestHandler, shareArticleCall)
        )
    }

    override fun shareSpread(spreadId: Int): DataResult<String> {
        val shareSpreadCall = ShareSpreadCall(this, spreadId)
        val requestHandler = ShareMapper(this, 0)
        return executeRequest(
            this,
            ApiRequest(requestHandler, shareSpreadCall)
        )
    }

    override fun transferFavorites(): Observable<DataResult<TransferredFavorites?>> {
        return applySessionHandling<TransferredFavorites?>(getApi().transferFavorites().map(EpisodeResponseMappers.transferFavorites))
            .subscribeOn(Schedulers.io())
    }

    override fun userTokenValid(): ApiEmptyResponse {
        // Blocks until the token check's first response, using the same error handling as
        // authenticate.
        return applyErrorHandling(getApi().authenticateToken()).blockingFirst()
    }

    /**
     * Follows the same steps as executeRequest but returns ApiEmptyResponse instead of DataResult.
     */
    override fun validatePurchase(purchase: PurchaseValidationParams): ApiEmptyResponse {
        val purchaseCall = ParameterCall(18, this, purchase)
        val queryParamHandler = ResponseMapper(19)
        val request = EmptyApiRequest(purchaseCall, queryParamHandler)
        // Exceptions thrown by the call itself are not caught here and reach the caller; the cast
        // requires the call to return an ApiResult.
        val result = request.call.invoke() as ApiResult
        val error = result.error
        val response: ApiEmptyResponse
        if (error == null) {
            response = try {
                // The mapper's return value is discarded: success depends only on the mapper not
                // throwing.
                request.mapper.invoke(result)
                ApiEmptyResponse.success()
            } catch (e: Exception) {
                Logger.error()
                ApiEmptyResponse.failure(e)
            }
        } else {
            // Both checks are independent, so an error matching both ends the local session first
            // and then notifies the purchase listener.
            if (error == Unauthorized) {
                sessionManager.logoutLocally()
            }
            if (error is PurchaseValidationError) {
                purchaseListener.purchaseValidationFailed(error.code)
            }
            response = ApiEmptyResponse.failure(ApiErrorMapper.toException(error))
        }
        return response
    }

    companion object {
        /**
         * lateinit: reading it before a value is assigned throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: PrenlyRepository

        /**
         * Runs the request's call and maps its result. An unauthorized error ends the local
         * session and a failed purchase validation is reported before the failure is returned.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> executeRequest(repository: PrenlyRepository, request: ApiRequest<T>): DataResult<T> {
            // The call result must be an ApiResult, and an exception thrown by the call itself is
            // not caught here.
            val result = request.call.invoke() as ApiResult
            val error = result.error
            if (error == null) {
                return try {
                    // The cast to T is unchecked, so a mapper returning the wrong type fails only
                    // where the caller uses the value, not here.
                    DataResult.success(request.mapper.invoke(result) as T)
                } catch (e: Exception) {
                    Logger.error()
                    DataResult.failure(e)
                }
            }
            // Uses equality with Unauthorized. For example, a requestIssue call that fails with
            // Unauthorized logs out locally and then returns DataResult.failure with the mapped
            // exception.
            if (error == Unauthorized) {
                repository.sessionManager.logoutLocally()
            }
            if (error is PurchaseValidationError) {
                repository.purchaseListener.purchaseValidationFailed(error.code)
            }
            // Every error path, whether or not one of the checks above matched, ends with a
            // failure built by ApiErrorMapper.
            return DataResult.failure(ApiErrorMapper.toException(error))
        }
    }
}
