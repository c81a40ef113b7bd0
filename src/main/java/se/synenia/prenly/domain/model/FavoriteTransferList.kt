package se.synenia.prenly.domain.model

/** The favorite titles that can be moved from the device to the user's account. */
data class FavoriteTransferList(val titleIds: List<Int> = emptyList())
