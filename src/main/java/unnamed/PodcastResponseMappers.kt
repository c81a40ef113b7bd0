/*
 * Holds RxJava mapping functions from API transfer objects to domain models. Both podcast mappers
 * use toPodcast, both issue-list mappers pass the list's issues to DomainMapper.mapIssues, and
 * push settings go through EpisodeResponseMappers.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Podcast
import se.synenia.prenly.domain.model.PushRegistrationSettings
import se.synenia.prenly.domain.response.EmptyResponse
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.PodcastTO
import se.synenia.prenlyapi.api.model.PushNotificationSettingsTO

/** Response mapping for podcasts, logout, historical and latest issues, and push settings updates. */
object PodcastResponseMappers {
    /**
     * Copies fields one to one in constructor order, with no defaults or checks.
     */
    @JvmStatic
    fun toPodcast(podcast: PodcastTO): Podcast =
        Podcast(
            podcast.id, podcast.title, podcast.slug, podcast.description, podcast.author, podcast.isPremium,
            podcast.showPremiumLabel, podcast.category, podcast.coverImageUrl, podcast.lightCoverColors,
            podcast.darkCoverColors,
        )

    @JvmField
    val podcast = Function<PodcastTO, Podcast> { toPodcast(it) }

    /**
     * Keeps list order; an empty list stays empty.
     */
    @JvmField
    val podcasts = Function<List<PodcastTO>, List<Podcast>> { it.map(::toPodcast) }

    /**
     * The body is ignored; every response maps to the same EmptyResponse.INSTANCE.
     */
    @JvmField
    val logout = Function<ResponseBody, EmptyResponse> { EmptyResponse.INSTANCE }

    @JvmField
    val historicalIssues = Function<IssueListTO, List<IssueInfo>> { DomainMapper.mapIssues(it.issues) }

    /**
     * Identical mapping to historicalIssues.
     */
    @JvmField
    val latestIssues = Function<IssueListTO, List<IssueInfo>> { DomainMapper.mapIssues(it.issues) }

    @JvmField
    val pushSettingsUpdate = Function<PushNotificationSettingsTO, PushRegistrationSettings> { EpisodeResponseMappers.toPushSettings(it) }
}
