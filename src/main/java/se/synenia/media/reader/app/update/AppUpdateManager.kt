package se.synenia.media.reader.app.update

/** Migrates data kept by an older version of the app. */
interface AppUpdateManager {
    /** Runs the migrations the stored data still needs; true when one ran. */
    fun migrateIfNeeded(): Boolean
}
