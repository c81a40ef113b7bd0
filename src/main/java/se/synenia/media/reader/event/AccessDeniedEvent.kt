package se.synenia.media.reader.event

import se.synenia.prenly.domain.model.IssueIdentifier

/** Posted on the event bus when the server denied access: to which issue (if known), its message and the article (if any). */
class AccessDeniedEvent(
    @JvmField val issueIdentifier: IssueIdentifier?,
    @JvmField val message: String?,
    @JvmField val articleId: Int?,
)
