/*
 * Declares the backend's HTTP endpoints for Retrofit. PrenlyRestApiImpl turns them into an
 * implementation bound to the configured base URL and wraps each Call in an Observable. Relative
 * paths resolve under that base URL; only getUserJwt takes a full address. Calls typed
 * ResponseBody are those whose reply is judged by status alone, while Jackson decodes the others
 * into transfer objects. Retrofit leaves out any @Query or @Field whose value is null and writes
 * other non-String values, such as a CommaSeparatedList, with their toString.
 */
package se.synenia.prenlyapi.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import se.synenia.prenlyapi.api.model.ArticleAudioTO
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.FavoriteTitlesTO
import se.synenia.prenlyapi.api.model.InterstitialAdTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.JwtTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeAudioTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeResultTO
import se.synenia.prenlyapi.api.model.PodcastTO
import se.synenia.prenlyapi.api.model.PushNotificationSettingsTO
import se.synenia.prenlyapi.api.model.TemplateInfoTO
import se.synenia.prenlyapi.api.model.TokenTO
import se.synenia.prenlyapi.api.model.UserDetailsTO
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO
import se.synenia.prenlyapi.api.model.appconfig.CustomStringTO
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList
import se.synenia.prenlyapi.api.model.request.Duration
import se.synenia.prenlyapi.api.model.startpage.StartPageArticleDataTO

/** The app backend's REST endpoints, relative to the API base URL. Dates are ISO dates ("2024-06-02"). */
interface PrenlyRestApi {
    @GET("app/configuration")
    fun getAppConfiguration(): Call<AppConfigurationTO>

    /**
     * Sent as a form body, so the credentials are not in the URL. PrenlyRestApiImpl keeps the
     * token from the returned TokenTO as the session token.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun authenticateUsername(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("remember") remember: Boolean,
    ): Call<TokenTO>

    /**
     * Swaps an authorization code for a session token the same way. A null redirectUri drops the
     * redirect_uri field from the form.
     */
    @FormUrlEncoded
    @POST("auth/authorization-code")
    fun authenticateAuthorizationCode(
        @Field("code") authorizationCode: String,
        @Field("redirect_uri") redirectUri: String?,
    ): Call<TokenTO>

    /**
     * The body is not parsed. A success status means the Authorization header added by the
     * interceptor was accepted.
     */
    @GET("auth/token")
    fun authenticateToken(): Call<ResponseBody>

    @POST("auth/logout")
    fun logout(): Call<ResponseBody>

    @GET("user")
    fun getUserDetails(): Call<UserDetailsTO>

    /** A JWT from a user-data service; [url] is that service's address for the wanted method. */
    @GET
    fun getUserJwt(@Url url: String): Call<JwtTO>

    /**
     * A null resource sends no resource parameter at all; the outcome is carried by the status.
     */
    @GET("access")
    fun checkAccess(@Query("resource") resource: String?): Call<ResponseBody>

    /**
     * Adds one title, by id in the path, to the favorites. removeFavorites below uses the same
     * path with DELETE.
     */
    @POST("favorites/titles/{titleId}")
    fun addFavorites(@Path("titleId") titleId: Int): Call<ResponseBody>

    @DELETE("favorites/titles/{titleId}")
    fun removeFavorites(@Path("titleId") titleId: Int): Call<ResponseBody>

    /**
     * GET and POST share this path: GET returns the favorites a transfer would cover and POST
     * carries the transfer out. Both answer with FavoriteTitlesTO.
     */
    @GET("favorites/transfer")
    fun requestTitleTransferList(): Call<FavoriteTitlesTO>

    @POST("favorites/transfer")
    fun transferFavorites(): Call<FavoriteTitlesTO>

    @GET("issues/{issueId}/articles/{articleId}/audio")
    fun getArticleAudio(@Path("issueId") issueId: String, @Path("articleId") articleId: Int): Call<ArticleAudioTO>

    @GET("podcasts")
    fun requestPodcasts(): Call<List<PodcastTO>>

    @GET("podcasts/{podcastSlug}")
    fun requestPodcast(@Path("podcastSlug") podcastSlug: String): Call<PodcastTO>

