/*
 * Declares the data-access contract the app's domain layer uses for authentication, user info,
 * titles, issues, articles, archive search, favorites, push settings, ads, start-page components
 * and podcasts. The methods use three calling styles: some return a DataResult or ApiEmptyResponse
 * directly to the caller, some return RxJava Observable or Flowable streams, and some are Kotlin
 * suspend functions. Most results are wrapped in DataResult. A separate pair of methods accepts
 * Runnable work, and another clears context token data.
 */
package se.synenia.prenly.domain.model

import org.joda.time.LocalDate

import se.synenia.prenly.domain.advertising.model.InterstitialAd
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.response.EmptyResponse

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import unnamed.SerializerAnnotation

interface Repository {
    /**
     * Passed to getUserDataJwt as methodName, so it selects one of these three JWT operations.
     */
    enum class UserJwtMethodName {
        Login,
        Logout,
        GetJwt
    }

    /**
     * baseUrl is supplied by the caller for each call, and the JWT string is delivered through an
     * Observable wrapped in DataResult.
     */
    fun getUserDataJwt(baseUrl: String, methodName: UserJwtMethodName): Observable<DataResult<String>>

    /**
     * redirectUri is nullable, so callers may omit it.
     */
    fun getTokenByAuthorizationCode(authorizationCode: String, redirectUri: String?): ApiEmptyResponse

    /**
     * May return null, so callers must handle a missing Auth module.
     */
    fun getAuthModule(): Auth?

    fun requestBundleToken(
        issueIdentifier: IssueIdentifier?,
        prevBundleToken: String?,
        backgroundCall: Boolean
    ): DataResult<BundleResponse>

    /**
     * Returns its ApiEmptyResponse directly rather than as a stream, unlike getUserDataJwt.
     */
    fun authenticate(username: String, password: String, ask_polite: Boolean): ApiEmptyResponse

    /**
     * Updates the user info, called when user logs in, logs out or when the user info is updated
     *
     * @param isLoggedIn true if the user is logged in
     */
    fun notifyUserInfoChanged(user: User, isLoggedIn: Boolean)

    fun observeUserInfo(): Observable<UserWithLoginStatus>

    /**
     * Both the suspend call and its result are nullable, so callers must check for null after
     * resuming.
     */
    suspend fun requestUserInfo(): ApiEmptyResponse?

    fun requestTitles(params: TitlesRequestParams): Observable<DataResult<List<Title>>>

    fun requestTemplateInfo(
        identifier: IssueIdentifier,
        templateNames: List<String>,
        backgroundCall: Boolean
    ): Observable<DataResult<List<TemplateInfo>>>

    /**
     * backgroundCall appears here and on the bundle-token, template and article requests, so each
     * of those calls says whether it runs in the background.
     */
    fun requestIssue(issueIdentifier: IssueIdentifier, backgroundCall: Boolean): DataResult<Issue>

    fun requestArticleWithDocument(
        issueId: String,
        articleIds: Collection<Int>,
        backgroundCall: Boolean
    ): DataResult<List<Article>>

    /**
     * The audio inside the DataResult is nullable, so a successful result may still carry no
     * audio.
     */
    fun getArticleAudio(issueId: String, articleId: Int): Observable<DataResult<ArticleAudio?>>
    fun shareArticle(issueId: String, articleId: Int): DataResult<String>
    fun shareSpread(spreadId: Int): DataResult<String>
    fun getPushNotificationSettings(): Flowable<DataResult<PushRegistrationSettings?>>
    fun setPushNotificationSettings(settings: PushRegistrationSettings): Flowable<DataResult<PushRegistrationSettings?>>

    fun requestSupportCode(deviceInfo: Map<String, Any>): DataResult<SupportCodeResponse>

