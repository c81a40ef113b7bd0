/*
 * Merges the processor's titles and picked id into one State for the dialog. A pick is passed
 * straight to the processor.
 */
package se.synenia.media.reader.screens.usertitlepicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenActionProcessor
import se.synenia.prenly.domain.model.Title

/** The view model of the user's title picker. */
class UserTitlePickerViewModel(
    private val actionProcessor: UserTitlePickerScreenActionProcessor,
) : ViewModel() {

    /** The titles to pick from, and which one is picked. */
    data class State(val titles: List<Title> = emptyList(), val selectedTitleId: Int? = null)

    /**
     * Emits only once both flows have emitted; until then state holds State(). Upstream stays
     * subscribed for 5 s after the last collector leaves, so a quick re-collection does not
     * restart it.
     */
    val state: StateFlow<State> = combine(actionProcessor.titles, actionProcessor.selectedTitleId) { titles, selected ->
        State(titles, selected)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State())

    fun selectTitle(title: Title) = actionProcessor.selectTitle(title)
}
