package se.synenia.media.reader.widget.startpage

import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * The key prefix naming the main issue that a part or insert belongs to, so the same part listed
 * under two main issues gets two keys; empty for a main issue itself.
 */
internal fun mainPublicationKeyPart(mainPublicationIdentifier: IssueIdentifier?): String =
    mainPublicationIdentifier?.let { "${it.titleId}:${it.issueId}/" } ?: ""
