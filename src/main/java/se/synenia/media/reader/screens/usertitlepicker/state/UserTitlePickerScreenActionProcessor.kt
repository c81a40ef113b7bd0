package se.synenia.media.reader.screens.usertitlepicker.state

import kotlinx.coroutines.flow.Flow
import se.synenia.prenly.domain.model.Title

/** What the title picker shows, and what picking a title does. */
interface UserTitlePickerScreenActionProcessor {
    /** The titles the user can pick as their own, in sort order. */
    val titles: Flow<List<Title>>

    /** The id of the title the user has picked, or null when none is picked. */
    val selectedTitleId: Flow<Int?>

    /** Makes [title] the user's own title. */
    fun selectTitle(title: Title)
}
