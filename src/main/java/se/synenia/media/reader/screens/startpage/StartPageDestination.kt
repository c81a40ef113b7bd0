/*
 * Models each place the start page can navigate to as a case of a sealed type, so a `when` over it
 * must handle all four: a screen, a tab by index, a custom tab, or a replica position.
 */
package se.synenia.media.reader.screens.startpage

import android.net.Uri

import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ScreenDestination

sealed interface StartPageDestination {
    data class Screen(val destination: ScreenDestination) : StartPageDestination

    /**
     * Only link has a default (null), so a custom tab can be built without a URI, but requestId
     * must always be supplied.
     */
    data class CustomTab(
        val index: Int, val link: Uri? = null,
        val requestId: String
    ) : StartPageDestination

    data class Tab(val index: Int) : StartPageDestination

    /**
     * Search boxes and sub-destination are optional and default to null.
     */
    data class Replica(
        val contextIssueIdentifier: IssueIdentifier,
        val issue: Issue,
        val partId: Int,
        val articleId: Int,
        val pageNr: Int,
        val searchBoxes: ReplicaSearchBoxes? = null,
        val replicaDestination: ReplicaSubDestination? = null
    ) : StartPageDestination
}
