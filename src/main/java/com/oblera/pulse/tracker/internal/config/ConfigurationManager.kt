package com.oblera.pulse.tracker.internal.config

import android.util.Log
import com.oblera.pulse.tracker.internal.di.Provider
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao

/**
 * Fetches the remote configuration (CIS and data collector URLs) and stores it; until one is
 * stored, the company defaults are used.
 */
class ConfigurationManager(
    private val configurationUrlProvider: Provider<String>,
    private val networkTaskFactory: NetworkTaskFactory,
    private val configurationDao: ConfigurationDao,
) {
    private val configurationTask = networkTaskFactory.createConfigurationTask { configurationDao.insert(it) }

    fun configure() {
        val configurationUrl = configurationUrlProvider.get()
        // Retrofit can't be built on an invalid URL, and retrying would not help.
        if (!ConfigurationProvider.isConfigurationUrlValid(configurationUrl)) {
            Log.w("PULSE", "Invalid configuration URL $configurationUrl. Keeping the current configuration.")
            return
        }
        networkTaskFactory.execute(configurationTask)
    }
}
