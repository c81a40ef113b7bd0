/*
 * Snapshot of the current session: login flag, user, event data and favorites.
 */
package se.synenia.prenly.domain.model

data class Me(
    val isLoggedIn: Boolean,
    val user: User,
    val globalEventData: Map<String, String>,
    val favorites: Favorites,
)