    /**
     * Paged by limit and offset, and either date bound may be null.
     */
    fun searchArchiveItems(
        enabledTitles: List<Int>,
        queryText: String,
        limit: Int,
        offset: Int,
        fromDate: LocalDate?,
        toDate: LocalDate?
    ): Observable<DataResult<ArchiveSearchResult>>;

    fun transferFavorites(): Observable<DataResult<TransferredFavorites?>>

    fun requestTitleTransferList(): Observable<DataResult<FavoriteTransferList?>>

    fun requestInterstitialAds(titleId: Int): Observable<DataResult<List<InterstitialAd>>>

    /**
     * titleIds is nullable, and countIssuesPerTitle is a plain flag passed through with the day
     * window given by startDay and numberOfDays.
     */
    fun requestCarouselIssues(
        titleIds: List<Int>?,
        numberOfDays: Int,
        startDay: Int,
        countIssuesPerTitle: Boolean
    ): Observable<DataResult<List<IssueInfo>>>

    fun requestHistoricalIssues(
        titleId: Int,
        durations: List<Duration>,
        limit: Int
    ): Observable<DataResult<List<IssueInfo>>>

    fun requestLatestIssues(titleId: Int, limit: Int): Observable<DataResult<List<IssueInfo>>>

    fun requestIssues(titleId: Int, issueIds: List<String>): Observable<DataResult<List<IssueInfo>>>

    fun requestIssueCollection(titleIds: List<Int>, limit: Int, offset: Int, fromDate: LocalDate?, toDate: LocalDate?): Observable<DataResult<IssueCollectionResult>>

    fun requestTitleGroups(
        titles: List<Title>?
    ): DataResult<List<TitleGroup>>

    /**
     * Takes work as a Runnable and returns nothing, so callers get no result back from this call.
     */
    @SerializerAnnotation
    fun postRequest(request: Runnable)

    @SerializerAnnotation
    fun postImmediateRequest(request: Runnable)

    @SerializerAnnotation
    fun clearContextTokenData()

    /**
     * These four calls report success or failure only, through DataResult<EmptyResponse>.
     */
    fun checkAccess(issueId: String?): Observable<DataResult<EmptyResponse>>
    fun addFavorites(titleId: Int): Observable<DataResult<EmptyResponse>>
    fun removeFavorites(titleId: Int): Observable<DataResult<EmptyResponse>>
    fun logout(): Observable<DataResult<EmptyResponse>>

    fun validatePurchase(purchase: PurchaseValidationParams): ApiEmptyResponse

    /**
     * Non-suspending counterpart to requestUserInfo, and its ApiEmptyResponse is non-null.
     */
    fun blockingRequestUserInfo(): ApiEmptyResponse

    /**
     * The locale is passed in the parameter named string, and the result maps keys to
     * CustomContent or is null.
     */
    suspend fun requestCustomStringsForLocale(string: String): DataResult<Map<String, CustomContent>>?

    fun getStartPageComponentArticles(componentId: Int): Observable<DataResult<ArticlesComponentData>>

    fun getStartPagePodcastEpisodes(componentId: Int): Observable<DataResult<List<PodcastStartPageEpisode>>>

    fun getPodcasts(): Observable<DataResult<List<Podcast>>>

    fun getPodcast(podcastSlug: String): Observable<DataResult<Podcast>>

    /**
     * With the defaults, a call with only the slug sends limit 20 and offset 0. For example, a
     * second batch would pass offset 20.
     */
    fun getPodcastEpisodes(podcastSlug: String, limit: Int = 20, offset: Int = 0): Observable<DataResult<List<PodcastEpisode>>>

    fun getPodcastEpisode(podcastSlug: String, episodeSlug: String): Observable<DataResult<PodcastEpisode>>

    /**
     * As with article audio, the payload is nullable inside a successful DataResult.
     */
    fun getPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String): Observable<DataResult<PodcastEpisodeAudio?>>

    /**
     * Checks if the current user token is valid.
     */
    fun userTokenValid(): ApiEmptyResponse
}
