package se.synenia.media.reader.replica.screens.state

import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.replica.ReplicaAnalyticReporter
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.prenly.domain.model.Repository

/** Handles the replica reader's actions. */
class DefaultReplicaScreenActionProcessor(
    private val repository: Repository,
    private val host: ReplicaOrbitHost,
    private val reporter: ReplicaAnalyticReporter,
    private val renderCache: RenderCache,
    private val issueManager: PrenlyIssueManager,
    private val downloadIssueUseCase: DownloadIssueUseCase,
) : ReplicaScreenActionProcessor
