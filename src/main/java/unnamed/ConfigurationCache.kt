package unnamed

/**
 * Decides whether the stored app configuration can still be used: it must have been saved by this
 * app version, not marked stale, and within [maxAgeMillis].
 */
class ConfigurationCache(
    private val appConfigStore: AppConfigStore,
    private val versionCode: Int,
    private val maxAgeMillis: Long = DEFAULT_MAX_AGE_MILLIS,
) {
    /** Makes the next check report the stored configuration as stale, so a new one is fetched. */
    fun setConfigurationCacheAsStale() {
        appConfigStore.markStale()
    }

    fun isStale(nowMillis: Long = System.currentTimeMillis()): Boolean {
        val savedAt = appConfigStore.savedAtMillis
        return appConfigStore.readStoredAppConfig() == null ||
            savedAt == 0L ||
            appConfigStore.savedByVersionCode != versionCode ||
            nowMillis - savedAt > maxAgeMillis
    }

    companion object {
        /** A stored configuration is fetched again after a day. */
        const val DEFAULT_MAX_AGE_MILLIS = 24L * 60 * 60 * 1000
    }
}
