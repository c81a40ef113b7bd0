/*
 * Runs the backend's REST calls as Observables and manages the state those calls share. One OkHttp
 * interceptor reads the settings, the SessionTokenStore and the context token anew for each
 * request, so storing or clearing a token affects the next request without rebuilding anything.
 * The login methods write the returned token to the store before emitting success. Logout clears
 * it only after the backend has answered, and authenticateToken refuses at once when no token is
 * held. The Retrofit interface is created on first use and keeps the base URL read at that moment.
 */
package se.synenia.prenlyapi.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.joda.time.LocalDate
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenlyapi.api.model.ArticleAudioTO
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.FavoriteTitlesTO
import se.synenia.prenlyapi.api.model.InterstitialAdTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeAudioTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeResultTO
import se.synenia.prenlyapi.api.model.PodcastTO
import se.synenia.prenlyapi.api.model.PushNotificationSettingsTO
import se.synenia.prenlyapi.api.model.TemplateInfoTO
import se.synenia.prenlyapi.api.model.UserDetailsTO
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO
import se.synenia.prenlyapi.api.model.appconfig.CustomStringTO
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList
import se.synenia.prenlyapi.api.model.request.Duration
import se.synenia.prenlyapi.api.model.startpage.StartPageArticleDataTO
import unnamed.ApiClient

/**
 * The REST API over Retrofit. Every request carries the device and client headers and, once
 * logged in, the session token. Each call is a cold Observable that runs the request when
 * subscribed, emits the body and completes; a failure status arrives as retrofit2.HttpException.
 */
