/*
 * Turns a JSON configuration string into a Configuration for one named scope. Each service URL
 * comes from the requested scope, then from the "default" scope, then from the company's built-in
 * values. Version and refresh interval come from top-level keys or the built-in defaults. Any
 * parse error discards everything read so far and returns the company's built-in configuration.
 * URL checks and fallbacks are delegated to ConfigurationProvider.
 */
package com.oblera.pulse.tracker.internal.config

import android.util.Log
import com.oblera.pulse.tracker.environment.CompanyBelonging
import com.oblera.pulse.tracker.internal.repository.Configuration
import org.json.JSONObject

internal object ConfigurationConverter {
    private const val JSON_CIS_KEY = "cis"
    private const val JSON_COLLECTOR_KEY = "collector"
    private const val JSON_SERVICES_KEY = "services"
    private const val JSON_DEFAULT_CONFIGURATION_NAME = "default"

    fun convertConfiguration(
        configurationString: String,
        companyBelonging: CompanyBelonging,
        configurationName: String = JSON_DEFAULT_CONFIGURATION_NAME,
    ): Configuration {
        try {
            val jsonObject = JSONObject(configurationString)

            // A missing key keeps the default, but a non-numeric value throws and ends in the
            // fallback below.
            var ttlMinutes = ConfigurationProvider.getDefaultRefreshInterval()
            if (jsonObject.has("ttl-minutes")) {
                ttlMinutes = jsonObject.getInt("ttl-minutes")
            }

            var version = ConfigurationProvider.getDefaultConfigVersion()
            if (jsonObject.has("version")) {
                version = jsonObject.getInt("version")
            }

            // "scopes" is required: without it getJSONObject throws, and the whole result becomes
            // the built-in configuration.
            val scopes = jsonObject.getJSONObject("scopes")

            // Check for default configuration
            val defaultConfig: JSONObject? =
                if (scopes.has(JSON_DEFAULT_CONFIGURATION_NAME)) {
                    // A scope that exists but lacks "services" also throws, so one malformed scope
                    // voids the entire document.
                    scopes.getJSONObject(JSON_DEFAULT_CONFIGURATION_NAME).getJSONObject(JSON_SERVICES_KEY)
                } else {
                    null
                }

            val defaultCis = defaultConfig?.let { if (it.has(JSON_CIS_KEY)) it.getString(JSON_CIS_KEY) else null }
            val defaultCollector = defaultConfig?.let { if (it.has(JSON_COLLECTOR_KEY)) it.getString(JSON_COLLECTOR_KEY) else null }

            // Check for requested configuration
            val requestedConfig: JSONObject? =
                if (scopes.has(configurationName)) {
                    // When configurationName is "default", the requested and default values are
                    // the same, so only the built-in URLs can replace them.
                    scopes.getJSONObject(configurationName).getJSONObject(JSON_SERVICES_KEY)
                } else {
                    null
                }

            val requestedCis = requestedConfig?.let { if (it.has(JSON_CIS_KEY)) it.getString(JSON_CIS_KEY) else null }
            val requestedCollector = requestedConfig?.let { if (it.has(JSON_COLLECTOR_KEY)) it.getString(JSON_COLLECTOR_KEY) else null }

            return Configuration(
                getCisConfigurationUrl(requestedCis, defaultCis, companyBelonging),
                getDataCollectorConfigurationUrl(requestedCollector, defaultCollector, companyBelonging),
                version,
                ttlMinutes,
            )
        } catch (e: Exception) {
            // Every exception is caught, so an already parsed ttl-minutes or version is lost and
            // the built-in values apply.
            Log.w("PULSE", "Error parsing configuration: $e. Returning default configuration.")
            return ConfigurationProvider.returnDefaultConfigurationForCompany(companyBelonging)
        }
    }

    private fun getCisConfigurationUrl(
        requestedConfigurationCisUrl: String?,
        defaultConfigurationCisUrl: String?,
        companyBelonging: CompanyBelonging,
    ): String {
        // The else branch runs only for a URL that passed validation, so it is non-null; toString
        // only narrows the String? result to String.
        return if (!ConfigurationProvider.isConfigurationUrlValid(requestedConfigurationCisUrl)) {
            ConfigurationProvider.getCisUrlFromDefaultConfiguration(defaultConfigurationCisUrl, companyBelonging)
        } else {
            requestedConfigurationCisUrl
        }.toString()
    }

    private fun getDataCollectorConfigurationUrl(
        requestedConfigurationDataCollectorUrl: String?,
        defaultConfigDataCollectorUrl: String?,
        companyBelonging: CompanyBelonging,
    ): String {
        // The order is the same as for cis: the requested URL, then the default scope's URL, then
        // the built-in collector.
        return if (!ConfigurationProvider.isConfigurationUrlValid(requestedConfigurationDataCollectorUrl)) {
            ConfigurationProvider.getDataCollectorUrlFromDefaultConfiguration(defaultConfigDataCollectorUrl, companyBelonging)
        } else {
            requestedConfigurationDataCollectorUrl
        }.toString()
    }
}
