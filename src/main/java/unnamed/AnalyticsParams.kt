/*
 * Defines the payloads of analytics events and turns each one into a JSON object for the
 * reporters. Every @Serializable params class implements toJson the same way, through the one
 * shared Json instance, so key naming, defaults and null handling are set in a single place.
 * ArticleViewParams is instead built key by key in AnalyticsEventJson.toJson, using the same
 * snake_case spelling. PodcastData is a plain holder and does not implement AnalyticsParams.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.joda.time.LocalDate

/** The values of one analytics event; toJson gives them with snake_case keys. */
interface AnalyticsParams {
    /**
     * Every implementation here encodes itself with its own generated serializer through
     * AnalyticsEventJson.json.
     */
    fun toJson(): JsonObject
}

/** Turns event values into JSON for the reporters. */
object AnalyticsEventJson {
    /**
     * Every serializable params class below uses this instance, so changing its settings changes
     * the keys and values of all those events.
     */
    @JvmField
    val json: Json = Json {
        // Property names become snake_case keys: titleUid becomes title_uid, and pageViewId
        // becomes page_view_id.
        namingStrategy = JsonNamingStrategy.SnakeCase
        // Properties equal to their defaults are still written; no params class here declares
        // defaults, so this only matters if one is added.
        encodeDefaults = true
        // A null property is left out instead of being written as null, so a TitleOpenParams
        // without deeplinkUrl yields only title_uid and title_slug.
        explicitNulls = false
    }

    /** ArticleViewParams is a plain Java class, so its keys are written out here. */
    fun toJson(params: ArticleViewParams): JsonObject = buildJsonObject {
        // Keys are spelled the same way the naming strategy would spell these property names.
        put("title_uid", params.titleUid)
        put("title_slug", params.titleSlug)
        put("publication_uid", params.publicationUid)
        put("publication_slug", params.publicationSlug)
        put("publication_date", params.publicationDate)
        put("article_uid", params.articleUid)
        // Optional values are left out when null, like explicitNulls = false in the shared Json.
        params.articleExternalId?.let { put("article_external_id", it) }
        params.articleName?.let { put("article_name", it) }
        put("article_slug", params.articleSlug)
        params.pageNumbers?.let { put("page_numbers", it) }
        params.sectionSlug?.let { put("section_slug", it) }
        put("page_view_id", params.pageViewId)
        put("time_spent", params.timeSpent)
    }
}

