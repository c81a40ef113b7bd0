package se.synenia.prenly.domain.model

/** How the user's preferred-title picker is laid out. */
sealed interface UserPreferredTitle {
    data object List : UserPreferredTitle

    data class Grid(val showTitleName: Boolean) : UserPreferredTitle
}
