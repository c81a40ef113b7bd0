package unnamed

import io.reactivex.rxjava3.core.Single
import se.synenia.prenly.domain.model.Issue

/** Builds queue items for articles' audio and finds where that audio is streamed from. */
interface ArticleAudioDetailsProvider {
    fun createAudioItem(issue: Issue, articleId: Int, articleTitle: String?, secondarySubtitle: String?): PrenlyAudioItem

    /** The URL of the article audio of [item]; fails when the article has none. */
    fun audioUrl(item: PrenlyAudioItem): Single<String>
}
