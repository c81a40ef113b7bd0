package se.synenia.media.reader.replica.usecase

import se.synenia.media.reader.issuemanager.PrenlyIssueManager

/** Downloads an issue for the replica reader. */
class DownloadIssueUseCase(private val issueManager: PrenlyIssueManager)
