package se.synenia.media.reader.replica

import se.synenia.media.reader.reporting.Analytics
import se.synenia.prenly.domain.model.Repository

/** Reports the replica reader's events. */
class ReplicaAnalyticReporter(private val analytics: Analytics, private val repository: Repository)
