package se.synenia.media.reader.imageloader

import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media

/** A thumbnail image to load: the media [info] of the issue [issueIdentifier]; null when there is none. */
data class IssueMediaThumbnail(
    val issueIdentifier: IssueIdentifier,
    val info: Media?,
)
