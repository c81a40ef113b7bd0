/*
 * Persists the time the rating dialog was last requested in a private SharedPreferences file;
 * apply() writes asynchronously.
 */
package se.synenia.media.reader.apprating

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.annotation.Singleton

@Singleton(binds = [AppRatingStorage::class])
class PrenlyAppRatingStorage(context: Context) : AppRatingStorage {

    companion object {
        private const val PREF_RATINGS = "ratings"
        private const val KEY_LAST_ASK_RATE_APP = "last_ask_rate_app"
    }

    private val preferenceManager: SharedPreferences by lazy {
        context.getSharedPreferences(PREF_RATINGS, Context.MODE_PRIVATE)
    }

    /**
     * Removes every key in this file, including the stored time.
     */
    override fun clear() {
        preferenceManager.edit().clear().apply()
    }

    /**
     * Returns 0 when no time was stored, which the manager's interval check treats as long ago, so
     * the first check passes.
     */
    override fun lastTimeRateAppShowed(): Long =
        preferenceManager.getLong(KEY_LAST_ASK_RATE_APP, 0)

    override fun setLastTimeRateAppShowed(time: Long) {
        preferenceManager.edit().putLong(KEY_LAST_ASK_RATE_APP, time).apply()
    }
}
