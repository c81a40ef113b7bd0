package se.synenia.prenly.domain.model

/** The titles the user has marked as favorites. */
data class Favorites(val titleIds: List<Int> = emptyList())