    /**
     * Pages through episodes, where offset is how many to skip and limit is the page size. For
     * example, the third page of 20 is limit=20, offset=40.
     */
    @GET("podcasts/{podcastSlug}/episodes")
    fun requestPodcastEpisodes(
        @Path("podcastSlug") podcastSlug: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Call<List<PodcastEpisodeTO>>

    @GET("podcasts/{podcastSlug}/episodes/{episodeSlug}")
    fun requestPodcastEpisode(
        @Path("podcastSlug") podcastSlug: String,
        @Path("episodeSlug") episodeSlug: String,
    ): Call<PodcastEpisodeTO>

    @GET("podcasts/{podcastSlug}/episodes/{episodeSlug}/audio")
    fun requestPodcastEpisodeAudio(
        @Path("podcastSlug") podcastSlug: String,
        @Path("episodeSlug") episodeSlug: String,
    ): Call<PodcastEpisodeAudioTO>

    @GET("push/settings")
    fun requestPushNotificationSettings(): Call<PushNotificationSettingsTO>

    /**
     * The Jackson converter writes the settings object as the JSON body, and the reply is decoded
     * back into the same type.
     */
    @PUT("push/settings")
    fun updatePushNotificationSettings(@Body settings: PushNotificationSettingsTO): Call<PushNotificationSettingsTO>

    @GET("start-page/components/{componentId}/articles")
    fun getStartPageComponentArticles(@Path("componentId") componentId: Int): Call<StartPageArticleDataTO>

    @GET("start-page/components/{componentId}/podcast-episodes")
    fun requestStartPagePodcastEpisode(@Path("componentId") componentId: Int): Call<PodcastStartPageEpisodeResultTO>

    @GET("issues/carousel")
    fun getCarouselIssues(
        @Query("titles") titles: CommaSeparatedList,
        @Query("number_of_days") numberOfDays: Int,
        @Query("start_day") startDay: Int,
        @Query("count_issues_per_title") countIssuesPerTitle: Boolean,
    ): Call<IssueListTO>

    @GET("custom-strings")
    fun customStrings(@Query("locale") locale: String?): Call<Map<String, CustomStringTO>>

    /**
     * Retrofit repeats the durations parameter once per list element, as in
     * durations=a&durations=b, writing each with the element's toString.
     */
    @GET("titles/{titleId}/issues/historical")
    fun getHistoricalIssues(
        @Path("titleId") titleId: Int,
        @Query("durations") durations: List<Duration>,
    ): Call<IssueListTO>

    @GET("titles/{titleId}/interstitial-ads")
    fun getAllActiveAds(@Path("titleId") titleId: Int): Call<List<InterstitialAdTO>>

    /**
     * toDate and fromDate are passed as ISO date strings and are dropped when null, so an open
     * range needs no placeholder.
     */
    @GET("issues/collection")
    fun requestIssueCollection(
        @Query("titles") titles: CommaSeparatedList,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("to") toDate: String?,
        @Query("from") fromDate: String?,
    ): Call<IssueListTO>

    @GET("issues/{issueId}/metadata")
    fun requestIssueMetadata(@Path("issueId") issueId: String): Call<IssueMetaDataResponseTO>

    /**
     * Fetches the named issues of one title; requestLatestIssues below asks for the newest limit
     * issues instead.
     */
    @GET("titles/{titleId}/issues")
    fun requestIssues(@Path("titleId") titleId: Int, @Query("ids") issueIds: CommaSeparatedList): Call<IssueListTO>

    @GET("titles/{titleId}/issues/latest")
    fun requestLatestIssues(@Path("titleId") titleId: Int, @Query("limit") limit: Int): Call<IssueListTO>

    @GET("titles/{titleId}/templates")
    fun requestTemplateInfo(@Path("titleId") titleId: Int, @Query("names") templateNames: CommaSeparatedList): Call<List<TemplateInfoTO>>

    /**
     * With a null preferredTitleId, the preferred_title_id parameter is left out entirely.
     */
    @GET("titles")
    fun requestTitles(@Query("preferred_title_id") preferredTitleId: Int?): Call<AvailableTitlesListResponseTO>

    /**
     * Retrofit URL-encodes the query text. Here from comes before to, unlike in
     * requestIssueCollection, where to comes first.
     */
    @GET("archive/search")
    fun searchArchiveItems(
        @Query("titles") titles: CommaSeparatedList,
        @Query("query") queryText: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("from") fromDate: String?,
        @Query("to") toDate: String?,
    ): Call<IssueListTO>
}
