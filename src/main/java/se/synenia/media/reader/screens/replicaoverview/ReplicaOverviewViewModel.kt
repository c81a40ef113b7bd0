package se.synenia.media.reader.screens.replicaoverview

import androidx.lifecycle.ViewModel
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.prenly.domain.model.Repository

/** The view model of the replica overview. */
class ReplicaOverviewViewModel(private val repository: Repository, private val issueManager: PrenlyIssueManager) : ViewModel()
