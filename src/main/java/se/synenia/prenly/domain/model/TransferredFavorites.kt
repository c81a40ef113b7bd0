package se.synenia.prenly.domain.model

/** The favorite titles moved from the device to the user's account. */
data class TransferredFavorites(val titleIds: List<Int> = emptyList())
