package se.synenia.media.reader.titlemanager.model

/** The title the user picked as their own, if any. */
sealed class UserTitleSelection {
    /** No title is picked. */
    data object NoSelection : UserTitleSelection()

    /** The title with [titleId] is picked. */
    data class SelectedTitle(val titleId: Int) : UserTitleSelection()
}
