package com.oblera.pulse.tracker.environment

/**
 * Points the tracker's hosts (configuration, identity and collector) at one base URL, taken from
 * the system property [BASE_URL_PROPERTY] (e.g. "http://127.0.0.1:8080/"). Unset, the tracker keeps
 * its built-in hosts. Options a caller sets on the builder still win over these defaults.
 */
object PulseHostSetting {
    const val BASE_URL_PROPERTY = "com.oblera.pulse.tracker.baseUrl"

    /** The base URL, ending in "/", or null when the setting is not given. */
    fun baseUrl(): String? =
        System.getProperty(BASE_URL_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { if (it.endsWith("/")) it else "$it/" }

    /** Puts the set base URL's endpoints into [options] as the URL option defaults. */
    fun applyTo(options: MutableMap<String, Any?>) {
        val base = baseUrl() ?: return
        options[ConfigurationOptions.CONFIGURATION_URL] = base + "pulse/config/"
        options[ConfigurationOptions.CIS_URL] = base + "pulse/cis"
        options[ConfigurationOptions.DATA_COLLECTOR_URL] = base + "pulse/collector"
    }
}
