/*
 * Either no favorite data, or a favorite flag plus untyped token.
 */
package se.synenia.media.reader.screens.titlesoverview

sealed class Favorite {
    object NoFavorite : Favorite()
    data class FavoriteData(val isFavorite: Boolean, val token: Any): Favorite()
}
