/*
 * Turns API responses into domain results, both as plain functions and as RxJava Function objects.
 * The episode and push mappers copy fields across. Favorites responses become wrappers around id
 * lists, and issue lists reuse DomainMapper for each issue.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import se.synenia.prenly.domain.model.FavoriteTransferList
import se.synenia.prenly.domain.model.IssueCollectionResult
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.PushRegistrationSettings
import se.synenia.prenly.domain.model.TransferredFavorites
import se.synenia.prenly.domain.response.EmptyResponse
import se.synenia.prenlyapi.api.model.FavoriteTitlesTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO
import se.synenia.prenlyapi.api.model.PushNotificationSettingsTO

/** Response mapping for podcast episodes, push settings, favorites and issue collections. */
object EpisodeResponseMappers {
    /**
     * The audio details go through DomainMapper.mapAudio, and every other field is copied by
     * position.
     */
    @JvmStatic
    fun toPodcastEpisode(episode: PodcastEpisodeTO): PodcastEpisode =
        PodcastEpisode(
            episode.slug, episode.guid, episode.title, episode.description, episode.descriptionHtml,
            episode.coverImageUrl, episode.episodeNumber, episode.publishDate, DomainMapper.mapAudio(episode.audio),
            episode.audioUrl, episode.isPremium, episode.showPremiumLabel,
        )

    @JvmStatic
    fun toPushSettings(settings: PushNotificationSettingsTO): PushRegistrationSettings =
        PushRegistrationSettings(settings.token, settings.topics, settings.enabled)

    @JvmField
    val podcastEpisode = Function<PodcastEpisodeTO, PodcastEpisode> { toPodcastEpisode(it) }

    @JvmField
    val pushSettings = Function<PushNotificationSettingsTO, PushRegistrationSettings> { toPushSettings(it) }

    /**
     * The body is never read, and every response maps to EmptyResponse.INSTANCE.
     */
    @JvmField
    val removeFavorites = Function<ResponseBody, EmptyResponse> { EmptyResponse.INSTANCE }

    /**
     * When totalCount is null, the count falls back to the number of issues in this response: 20
     * issues with no total report 20.
     */
    @JvmField
    val issueCollection = Function<IssueListTO, IssueCollectionResult> { list ->
        IssueCollectionResult(DomainMapper.mapIssues(list.issues), list.totalCount ?: list.issues.size)
    }

    @JvmField
    val titleTransferList = Function<FavoriteTitlesTO, FavoriteTransferList> { FavoriteTransferList(it.titleIds) }

    /**
     * titleTransferList and transferFavorites wrap the same titleIds and differ only in result
     * type.
     */
    @JvmField
    val transferFavorites = Function<FavoriteTitlesTO, TransferredFavorites> { TransferredFavorites(it.titleIds) }
}
