package se.synenia.media.reader.service.issuedownloadservice

import se.synenia.prenly.domain.model.IssueIdentifier

/** An issue that is being fetched to be opened, with the article to open it at (-1 for none). */
data class OpeningIssue(
    val issueIdentifier: IssueIdentifier,
    val articleId: Int,
)
