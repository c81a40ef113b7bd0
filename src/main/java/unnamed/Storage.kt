package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/** Key-value storage of strings for the CMP SDK core. */
interface Storage {
    fun getString(key: String): String?
    fun putString(key: String, value: String)
    fun remove(key: String)
}

/** A [Storage] kept in [preferences]. */
class SharedPreferencesStorage(private val preferences: SharedPreferences) : Storage {
    override fun getString(key: String): String? = preferences.getString(key, null)
    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
    override fun remove(key: String) = preferences.edit().remove(key).apply()
}

/** A [Storage] that lives as long as the object. */
class MemoryStorage : Storage {
    private val values = java.util.concurrent.ConcurrentHashMap<String, String>()
    override fun getString(key: String): String? = values[key]
    override fun putString(key: String, value: String) { values[key] = value }
    override fun remove(key: String) { values.remove(key) }
}

/** The application context the platform storage is opened with; null until set. */
@SuppressLint("StaticFieldLeak")
object AppContext {
    @Volatile
    var context: Context? = null
}

/** The platform's storage cannot be reached. */
class PlatformUnavailableException(message: String? = null) : Exception(message)
