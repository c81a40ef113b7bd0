/*
 * Saves everything in one private SharedPreferences file: the title list as JSON, favourites as a
 * string set, and the user's title as an int whose presence marks a pick. Every write uses
 * apply(), so later reads in the same process see it at once while the disk write happens in the
 * background. Each read parses the preference again.
 */
package se.synenia.media.reader.titlemanager.storage

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.Title
import unnamed.LoggerHolder

/** Keeps the title list, the favourite titles and the user's own title between launches. */
class TitleStorage(context: Context) {

    /**
     * Lazy, so the preferences file is opened on first access rather than when the object is
     * built.
     */
    private val preferences by lazy { context.getSharedPreferences(PREF_TITLES, Context.MODE_PRIVATE) }
    /**
     * Lets stored JSON that has fields Title lacks still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** The last title list fetched; empty before the first fetch or when unreadable. */
    var titles: List<Title>
        get() = preferences.getString(KEY_TITLES, null)?.let {
            try {
                json.decodeFromString(ListSerializer(Title.serializer()), it)
            } catch (e: Exception) {
                // Unreadable JSON is logged and read as an empty list instead of throwing.
                LoggerHolder.w(e)
                null
            }
        } ?: emptyList()
        set(value) {
            preferences.edit().putString(KEY_TITLES, json.encodeToString(ListSerializer(Title.serializer()), value)).apply()
        }

    /**
     * Ids are stored as strings, because SharedPreferences string sets hold only strings. Entries
     * that do not parse as Int are dropped on read.
     */
    var favoriteTitleIds: Set<Int>
        get() = preferences.getStringSet(KEY_FAVORITES, emptySet())!!.mapNotNull { it.toIntOrNull() }.toSet()
        set(value) {
            preferences.edit().putStringSet(KEY_FAVORITES, value.map { it.toString() }.toSet()).apply()
        }

    /**
     * The presence of the key alone means SelectedTitle, so id 0 is a valid pick. NoSelection
     * removes the key.
     */
    var userTitleSelection: UserTitleSelection
        get() = if (preferences.contains(KEY_USER_TITLE)) {
            UserTitleSelection.SelectedTitle(preferences.getInt(KEY_USER_TITLE, 0))
        } else {
            UserTitleSelection.NoSelection
        }
        set(value) {
            when (value) {
                is UserTitleSelection.SelectedTitle -> preferences.edit().putInt(KEY_USER_TITLE, value.titleId).apply()
                UserTitleSelection.NoSelection -> preferences.edit().remove(KEY_USER_TITLE).apply()
            }
        }

    companion object {
        private const val PREF_TITLES = "titles"
        private const val KEY_TITLES = "titles"
        private const val KEY_FAVORITES = "favorite_title_ids"
        private const val KEY_USER_TITLE = "user_title_id"
    }
}
