package se.synenia.prenlyapi.api

import android.content.Context

/** Keeps the session token the backend handed out at login; null when there is none. */
interface SessionTokenStore {
    var token: String?

    /** Keeps the token for as long as the process lives. */
    class InMemory : SessionTokenStore {
        @Volatile
        override var token: String? = null
    }

    /** Keeps the token in the app's private preferences, so a login survives restarts. */
    class Preferences(context: Context) : SessionTokenStore {
        private val preferences = context.getSharedPreferences("prenlyapi_session", Context.MODE_PRIVATE)

        override var token: String?
            get() = preferences.getString(KEY_TOKEN, null)
            set(value) {
                preferences.edit().apply { if (value == null) remove(KEY_TOKEN) else putString(KEY_TOKEN, value) }.apply()
            }

        private companion object {
            const val KEY_TOKEN = "session_token"
        }
    }

    companion object {
        /** The store every API client uses; the app replaces it with a [Preferences] store at start. */
        @JvmStatic
        @Volatile
        var current: SessionTokenStore = InMemory()
    }
}
