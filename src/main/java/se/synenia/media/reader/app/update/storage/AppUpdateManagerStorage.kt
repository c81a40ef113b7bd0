package se.synenia.media.reader.app.update.storage

import android.content.Context
import android.content.pm.PackageManager

/** Remembers which data migration the stored data has been brought to. */
class AppUpdateManagerStorage(private val context: Context) {

    private val preferences by lazy { context.getSharedPreferences(PREF_APP_UPDATE, Context.MODE_PRIVATE) }

    /** The migration version of the stored data; 0 when none was recorded. */
    var appMigrationVersion: Int
        get() = preferences.getInt(KEY_APP_MIGRATION_VERSION, 0)
        set(value) {
            preferences.edit().putInt(KEY_APP_MIGRATION_VERSION, value).apply()
        }

    /** True when this install of the app has never been updated. */
    val isNewInstall: Boolean
        get() = try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.firstInstallTime == info.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }

    companion object {
        private const val PREF_APP_UPDATE = "app_update"
        private const val KEY_APP_MIGRATION_VERSION = "app_migration_version"
    }
}