class PrenlyRestApiImpl(
    private val configuration: () -> PrenlyApiConfiguration,
    apiClient: ApiClient,
    private val tokenStore: SessionTokenStore = SessionTokenStore.current,
) {
    /** The user-data JWT methods; path is the method's path under the service's base URL. */
    enum class UserJwtMethodName(val path: String) {
        /**
         * callUserJwtMethod appends each constant's path to the user-data service's base URL.
         */
        Login("login"),
        Logout("logout"),
        GetUserJwt("jwt"),
    }

    /**
     * Volatile because callers write it while the interceptor reads it, possibly on other threads.
     * Null leaves the context header out.
     */
    @Volatile
    private var contextToken: String? = null

    /**
     * Derived from the shared ApiClient's client with newBuilder, so that client's own settings
     * carry over while the header interceptor is added only to this copy.
     */
    val httpClient: OkHttpClient = apiClient.httpClient.newBuilder()
        .addInterceptor(Interceptor { chain ->
            val settings = configuration().settings
            // header() replaces any value already set under the same name rather than adding a
            // second one.
            val request = chain.request().newBuilder()
                .header(ClientHeaderCreator.HEADER_NAME, ClientHeaderCreator.createHeaderValue(settings.applicationId, settings.versionName))
                .header(DEVICE_HEADER, settings.deviceUuid)
            // Read for each request, so a token stored by a login is sent from the very next call,
            // as "Bearer <token>".
            tokenStore.token?.let { request.header(AUTHORIZATION_HEADER, "Bearer $it") }
            contextToken?.let { request.header(CONTEXT_TOKEN_HEADER, it) }
            chain.proceed(request.build())
        })
        .build()

    /**
     * Lazy, so configuration() is read for the base URL only when api is first touched, and a
     * later base URL change is not seen. Retrofit rejects a base URL that does not end in '/'.
     */
    val api: PrenlyRestApi by lazy {
        Retrofit.Builder()
            .baseUrl(configuration().baseUrl)
            .client(httpClient)
            .addConverterFactory(JacksonConverterFactory.create(PrenlyApiJson.objectMapper))
            .build()
            .create(PrenlyRestApi::class.java)
    }

    /**
     * Only says that a token is stored; authenticateToken is what checks whether the backend still
     * accepts it.
     */
    val isLoggedIn: Boolean
        get() = tokenStore.token != null

    /** Forgets the context token, so following requests go without it. */
    fun clearContextTokenInfo() {
        contextToken = null
    }

    /**
     * The token is sent on every later request until it is replaced or cleared.
     */
    fun setContextToken(token: String?) {
        contextToken = token
    }

    /** Forgets the session token; following requests are anonymous. */
    fun clearSessionToken() {
        // With the Preferences store this removes the saved key, so the logout also outlasts a
        // restart.
        tokenStore.token = null
    }

    fun getAppConfiguration(): Observable<AppConfigurationTO> = call { api.getAppConfiguration() }

    /** Logs in and keeps the session token; emits success, or fails with the request's error. */
    fun authenticateUsername(username: String, password: String, remember: Boolean): Observable<ApiEmptyResponse> =
        call { api.authenticateUsername(username, password, remember) }
            .map { tokenTO ->
                tokenStore.token = tokenTO.token
                // The token is stored before success is emitted, so any request a subscriber
                // starts on that success already carries it.
                ApiEmptyResponse.success()
            }

    fun authenticateAuthorizationCode(authorizationCode: String, redirectUri: String?): Observable<ApiEmptyResponse> =
        call { api.authenticateAuthorizationCode(authorizationCode, redirectUri) }
            .map { tokenTO ->
                tokenStore.token = tokenTO.token
                ApiEmptyResponse.success()
            }

    /** Checks the session token with the backend; with no token there is nothing to check and it fails at once. */
    fun authenticateToken(): Observable<ApiEmptyResponse> =
        if (tokenStore.token == null) {
            // The token is checked when authenticateToken is called, not when the Observable is
            // subscribed. Without a token, a made-up 401 with an empty body lets callers handle it
            // like a token the backend refused.
            Observable.error(HttpException(retrofit2.Response.error<Any>(401, ResponseBody.create(null, ""))))
        } else {
            // Uses callAllowingEmpty because only the status matters and the reply may have no
            // body.
            callAllowingEmpty { api.authenticateToken() }.map { ApiEmptyResponse.success() }
        }

    /** Ends the session on the backend, then forgets the token. */
    fun logout(): Observable<ResponseBody> = callAllowingEmpty { api.logout() }.doOnNext { clearSessionToken() }

    /**
     * A getter, so each read builds a new Observable and each subscription sends its own request.
     */
    val userDetails: Observable<UserDetailsTO>
        get() = call { api.getUserDetails() }

    /**
     * fromCallable delays the blocking call until subscription. The full URL given to getUserJwt
     * replaces the base URL for that one request.
     */
    fun getUserDataJwt(baseUrl: String, methodName: UserJwtMethodName): Observable<String> =
        Observable.fromCallable { callUserJwtMethod(baseUrl, methodName, api) }

    /**
     * A non-success status arrives as an HttpException carrying that status code, not as an
     * emitted value.
     */
    fun checkAccess(resource: String?): Observable<ResponseBody> = callAllowingEmpty { api.checkAccess(resource) }

    fun addFavorites(titleId: Int): Observable<ResponseBody> = callAllowingEmpty { api.addFavorites(titleId) }

    fun removeFavorites(titleId: Int): Observable<ResponseBody> = callAllowingEmpty { api.removeFavorites(titleId) }

    fun requestTitleTransferList(): Observable<FavoriteTitlesTO> = call { api.requestTitleTransferList() }

    fun transferFavorites(): Observable<FavoriteTitlesTO> = call { api.transferFavorites() }

    fun getArticleAudio(issueId: String, articleId: Int): Observable<ArticleAudioTO> = call { api.getArticleAudio(issueId, articleId) }

    fun requestPodcasts(): Observable<List<PodcastTO>> = call { api.requestPodcasts() }

    fun requestPodcast(podcastSlug: String): Observable<PodcastTO> = call { api.requestPodcast(podcastSlug) }

    fun requestPodcastEpisodes(podcastSlug: String, limit: Int, offset: Int): Observable<List<PodcastEpisodeTO>> =
        call { api.requestPodcastEpisodes(podcastSlug, limit, offset) }

    fun requestPodcastEpisode(podcastSlug: String, episodeSlug: String): Observable<PodcastEpisodeTO> =
        call { api.requestPodcastEpisode(podcastSlug, episodeSlug) }

    fun requestPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String): Observable<PodcastEpisodeAudioTO> =
        call { api.requestPodcastEpisodeAudio(podcastSlug, episodeSlug) }

    fun requestPushNotificationSettings(): Observable<PushNotificationSettingsTO> = call { api.requestPushNotificationSettings() }

    fun updatePushNotificationSettings(settings: PushNotificationSettingsTO): Observable<PushNotificationSettingsTO> =
        call { api.updatePushNotificationSettings(settings) }

    fun getStartPageComponentArticles(componentId: Int): Observable<StartPageArticleDataTO> =
        call { api.getStartPageComponentArticles(componentId) }

    fun requestStartPagePodcastEpisode(componentId: Int): Observable<PodcastStartPageEpisodeResultTO> =
        call { api.requestStartPagePodcastEpisode(componentId) }

    fun getCarouselIssues(titles: CommaSeparatedList, numberOfDays: Int, startDay: Int, countIssuesPerTitle: Boolean): Observable<IssueListTO> =
        call { api.getCarouselIssues(titles, numberOfDays, startDay, countIssuesPerTitle) }

    fun customStrings(locale: String?): Observable<Map<String, CustomStringTO>> = call { api.customStrings(locale) }

    fun getHistoricalIssues(titleId: Int, durations: List<Duration>): Observable<IssueListTO> =
        call { api.getHistoricalIssues(titleId, durations) }

    fun getAllActiveAds(titleId: Int): Observable<List<InterstitialAdTO>> = call { api.getAllActiveAds(titleId) }

    /**
     * Joda's LocalDate.toString gives the ISO form, such as 2024-06-02, and a null date sends no
     * parameter.
     */
    fun requestIssueCollection(titles: CommaSeparatedList, limit: Int, offset: Int, toDate: LocalDate?, fromDate: LocalDate?): Observable<IssueListTO> =
        call { api.requestIssueCollection(titles, limit, offset, toDate?.toString(), fromDate?.toString()) }

    fun requestIssueMetadata(issueId: String): Observable<IssueMetaDataResponseTO> = call { api.requestIssueMetadata(issueId) }

    fun requestIssues(titleId: Int, issueIds: CommaSeparatedList): Observable<IssueListTO> = call { api.requestIssues(titleId, issueIds) }

    fun requestLatestIssues(titleId: Int, limit: Int): Observable<IssueListTO> = call { api.requestLatestIssues(titleId, limit) }

    fun requestTemplateInfo(titleId: Int, templateNames: CommaSeparatedList): Observable<List<TemplateInfoTO>> =
        call { api.requestTemplateInfo(titleId, templateNames) }

    fun requestTitles(preferredTitleId: Int?): Observable<AvailableTitlesListResponseTO> = call { api.requestTitles(preferredTitleId) }

    /**
     * Takes plain ids and wraps them itself, and it passes from before to, unlike
     * requestIssueCollection.
     */
    fun searchArchiveItems(
        titles: List<Int>,
        queryText: String,
        limit: Int,
        offset: Int,
        fromDate: LocalDate?,
        toDate: LocalDate?,
    ): Observable<IssueListTO> =
        call { api.searchArchiveItems(CommaSeparatedList(titles), queryText, limit, offset, fromDate?.toString(), toDate?.toString()) }

    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val DEVICE_HEADER = "X-Prenly-Device"
        /**
         * Sent only while a context token is set.
         */
        const val CONTEXT_TOKEN_HEADER = "X-Prenly-Context-Token"

        /** Asks the user-data service at [baseUrl] for a JWT by [methodName], e.g. GET <baseUrl>/login. */
        @JvmStatic
        fun callUserJwtMethod(baseUrl: String, methodName: UserJwtMethodName, api: PrenlyRestApi): String =
            execute(api.getUserJwt(baseUrl.trimEnd('/') + "/" + methodName.path)).jwt

        /** Runs the call; a failure status throws retrofit2.HttpException. */
        @JvmStatic
        fun <T : Any> execute(call: Call<T>): T {
            // Blocks the calling thread until the reply arrives. The Observables run it on
            // whatever scheduler they are subscribed on.
            val response = call.execute()
            if (!response.isSuccessful) throw HttpException(response)
            // A success status with no body, such as 204, also throws, with that success status.
            // Endpoints that may answer with no body use callAllowingEmpty instead.
            return response.body() ?: throw HttpException(response)
        }

        /**
         * request() runs inside the callable, so each subscription, including a retry, makes a
         * fresh Call. This matters because a Retrofit Call may be executed only once.
         */
        private fun <T : Any> call(request: () -> Call<T>): Observable<T> = Observable.fromCallable { execute(request()) }

        /** Like [call], but a successful reply without a body emits an empty body. */
        private fun callAllowingEmpty(request: () -> Call<ResponseBody>): Observable<ResponseBody> = Observable.fromCallable {
            val response = request().execute()
            if (!response.isSuccessful) throw HttpException(response)
            // A missing body is replaced by an empty one with no media type, so the Observable
            // still emits once. fromCallable would fail on a null result.
            response.body() ?: ResponseBody.create(null, "")
        }
    }
}
