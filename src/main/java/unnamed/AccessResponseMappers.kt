/*
 * Holds stateless RxJava Function instances that turn backend transfer objects into domain models.
 * @JvmField exposes each one to Java callers as a plain static field. Most copy fields straight
 * across, while the issue and title mappers hand the per-item work to DomainMapper.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import se.synenia.prenly.domain.model.ArticleAudioInfo
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.IssueMetaData
import se.synenia.prenly.domain.model.PodcastEpisodeAudio
import se.synenia.prenly.domain.model.Teaser
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.model.startpage.StartPageArticle
import se.synenia.prenly.domain.response.EmptyResponse
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeAudioTO
import se.synenia.prenlyapi.api.model.startpage.StartPageArticleDataTO

/** Response mapping for access checks, issue lists, issue metadata, titles and start page articles. */
object AccessResponseMappers {
    /**
     * The body is never read; every response that reaches this mapper becomes the shared
     * EmptyResponse.INSTANCE.
     */
    @JvmField
    val checkAccess = Function<ResponseBody, EmptyResponse> { EmptyResponse.INSTANCE }

    /**
     * Keeps only the episode's audio URL.
     */
    @JvmField
    val podcastEpisodeAudio = Function<PodcastEpisodeAudioTO, PodcastEpisodeAudio> { PodcastEpisodeAudio(it.audioUrl) }

    /** A missing thumbnail or audio stays null; only the audio's length and size are kept. */
    @JvmField
    val startPageComponentArticles = Function<StartPageArticleDataTO, ArticlesComponentData> { data ->
        ArticlesComponentData(
            data.titleId,
            data.issueId,
            data.issueName,
            data.publicationDate,
            data.articles.map { article ->
                StartPageArticle(
                    article.id, article.titleId, article.issueId, article.headline, article.excerpt,
                    article.pageNo, article.sectionName, article.thumbnail?.let(DomainMapper::mapMedia),
                    article.audio?.let { audio ->
                        ArticleAudioInfo().apply {
                            duration = audio.duration
                            fileSize = audio.fileSize
                        }
                    },
                )
            },
        )
    }

    /**
     * Unwraps the response and passes only its issue list to DomainMapper.mapIssues.
     */
    @JvmField
    val carouselIssues = Function<IssueListTO, List<IssueInfo>> { DomainMapper.mapIssues(it.issues) }

    @JvmField
    val issueMetadata = Function<IssueMetaDataResponseTO, IssueMetaData> { response ->
        val meta = response.meta
        // Teasers are reduced to article id and headline, kept in response order; label, article
        // count and description pass through unchanged.
        IssueMetaData(meta.teasers.map { Teaser(it.articleId, it.headline) }, meta.issueLabel, meta.articleCount, meta.issueDescription)
    }

    /**
     * The whole response, not a list taken from it, goes to DomainMapper.mapTitles.
     */
    @JvmField
    val titles = Function<AvailableTitlesListResponseTO, List<Title>> { DomainMapper.mapTitles(it) }
}
