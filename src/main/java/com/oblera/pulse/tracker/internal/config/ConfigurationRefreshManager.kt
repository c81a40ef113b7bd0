/*
 * Decides when to re-run configuration. Each time the event client notifies its listeners, the
 * stored configuration is checked. ConfigurationManager.configure() is called if nothing is
 * stored, if no refresh timestamp exists, or if the refresh window has passed.
 */
package com.oblera.pulse.tracker.internal.config

import com.oblera.pulse.tracker.internal.event.client.EventClient
import com.oblera.pulse.tracker.internal.repository.Configuration
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao
import java.util.Date

internal class ConfigurationRefreshManager(
    private val configurationManager: ConfigurationManager,
    private val configurationDao: ConfigurationDao,
    eventClient: EventClient,
) {
    init {
        eventClient.addListener { fetchConfigurationAndDecideToRefreshIt() }
    }

    fun fetchConfigurationAndDecideToRefreshIt() {
        // Refresh when nothing is stored yet, or when the stored configuration has no refresh date
        (retrieveFromDatabase()
            ?.run {
                // A null timestamp makes let, and then run, yield null, so the elvis below
                // refreshes. Unit marks the timestamped case as non-null so it is not refreshed
                // twice.
                getDate(configurationRefreshTimestamp)?.let {
                    val refreshIntervalInMinutes =
                        (configurationRefreshInterval ?: ConfigurationProvider.getDefaultRefreshInterval())
                            .toInt()
                    if (it.shouldRefreshConfiguration(refreshIntervalInMinutes)) {
                        refreshConfiguration()
                    }
                    Unit
                }
            }) ?: refreshConfiguration()
    }

    private fun getDate(timestamp: Long?): Date? {
        return timestamp?.let {
            Date(it)
        }
    }

    private fun refreshConfiguration() {
        configurationManager.configure()
    }

    private fun retrieveFromDatabase(): Configuration? {
        return configurationDao.get()
    }

    /**
     * Moves the receiver's time forward by the window; this touches no shared state because
     * getDate builds a new Date on each call. For example, timestamp 0 with 1440 minutes refreshes
     * once now passes 86,400,000 ms.
     */
    private fun Date.shouldRefreshConfiguration(freshnessWindowInMinutes: Int): Boolean {
        val now = Date()
        // The Long factor keeps the product from overflowing Int; for example, 100000 minutes is
        // 6,000,000,000 ms.
        time += freshnessWindowInMinutes * 60000L
        return now.after(this)
    }
}
