package se.synenia.prenly.domain.model

/** Whether the user may mark titles as favorites. */
data class AppConfigFavorites(val titlesEnabled: Boolean)
