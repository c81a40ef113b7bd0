/*
 * Turns one article of an issue into a PrenlyAudioItem and later resolves that item to a stream
 * URL. createAudioItem reads only data the issue already holds. audioUrl queries the repository
 * with the issueId and articleId stored in the item, so an item built here carries everything that
 * lookup needs.
 */
package se.synenia.media.reader.audio

import io.reactivex.rxjava3.core.Single
import org.koin.mp.KoinPlatform
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.Repository
import unnamed.ArticleAudioDetailsProvider
import unnamed.PrenlyAudioItem

/** Builds article audio items from an issue and asks the Prenly API where their audio is. */
class PrenlyArticleAudioDetailsProvider : ArticleAudioDetailsProvider {
    /**
     * Resolved from Koin on first use, which happens only inside audioUrl's deferred block, not
     * when the provider is constructed.
     */
    private val repository: Repository by lazy { KoinPlatform.getKoin().get<Repository>() }

    override fun createAudioItem(
        issue: Issue,
        articleId: Int,
        articleTitle: String?,
        secondarySubtitle: String?,
    ): PrenlyAudioItem {
        // The article may be absent from the issue; the item is still built, with a null article
        // name and slug.
        val article = issue.getArticle(articleId)
        // The article's first image is its thumbnail; without one the issue's cover is used.
        val thumbnail = article?.media?.firstOrNull { it.isImage } ?: issue.thumbnail
        // The title is the passed title, else the article info headline, else the article
        // headline, else empty. With no thumbnail, mediaId is 0 and thumbnailUrl is null; a null
        // issue id gives an empty issueId.
        return PrenlyAudioItem(
            publicationId = issue.titleId,
            issueId = issue.id.orEmpty(),
            articleId = articleId,
            mediaId = thumbnail?.id ?: 0,
            title = articleTitle ?: issue.getArticleInfo(articleId)?.headline ?: article?.headline.orEmpty(),
            primarySubtitle = issue.name.orEmpty(),
            secondarySubtitle = secondarySubtitle,
            issueSlug = issue.slug,
            articleName = article?.name,
            articleSlug = article?.slug,
            publicationDate = issue.publicationDate?.toString(),
            thumbnailUrl = thumbnail?.url,
        )
    }

    /**
     * Deferred, so the request starts only on subscription and runs again on each one. Only the
     * first emission counts: an unsuccessful result, a missing URL or an empty stream fails with
     * NoSuchElementException.
     */
    override fun audioUrl(item: PrenlyAudioItem): Single<String> =
        Single.defer {
            repository.getArticleAudio(item.issueId, item.articleId)
                .firstOrError()
                .map { result ->
                    result.takeIf { it.indicatesSuccess() }?.data?.audioUrl
                        ?: throw NoSuchElementException("No audio for article ${item.articleId} in issue ${item.issueId}")
                }
        }
}
