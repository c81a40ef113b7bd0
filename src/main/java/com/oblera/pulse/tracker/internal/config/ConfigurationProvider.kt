/*
 * Centralises the fallback rules for configuration. A URL is kept only if it matches the URL
 * pattern; otherwise the company's built-in URL is used. The getSafe methods read the stored
 * configuration and fall back to the built-in one when nothing is stored. They then revalidate its
 * URLs, so callers get either a URL that matched the pattern or the built-in endpoint.
 */
package com.oblera.pulse.tracker.internal.config

import com.oblera.pulse.tracker.environment.CompanyBelonging
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.internal.repository.Configuration
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao

internal object ConfigurationProvider {
    fun getCisUrlFromDefaultConfiguration(
        cisUrl: String?,
        companyBelonging: CompanyBelonging,
    ): String {
        return if (!isConfigurationUrlValid(cisUrl)) {
            when (companyBelonging) {
                CompanyBelonging.MEDIA -> ConfigurationConstants.DEFAULT_MEDIA_CONFIGURATION.cis
            }
        } else {
            cisUrl
        }.toString()
    }

    fun getDataCollectorUrlFromDefaultConfiguration(
        dataCollectorUrl: String?,
        companyBelonging: CompanyBelonging,
    ): String {
        return if (!isConfigurationUrlValid(dataCollectorUrl)) {
            when (companyBelonging) {
                CompanyBelonging.MEDIA -> ConfigurationConstants.DEFAULT_MEDIA_CONFIGURATION.dataCollector
            }
        } else {
            dataCollectorUrl
        }.toString()
    }

    fun getDefaultConfigVersion(): Int {
        return ConfigurationConstants.DEFAULT_CONFIG_VERSION
    }

    fun getDefaultRefreshInterval(): Int {
        return ConfigurationConstants.DEFAULT_REFRESH_INTERVAL
    }

    fun getSafeCisUrl(
        configurationDao: ConfigurationDao,
        pulseEnvironment: PulseEnvironment,
    ): String {
        // Revalidates the stored cis, so an invalid URL saved earlier is replaced here rather than
        // used.
        return getCisUrlFromDefaultConfiguration(
            getSafeConfiguration(configurationDao, pulseEnvironment).cis,
            pulseEnvironment.companyBelonging,
        )
    }

    fun getSafeConfiguration(
        configurationDao: ConfigurationDao,
        pulseEnvironment: PulseEnvironment,
    ): Configuration {
        // Returns whatever the DAO holds without validating it; URL checks happen in the getSafe
        // URL methods.
        return configurationDao.get() ?: returnDefaultConfigurationForCompany(pulseEnvironment.companyBelonging)
    }

    fun getSafeDataCollectorUrl(
        configurationDao: ConfigurationDao,
        pulseEnvironment: PulseEnvironment,
    ): String {
        return getDataCollectorUrlFromDefaultConfiguration(
            getSafeConfiguration(configurationDao, pulseEnvironment).dataCollector,
            pulseEnvironment.companyBelonging,
        )
    }

    fun isConfigurationUrlValid(url: String?): Boolean {
        // The whole string must match, not just a prefix, because matches() is used.
        return url != null && ConfigurationConstants.URL_PATTERN.matcher(url).matches()
    }

    fun returnDefaultConfigurationForCompany(companyBelonging: CompanyBelonging): Configuration {
        return when (companyBelonging) {
            CompanyBelonging.MEDIA -> ConfigurationConstants.DEFAULT_MEDIA_CONFIGURATION
        }
    }
}
