/*
 * Holds RxJava Function values that map API transfer objects to domain models. @JvmField exposes
 * each one as a static field, so Java code can pass it straight to map. Several of them delegate
 * element mapping to EpisodeResponseMappers and DomainMapper.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function
import se.synenia.prenly.domain.model.ArticleAudio
import se.synenia.prenly.domain.model.CustomContent
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.PodcastStartPageEpisode
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult
import se.synenia.prenlyapi.api.model.ArticleAudioTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeResultTO
import se.synenia.prenlyapi.api.model.appconfig.CustomStringTO

/** Response mapping for article audio, podcast episode lists, custom strings, issues and archive search. */
object AudioResponseMappers {
    /** An article without audio (no url) is a failure, so callers see an error rather than a URL-less audio. */
    @JvmField
    val articleAudio = Function<ArticleAudioTO, ArticleAudio> { audio ->
        ArticleAudio(audio.url ?: throw NoSuchElementException("The article has no audio"), audio.duration, audio.fileSize)
    }

    /**
     * Each episode is mapped in list order; an empty list gives an empty list.
     */
    @JvmField
    val podcastEpisodes = Function<List<PodcastEpisodeTO>, List<PodcastEpisode>> { episodes ->
        episodes.map(EpisodeResponseMappers::toPodcastEpisode)
    }

    @JvmField
    val startPagePodcastEpisodes = Function<PodcastStartPageEpisodeResultTO, List<PodcastStartPageEpisode>> { result ->
        result.episodes.map {
            // Fields are passed in the constructor's positional order. Only the audio object is
            // converted, through DomainMapper.mapAudio; audioUrl is copied as sent.
            PodcastStartPageEpisode(
                it.slug, it.guid, it.channelSlug, it.channelTitle, it.coverImageUrl, it.title, it.description,
                it.category, it.publishDate, it.episodeNumber, it.isPremium, it.showPremiumLabel,
                DomainMapper.mapAudio(it.audio), it.audioUrl,
            )
        }
    }

    /**
     * Keys are kept and each value's type is translated one to one, so the result has as many
     * entries as the response.
     */
    @JvmField
    val customStrings = Function<Map<String, CustomStringTO>, Map<String, CustomContent>> { strings ->
        strings.mapValues { (_, string) ->
            CustomContent(
                when (string.type) {
                    CustomStringTO.StringType.URL -> CustomContent.Type.URL
                    CustomStringTO.StringType.TEXT -> CustomContent.Type.TEXT
                    CustomStringTO.StringType.HTML_TEXT -> CustomContent.Type.HTML_TEXT
                },
                string.value,
            )
        }
    }

    /**
     * Only the issue list is used; totalCount is ignored here, unlike in archiveItems.
     */
    @JvmField
    val issues = Function<IssueListTO, List<IssueInfo>> { DomainMapper.mapIssues(it.issues) }

    /**
     * Example: 20 issues with no totalCount give a total of 20. With totalCount 140 the total is
     * 140, whatever the page size.
     */
    @JvmField
    val archiveItems = Function<IssueListTO, ArchiveSearchResult> { list ->
        ArchiveSearchResult(DomainMapper.mapIssues(list.issues), list.totalCount ?: list.issues.size)
    }
}
