package se.synenia.media.reader.screens.titlesoverview

import se.synenia.prenly.domain.model.Media

/**
 * A title shown in the titles overview.
 */
data class OverviewTitle(
    val titleId: Int,
    val displayName: String,
    val thumbnail: Media?,
    val favorite: Favorite = Favorite.NoFavorite,
)
