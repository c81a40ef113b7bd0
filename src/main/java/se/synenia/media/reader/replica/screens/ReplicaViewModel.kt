package se.synenia.media.reader.replica.screens

import androidx.lifecycle.ViewModel
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Repository

/** The view model of the replica reader. */
class ReplicaViewModel(private val repository: Repository, private val params: Params) : ViewModel() {

    /** What the replica reader opens. */
    data class Params(val issueIdentifier: IssueIdentifier)
}
