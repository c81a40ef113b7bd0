/*
 * Adapts the readers' analytics interface to the Analytics object. Each override passes its
 * arguments to a single Analytics call, sometimes under a different method name. The provider
 * keeps no state, and the caller's contextId reaches Analytics unchanged.
 */
package se.synenia.media.reader.reporting

import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaSpread
import unnamed.ReaderAnalyticsProvider

/** Reports the readers' events to [Analytics]. */
class PrenlyReaderAnalyticsProvider : ReaderAnalyticsProvider {
    /**
     * The article may be null and is passed on as is.
     */
    override fun logArticleOpen(contextId: String, issue: Issue, article: Article?) =
        Analytics.sendArticleOpen(contextId, issue, article)

    /**
     * The caller measures timeSpentSeconds: ArticleReaderViewModel sends the whole seconds since
     * the article was shown.
     */
    override fun logArticleView(contextId: String, issue: Issue, article: Article, timeSpentSeconds: Int) =
        Analytics.logArticleView(contextId, issue, article, timeSpentSeconds)

    override fun logArticleShare(contextId: String, issue: Issue, article: Article?) =
        Analytics.logArticleShared(contextId, issue, article)

    override fun logReplicaPageOpen(contextId: String, issue: Issue, page: ReplicaPage?, orientation: Int) =
        Analytics.sendReplicaPageOpen(contextId, issue, page, orientation)

    /**
     * Analytics takes the pages as varargs, so the list is copied into an array and spread. An
     * empty list sends no pages.
     */
    override fun logReplicaPagesView(contextId: String, issue: Issue, timeSpentSeconds: Int, pages: List<ReplicaPage>) =
        Analytics.logReplicaPagesView(contextId, issue, timeSpentSeconds, *pages.toTypedArray())

    override fun logReplicaSpreadShare(contextId: String, issue: Issue, spread: ReplicaSpread?) =
        Analytics.logReplicaPageShare(contextId, issue, spread)

    /**
     * boxUrlId may be null; the click and view reports take the same arguments.
     */
    override fun logReplicaBoxLinkClick(contextId: String, issue: Issue, pageNumber: Int, boxUrl: String, boxUrlId: String?) =
        Analytics.sendReplicaBoxLinkClick(contextId, issue, pageNumber, boxUrl, boxUrlId)

    override fun logReplicaBoxLinkView(contextId: String, issue: Issue, pageNumber: Int, boxUrl: String, boxUrlId: String?) =
        Analytics.sendReplicaBoxLinkView(contextId, issue, pageNumber, boxUrl, boxUrlId)
}
