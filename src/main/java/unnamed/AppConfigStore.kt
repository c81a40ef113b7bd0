package unnamed

import android.content.Context

/**
 * Keeps the app configuration on disk as JSON (the storage model), with when it was saved and by
 * which app version, and whether sharing is enabled.
 */
class AppConfigStore(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The stored configuration JSON, or null when none is stored. */
    fun readStoredAppConfig(): String? = preferences.getString(KEY_JSON, null)?.takeIf { it.isNotEmpty() }

    fun clearStoredAppConfig() {
        preferences.edit().remove(KEY_JSON).remove(KEY_SAVED_AT).remove(KEY_VERSION_CODE).apply()
    }

    fun saveAppConfigJson(json: String, savedAtMillis: Long, versionCode: Int) {
        preferences.edit()
            .putString(KEY_JSON, json)
            .putLong(KEY_SAVED_AT, savedAtMillis)
            .putInt(KEY_VERSION_CODE, versionCode)
            .apply()
    }

    /** When the stored configuration was saved (milliseconds), or 0 when none is stored. */
    val savedAtMillis: Long
        get() = preferences.getLong(KEY_SAVED_AT, 0L)

    /** The version code of the app that saved the configuration, or 0. */
    val savedByVersionCode: Int
        get() = preferences.getInt(KEY_VERSION_CODE, 0)

    /** Marks the stored configuration as out of date, so the next start fetches a new one. */
    fun markStale() {
        preferences.edit().putLong(KEY_SAVED_AT, 0L).apply()
    }

    var isSharingEnabled: Boolean
        get() = preferences.getBoolean(KEY_SHARING_ENABLED, false)
        set(value) {
            preferences.edit().putBoolean(KEY_SHARING_ENABLED, value).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "app_configuration"
        const val KEY_JSON = "app_config_json"
        const val KEY_SAVED_AT = "app_config_saved_at"
        const val KEY_VERSION_CODE = "app_config_version_code"
        const val KEY_SHARING_ENABLED = "sharing_enabled"
    }
}
