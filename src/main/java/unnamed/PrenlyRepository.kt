package unnamed

import java.util.concurrent.ThreadPoolExecutor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.Duration
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.PurchaseValidationParams
import se.synenia.prenly.domain.model.PushRegistrationSettings
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.User
import se.synenia.prenly.domain.model.UserWithLoginStatus
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams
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

    val apiClient: ApiClient

    init {
        // The casts require apiProvider to be a DefaultApiProvider whose configuration is a
        // PrenlyApiConfiguration. Any other provider makes construction throw a
        // ClassCastException.
        val apiConfiguration =
            ((apiProvider as DefaultApiProvider).container.apiConfigurationHolder as ApiConfigurationHolder)
                .apiConfiguration.value as PrenlyApiConfiguration
        // The client is shared; it is created once, under the client's lock
        val lock = ApiClient.lock
        // These settings only take effect if this repository is the one that creates the shared
        // client.
        val clientSettings = ApiClientSettings(apiConfiguration)
        // Double-checked locking: the instance is read once without the lock and again inside it,
        // so when several repositories are built at once only the first creates the shared client.
        // Every later repository reuses that client, and the settings built here are then left
        // unused.
        apiClient = ApiClient.instance ?: synchronized(lock) {
            ApiClient.instance ?: ApiClient(clientSettings).also { ApiClient.instance = it }
        }
    }

    val userInfoSubject = n80.u()

    fun getApi(): PrenlyRestApiImpl {
        // The same cast as in init is repeated on every API call, so each request depends on the
        // provider being a DefaultApiProvider whose restApi holds a PrenlyRestApiImpl.
        return (apiProvider as DefaultApiProvider).restApi.value as PrenlyRestApiImpl
    }

    /**
     * Differs from applySessionHandling only in the mode passed to SessionTransformer, 0 here and
     * 1 there. It is used for the blocking calls that end in an ApiEmptyResponse.
     */
    fun applyErrorHandling(call: z05): z05 {
        val transformer = SessionTransformer(sessionManager, purchaseListener, sessionHandler, 0)
        return transformer.apply(call) as z05
    }

    /**
     * Wraps most calls that return z05. Each call gets its own transformer built from the session
     * manager, purchase listener and session handler.
     */
    fun applySessionHandling(call: z05): z05 {
        val transformer = SessionTransformer(sessionManager, purchaseListener, sessionHandler, 1)
        return transformer.apply(call) as z05
    }

    override fun addFavorites(itemId: Int): z05 {
        return applySessionHandling(
            getApi().addFavorites(itemId).m(FavoritesMappers.addFavorites)
        ).s(jl6.b)
    }

    override fun authenticate(username: String, password: String, remember: Boolean): ApiEmptyResponse {
        val emptyCall = getApi().authenticateUsername(username, password, remember)
        val registeredTokenHandler = TokenHandler(this)
        return applyErrorHandling(emptyCall.i(registeredTokenHandler, cq2.d, cq2.c)).b() as ApiEmptyResponse
    }

    override fun blockingRequestUserInfo(): ApiEmptyResponse {
        val userDetails = getApi().userDetails
        val userCall = userDetails.m(UserDetailsHandler(this))
        return applyErrorHandling(userCall).b() as ApiEmptyResponse
    }

    override fun checkAccess(resource: String?): z05 {
        return applySessionHandling(getApi().checkAccess(resource).m(AccessResponseMappers.checkAccess))
            .s(jl6.b)
    }

    override fun clearContextTokenData() {
        getApi().clearContextTokenInfo()
    }

    override fun getArticleAudio(issueId: String, articleId: Int): z05 {
        return applySessionHandling(getApi().getArticleAudio(issueId, articleId).m(AudioResponseMappers.articleAudio))
            .s(jl6.b)
    }

    /**
     * Returns null in three cases: nothing is stored, the stored config cannot be parsed, or the
     * parsed config has no auth section.
     */
    override fun getAuthModule(): Auth? {
        val storage = appConfigStorage
        val appConfigJson = storage.readStoredAppConfig()

        val appConfig = if (appConfigJson != null) {
            try {
                val json = rj3.a(th3.d)
                AppConfigMapper.toAppConfig(
                    json.b(AppConfigurationStorage.serializer(), appConfigJson) as AppConfigurationStorage
                )
            } catch (e: Exception) {
                // The stored app config can't be parsed, so the file is removed
                lb7.q()
                // The unreadable config is cleared so that the next call does not try to parse the
                // same data again.
                storage.clearStoredAppConfig()
                null
            }
        } else {
            null
        }

        val authModule = appConfig?.auth
        return authModule
    }

    override fun getPodcast(podcastSlug: String): z05 {
        return applySessionHandling(getApi().requestPodcast(podcastSlug).m(PodcastResponseMappers.podcast))
            .s(jl6.b)
    }

    override fun getPodcastEpisode(podcastSlug: String, episodeSlug: String): z05 {
        return applySessionHandling(
            getApi().requestPodcastEpisode(podcastSlug, episodeSlug).m(EpisodeResponseMappers.podcastEpisode)
        ).s(jl6.b)
    }

    override fun getPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String): z05 {
        return applySessionHandling(
            getApi().requestPodcastEpisodeAudio(podcastSlug, episodeSlug).m(AccessResponseMappers.podcastEpisodeAudio)
        ).s(jl6.b)
    }

    override fun getPodcastEpisodes(podcastSlug: String, offset: Int, limit: Int): z05 {
        return applySessionHandling(
            getApi().requestPodcastEpisodes(podcastSlug, offset, limit).m(AudioResponseMappers.podcastEpisodes)
        ).s(jl6.b)
    }

    override fun getPodcasts(): z05 {
        return applySessionHandling(getApi().requestPodcasts().m(PodcastResponseMappers.podcasts))
            .s(jl6.b)
    }

    override fun getPushNotificationSettings(): ax6 {
        val settingsCall =
            applySessionHandling(getApi().requestPushNotificationSettings().m(EpisodeResponseMappers.pushSettings))
        return i35(settingsCall, 0)
            .e(jl6.b)
    }

    override fun getStartPageComponentArticles(componentId: Int): z05 {
        return applySessionHandling(
            getApi().getStartPageComponentArticles(componentId).m(AccessResponseMappers.startPageComponentArticles)
        ).s(jl6.b)
    }

    override fun getStartPagePodcastEpisodes(componentId: Int): z05 {
        return applySessionHandling(
            getApi().requestStartPagePodcastEpisode(componentId).m(AudioResponseMappers.startPagePodcastEpisodes)
        ).s(jl6.b)
    }

    override fun getTokenByAuthorizationCode(
        authorizationCode: String,
        redirectUri: String?
    ): ApiEmptyResponse {
        return applyErrorHandling(
            getApi().authenticateAuthorizationCode(authorizationCode, redirectUri)
                .i(UserDetailsHandler(this), cq2.d, cq2.c)
        ).b() as ApiEmptyResponse
    }

    override fun getUserDataJwt(baseUrl: String, methodName: Repository.UserJwtMethodName): z05 {
        val api = getApi()
        // Because this when is used as an expression, it has to cover every
        // Repository.UserJwtMethodName. Adding a value there requires a mapping here. GetJwt maps
        // to the API's GetUserJwt.
        val jwt = when (methodName) {
            Repository.UserJwtMethodName.Login -> PrenlyRestApiImpl.UserJwtMethodName.Login
            Repository.UserJwtMethodName.Logout -> PrenlyRestApiImpl.UserJwtMethodName.Logout
            Repository.UserJwtMethodName.GetJwt -> PrenlyRestApiImpl.UserJwtMethodName.GetUserJwt
        }

        return applySessionHandling(api.getUserDataJwt(baseUrl, jwt)).s(jl6.b)
    }

    override fun logout(): z05 {
        return applySessionHandling(getApi().logout().m(PodcastResponseMappers.logout))
            .s(jl6.b)
    }

    override fun notifyUserInfoChanged(user: User, loggedIn: Boolean) {
        userInfoSubject.onNext(UserWithLoginStatus(user, loggedIn))
    }

    override fun observeUserInfo(): z05 {
        return r15(userInfoSubject, 2)
    }

    /**
     * The Future returned by submit is dropped. An exception thrown by request is stored in that
     * Future and is not rethrown here.
     */
    override fun postImmediateRequest(request: Runnable) {
        (RequestExecutors.getInstance().immediateExecutor as ThreadPoolExecutor).submit(request)
    }

    /**
     * Same as postImmediateRequest but on the general request executor. Work posted here can queue
     * behind other requests without delaying immediate ones.
     */
    override fun postRequest(request: Runnable) {
        (RequestExecutors.getInstance().requestExecutor as ThreadPoolExecutor).submit(request)
    }

    override fun removeFavorites(itemId: Int): z05 {
        return applySessionHandling(getApi().removeFavorites(itemId).m(EpisodeResponseMappers.removeFavorites))
            .s(jl6.b)
    }

    override fun requestArticleWithDocument(
        issueId: String,
        articleIds: Collection<Int?>,
        refresh: Boolean
    ): DataResult {
        val expensive = ArticleWithDocumentCall(this, issueId, articleIds, refresh)
        val idTypeMapper = ResponseMapper(20)
        return executeRequest(
            this,
            ApiRequest(
                idTypeMapper,
                expensive
            )
        )
    }

    override fun requestBundleToken(
        identifier: IssueIdentifier?,
        bundleName: String?,
        refresh: Boolean
    ): DataResult {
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

    override fun requestCarouselIssues(
        titles: List<*>?,
        offset: Int,
        limit: Int,
        refresh: Boolean
    ): z05 {
        return applySessionHandling(
            getApi().getCarouselIssues(CommaSeparatedList(titles), offset, limit, refresh)
                .m(AccessResponseMappers.carouselIssues)
        ).s(jl6.b)
    }

    override suspend fun requestCustomStringsForLocale(locale: String?): Any? {
        val customStrings = getApi().customStrings(locale)
        return vf8.j(applySessionHandling(customStrings.m(AudioResponseMappers.customStrings)))
    }

    override fun requestHistoricalIssues(
        titleId: Int,
        durations: List<Duration>,
        limit: Int
    ): z05 {
        val api = getApi()
        // Each domain Duration becomes an API Duration built from its offset, in the same order as
        // the input list.
        val offsets = durations.map { se.synenia.prenlyapi.api.model.request.Duration.offset(it.offset) }
        return applySessionHandling(
            api.getHistoricalIssues(titleId, offsets).m(PodcastResponseMappers.historicalIssues)
        ).s(jl6.b)
    }

    override fun requestInterstitialAds(titleId: Int): z05 {
        return applySessionHandling(
            getApi().getAllActiveAds(titleId).m(InterstitialAdsMapper(titleId, 5))
        ).s(jl6.b)
    }

    override fun requestIssue(issueIdentifier: IssueIdentifier, refresh: Boolean): DataResult {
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
        titleIds: List<Int?>,
        offset: Int,
        limit: Int,
        localDate: LocalDate?,
        localDate2: LocalDate?
    ): z05 {
        return applySessionHandling(
            getApi().requestIssueCollection(CommaSeparatedList(titleIds), offset, limit, localDate2, localDate)
                .m(EpisodeResponseMappers.issueCollection)
        ).s(jl6.b)
    }

    override fun requestIssueMetadata(issueIdentifier: IssueIdentifier): z05 {
        val api = getApi()
        // issueId must be set on the identifier, or this throws a NullPointerException before any
        // request is made.
        val issueId = issueIdentifier.issueId!!
        return applySessionHandling(
            api.requestIssueMetadata(issueId).m(AccessResponseMappers.issueMetadata)
        ).s(jl6.b)
    }

    override fun requestIssues(titleId: Int, issueIds: List<*>): z05 {
        return applySessionHandling(
            getApi().requestIssues(titleId, CommaSeparatedList(issueIds)).m(AudioResponseMappers.issues)
        ).s(jl6.b)
    }

    override fun requestLatestIssues(offset: Int, limit: Int): z05 {
        return applySessionHandling(
            getApi().requestLatestIssues(offset, limit).m(PodcastResponseMappers.latestIssues)
        ).s(jl6.b)
    }

    override fun requestSupportCode(deviceInfo: Map<String?, Any?>): DataResult {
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
        templateNames: List<*>,
        refresh: Boolean
    ): z05 {
        return applySessionHandling(
            getApi().requestTemplateInfo(identifier.titleId, CommaSeparatedList(templateNames))
                .m(TemplateInfoMapper(identifier, 18))
        ).s(jl6.b)
    }

    override fun requestTitleGroups(titleIds: List<*>?): DataResult {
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

    override fun requestTitleTransferList(): z05 {
        return applySessionHandling(getApi().requestTitleTransferList().m(EpisodeResponseMappers.titleTransferList))
            .s(jl6.b)
    }

    override fun requestTitles(params: TitlesRequestParams): z05 {
        return applySessionHandling(
            getApi().requestTitles(params.preferredTitleId).m(AccessResponseMappers.titles)
        ).s(jl6.b)
    }

    override suspend fun requestUserInfo(): ApiEmptyResponse {
        // The blocking request runs on the IO dispatcher, so a suspended caller on the main thread
        // is not blocked by it.
        return withContext(Dispatchers.IO) {
            blockingRequestUserInfo()
        }
    }

    override fun searchArchiveItems(
        enabledTitles: List<IssueIdentifier>,
        queryText: String,
        offset: Int,
        limit: Int,
        localDate: LocalDate?,
        localDate2: LocalDate?
    ): z05 {
        return applySessionHandling(
            getApi().searchArchiveItems(enabledTitles, queryText, offset, limit, localDate, localDate2)
                .m(AudioResponseMappers.archiveItems)
        ).s(jl6.b)
    }

    override fun setPushNotificationSettings(settings: PushRegistrationSettings): ax6 {
        val settingsSource = SettingsSource(settings, 2)
        val pushRegistrationSettings = i35(settingsSource, 3)
        val registeredTokenHandler = TokenHandler(this)
        val settingsCall = applySessionHandling(
            t00(6, pushRegistrationSettings, registeredTokenHandler).m(PodcastResponseMappers.pushSettingsUpdate)
        )
        return i35(settingsCall, 0)
            .e(jl6.b)
    }

    override fun shareArticle(issueId: String, articleId: Int): DataResult {
        val shareArticleCall = ShareArticleCall(this, issueId, articleId)
        val requestHandler = ShareMapper(this, 1)
        return executeRequest(
            this,
            ApiRequest(requestHandler, shareArticleCall)
        )
    }

    override fun shareSpread(spreadId: Int): DataResult {
        val shareSpreadCall = ShareSpreadCall(this, spreadId)
        val requestHandler = ShareMapper(this, 0)
        return executeRequest(
            this,
            ApiRequest(requestHandler, shareSpreadCall)
        )
    }

    override fun transferFavorites(): z05 {
        return applySessionHandling(getApi().transferFavorites().m(EpisodeResponseMappers.transferFavorites))
            .s(jl6.b)
    }

    override fun userTokenValid(): ApiEmptyResponse {
        return applyErrorHandling(getApi().authenticateToken()).b() as ApiEmptyResponse
    }

    /**
     * Follows the same flow as executeRequest but yields an ApiEmptyResponse. A successful mapping
     * result is discarded, so only success or failure reaches the caller.
     */
    override fun validatePurchase(purchase: PurchaseValidationParams): ApiEmptyResponse {
        val purchaseCall = ParameterCall(18, this, purchase)
        val queryParamHandler = ResponseMapper(19)
        val request = EmptyApiRequest(purchaseCall, queryParamHandler)
        // The call must return an ApiResult, or this cast throws.
        val result = request.call.invoke() as ApiResult
        val error = result.error
        val response: ApiEmptyResponse
        if (error == null) {
            // An exception from the mapper becomes a failure response instead of propagating to
            // the caller.
            response = try {
                request.mapper.invoke(result)
                ApiEmptyResponse.success()
            } catch (e: Exception) {
                lb7.q()
                ApiEmptyResponse.failure(e)
            }
        } else {
            // The local logout happens before the failure is returned. This means the session has
            // already ended by the time the caller sees the error.
            if (error == Unauthorized) {
                sessionManager.logoutLocally()
            }
            // This check is separate from the Unauthorized check, so each side effect depends only
            // on its own condition.
            if (error is PurchaseValidationError) {
                purchaseListener.purchaseValidationFailed(error.code)
            }
            response = ApiEmptyResponse.failure(ApiErrorMapper.toException(error))
        }
        return response
    }

    companion object {
        @JvmField
        var instance: PrenlyRepository? = null

        /**
         * Runs the request's call and maps its result. An unauthorized error ends the local
         * session and a failed purchase validation is reported before the failure is returned.
         */
        @JvmStatic
        fun executeRequest(repository: PrenlyRepository, request: ApiRequest): DataResult {
            // The call runs on the calling thread, and this method returns only after it and the
            // mapper have finished.
            val result = request.call.invoke() as ApiResult
            val error = result.error
            if (error == null) {
                return try {
                    // The mapper only runs when there is no error. Anything it throws is turned
                    // into a failed DataResult rather than thrown.
                    DataResult.success(request.mapper.invoke(result))
                } catch (e: Exception) {
                    lb7.q()
                    DataResult.failure(e)
                }
            }
            // Unauthorized is matched by equality and purchase validation errors by type. Both
            // side effects run before the failure is built from ApiErrorMapper.
            if (error == Unauthorized) {
                repository.sessionManager.logoutLocally()
            }
            if (error is PurchaseValidationError) {
                repository.purchaseListener.purchaseValidationFailed(error.code)
            }
            return DataResult.failure(ApiErrorMapper.toException(error))
        }
    }
}
