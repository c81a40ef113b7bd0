package unnamed

import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaSpread

/** Reports what is done in the readers (article and replica); contextId identifies the page view. */
interface ReaderAnalyticsProvider {
    fun logArticleOpen(contextId: String, issue: Issue, article: Article?)

    fun logArticleView(contextId: String, issue: Issue, article: Article, timeSpentSeconds: Int)

    fun logArticleShare(contextId: String, issue: Issue, article: Article?)

    /** orientation is a Configuration.ORIENTATION_* value. */
    fun logReplicaPageOpen(contextId: String, issue: Issue, page: ReplicaPage?, orientation: Int)

    /** pages must not be empty. */
    fun logReplicaPagesView(contextId: String, issue: Issue, timeSpentSeconds: Int, pages: List<ReplicaPage>)

    fun logReplicaSpreadShare(contextId: String, issue: Issue, spread: ReplicaSpread?)

    fun logReplicaBoxLinkClick(contextId: String, issue: Issue, pageNumber: Int, boxUrl: String, boxUrlId: String?)

    fun logReplicaBoxLinkView(contextId: String, issue: Issue, pageNumber: Int, boxUrl: String, boxUrlId: String?)
}