@Serializable
data class AppOpenParams(val notificationsActivated: Boolean) : AnalyticsParams {
    /**
     * A data class always encodes to a JSON object, so the jsonObject cast does not throw;
     * AppOpenParams(true) gives {"notifications_activated":true}.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class BannerClickParams(val bannerType: String, val destinationUrl: String) : AnalyticsParams {
    /**
     * Encodes to banner_type and destination_url.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class FavoriteChangedParams(val titleUid: String, val titleSlug: String) : AnalyticsParams {
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class PushNotificationOpenParams(
    val notificationUid: String,
    val sentAt: String,
    val title: String?,
    val body: String,
) : AnalyticsParams {
    /**
     * title is the only optional field; sentAt is written as the given text and is never parsed as
     * a date.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class TitlesOverviewOpenParams(val deeplinkUrl: String?) : AnalyticsParams {
    /**
     * With a null deeplinkUrl this encodes to an empty object {}.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class TitleOpenParams(val titleUid: String, val titleSlug: String, val deeplinkUrl: String?) : AnalyticsParams {
    /**
     * deeplink_url is present only when deeplinkUrl is non-null.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class PublicationOpenParams(
    val publicationSlug: String,
    val publicationUid: String,
    val publicationDate: String,
    val titleSlug: String,
    val titleUid: String,
) : AnalyticsParams {
    /**
     * Keys appear in constructor order, so here the publication fields come before the title
     * fields.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ArticleOpenParams(
    val titleUid: String,
    val titleSlug: String,
    val publicationUid: String,
    val publicationSlug: String,
    val publicationDate: String,
    val articleUid: String,
    val articleExternalId: String?,
    val articleName: String?,
    val articleSlug: String,
    val sectionSlug: String,
    val pageViewId: String,
    val deeplinkUrl: String?,
) : AnalyticsParams {
    /**
     * articleExternalId, articleName and deeplinkUrl may be left out; every other key appears in
     * every event.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ArticleShareParams(
    val titleUid: String,
    val titleSlug: String,
    val publicationUid: String,
    val publicationSlug: String,
    val publicationDate: String,
    val articleUid: String,
    val articleExternalId: String?,
    val articleName: String?,
    val articleSlug: String,
    val sectionSlug: String,
    val pageViewId: String,
) : AnalyticsParams {
    /**
     * Same fields as ArticleOpenParams without deeplinkUrl.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ReplicaPageOpenParams(
    val titleUid: String,
    val titleSlug: String,
    val publicationUid: String,
    val publicationSlug: String,
    val pageNumber: Int,
    val partSlug: String,
    val publicationDate: String,
    val pageViewId: String,
    val deeplinkUrl: String?,
) : AnalyticsParams {
    /**
     * pageNumber is written as a JSON number, unlike the string pageNumbers of the spread share
     * and pages view events.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ReplicaBoxLinkClickParams(
    val pageNumber: Int,
    val boxUrl: String,
    val boxUrlId: String?,
    val titleSlug: String,
    val partSlug: String,
    val titleUid: String,
    val publicationDate: String,
    val publicationSlug: String,
    val publicationUid: String,
    val pageViewId: String,
) : AnalyticsParams {
    /**
     * Has the same fields as ReplicaBoxLinkViewParams, so the JSON alone does not tell a click
     * from a view.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ReplicaBoxLinkViewParams(
    val pageNumber: Int,
    val boxUrl: String,
    val boxUrlId: String?,
    val titleSlug: String,
    val partSlug: String,
    val titleUid: String,
    val publicationDate: String,
    val publicationSlug: String,
    val publicationUid: String,
    val pageViewId: String,
) : AnalyticsParams {
    /**
     * boxUrlId is the only optional key.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ReplicaPagesViewParams(
    val timeSpent: Int,
    val titleUid: String,
    val titleSlug: String,
    val publicationUid: String,
    val publicationSlug: String,
    val publicationDate: String,
    val partSlug: String,
    val pageNumbers: String,
    val articleIds: String,
    val pageViewId: String,
) : AnalyticsParams {
    /**
     * pageNumbers and articleIds are single strings, written unchanged, so several pages or
     * articles arrive as one value.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ReplicaSpreadShareParams(
    val titleUid: String,
    val titleSlug: String,
    val publicationUid: String,
    val publicationSlug: String,
    val publicationDate: String,
    val partSlug: String,
    val pageNumbers: String,
    val pageViewId: String,
) : AnalyticsParams {
    /**
     * Like ReplicaPagesViewParams but without time spent or article ids.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

/** position and duration are in whole seconds. */
@Serializable
data class ArticleAudioStartParams(
    val titleUid: String,
    val titleSlug: String,
    val publicationDate: String,
    val publicationUid: String,
    val publicationSlug: String,
    val articleUid: Int,
    val articleName: String,
    val articleSlug: String,
    val position: Int,
    val duration: Int,
) : AnalyticsParams {
    /**
     * articleUid is an Int here, unlike the string articleUid of the article open and share
     * events, so it is written as a JSON number.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

/** position, duration and playedDuration are in whole seconds. */
@Serializable
data class ArticleAudioStopParams(
    val titleUid: String,
    val titleSlug: String,
    val publicationDate: String,
    val publicationUid: String,
    val publicationSlug: String,
    val articleUid: Int,
    val articleName: String,
    val articleSlug: String,
    val position: Int,
    val duration: Int,
    val playedDuration: Int,
) : AnalyticsParams {
    /**
     * played_duration is written next to position and duration, all as numbers.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class PodcastEpisodeStartParams(
    val episodeId: String,
    val episodeTitle: String,
    val podcastId: String,
    val podcastTitle: String,
    val publishedDate: String,
    val position: Int,
    val duration: Int,
) : AnalyticsParams {
    /**
     * publishedDate is a required String here, while PodcastData holds a nullable LocalDate.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class PodcastEpisodeStopParams(
    val episodeId: String,
    val episodeTitle: String,
    val podcastId: String,
    val podcastTitle: String,
    val publishedDate: String,
    val position: Int,
    val duration: Int,
    val playedDuration: Int,
) : AnalyticsParams {
    /**
     * Adds played_duration to the start event's fields.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ExternalAudioStartParams(
    val id: String,
    val title: String,
    val position: Int,
    val duration: Int,
) : AnalyticsParams {
    /**
     * Besides the playback numbers, external audio carries only an id and a title.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

@Serializable
data class ExternalAudioStopParams(
    val id: String,
    val title: String,
    val position: Int,
    val duration: Int,
    val playedDuration: Int,
) : AnalyticsParams {
    /**
     * Adds played_duration to the external start event's fields.
     */
    override fun toJson() = AnalyticsEventJson.json.encodeToJsonElement(serializer(), this).jsonObject
}

/** What analytics reports about a podcast episode that is played. */
data class PodcastData(
    val episodeId: String,
    val episodeTitle: String,
    val podcastId: String,
    val podcastTitle: String,
    val publishedDate: LocalDate?,
)
