package se.synenia.media.reader.event

import se.synenia.prenly.domain.model.IssueIdentifier

/** Posted on the event bus when the stored state of one issue (read, offline) changed. */
class IssueUpdatedEvent(@JvmField val mIssueIdentifier: IssueIdentifier)
