package unnamed

import android.content.Context
import se.synenia.media.reader.activity.SyneniaReaderApplication

/** Keeps the repository's context token between launches. */
interface RepositoryContextTokenStorageProvider {
    /** The stored context token, or null when there is none. */
    var contextToken: String?

    /** Stores the token in the app's private preferences. */
    object Default : RepositoryContextTokenStorageProvider {
        private const val PREF_CONTEXT_TOKEN = "context_token"
        private const val KEY_CONTEXT_TOKEN = "context_token"

        private val preferences by lazy {
            SyneniaReaderApplication.getInstance().getSharedPreferences(PREF_CONTEXT_TOKEN, Context.MODE_PRIVATE)
        }

        override var contextToken: String?
            get() = preferences.getString(KEY_CONTEXT_TOKEN, null)
            set(value) {
                preferences.edit().apply { if (value == null) remove(KEY_CONTEXT_TOKEN) else putString(KEY_CONTEXT_TOKEN, value) }.apply()
            }
    }
}
