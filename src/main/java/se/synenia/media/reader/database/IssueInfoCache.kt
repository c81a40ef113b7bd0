package se.synenia.media.reader.database

import java.util.concurrent.ConcurrentHashMap
import se.synenia.media.reader.event.IssueUpdatedEvent
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/**
 * The issue infos known on this device, by issue identifier. Changes made through a [Writer] are
 * announced with an [IssueUpdatedEvent].
 */
object IssueInfoCache {
    private val issues = ConcurrentHashMap<IssueIdentifier, IssueInfo>()

    /** Stores [newIssues], keeping the read and offline flags already known for each issue. */
    @JvmStatic
    fun putIssues(newIssues: Collection<IssueInfo>) {
        for (issue in newIssues) {
            issues[issue.identifier]?.let { known ->
                issue.isRead = issue.isRead || known.isRead
                issue.isAvailableOffline = issue.isAvailableOffline || known.isAvailableOffline
            }
            issues[issue.identifier] = issue
        }
    }

    @JvmStatic
    fun get(identifier: IssueIdentifier?): IssueInfo? = identifier?.let { issues[it] }

    @JvmStatic fun all(): List<IssueInfo> = issues.values.toList()

    @JvmStatic
    fun getWriter(identifier: IssueIdentifier?): Writer = Writer(identifier)

    /** Collects changes to one issue and applies them on [commit]. */
    class Writer internal constructor(private val identifier: IssueIdentifier?) {
        private var read: Boolean? = null
        private var availableOffline: Boolean? = null

        fun setRead(read: Boolean): Writer = apply { this.read = read }

        fun setAvailableOffline(availableOffline: Boolean): Writer = apply { this.availableOffline = availableOffline }

        /** Applies the changes to the cached issue, if any, and announces the update. */
        fun commit() {
            val issue = get(identifier) ?: return
            read?.let { issue.isRead = it }
            availableOffline?.let { issue.isAvailableOffline = it }
            EventBus.getDefault().post(IssueUpdatedEvent(issue.identifier))
        }
    }
}
