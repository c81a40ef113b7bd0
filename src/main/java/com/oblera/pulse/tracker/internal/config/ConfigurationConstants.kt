/*
 * Defines the fallback configuration and the URL rule for configured endpoints, and chooses the
 * fallback by company belonging.
 */
package com.oblera.pulse.tracker.internal.config

import com.oblera.pulse.tracker.environment.CompanyBelonging
import com.oblera.pulse.tracker.internal.repository.Configuration
import java.util.regex.Pattern

internal object ConfigurationConstants {
    /**
     * Only https hosts with a dotted name, or localhost over http or https, match; the port and
     * path are optional.
     */
    val URL_PATTERN: Pattern =
        Pattern.compile("""^(https://[a-zA-Z0-9.-]+\.[a-zA-Z]{2,}(:\d+)?|http://localhost(:\d+)?|https://localhost(:\d+)?)(/.*)?$""")

    val DEFAULT_REFRESH_INTERVAL: Int = 1440

    val DEFAULT_CONFIG_VERSION: Int = 1

    /**
     * This must stay below the two values it reads, because object properties are initialised in
     * declaration order.
     */
    val DEFAULT_MEDIA_CONFIGURATION: Configuration =
        Configuration(
            "https://cis.tracker.example/",
            "https://collector.tracker.example/",
            DEFAULT_CONFIG_VERSION,
            DEFAULT_REFRESH_INTERVAL,
        )

    fun getConfigurationBasedOnCompanyBelonging(companyBelonging: CompanyBelonging): Configuration {
        return when (companyBelonging) {
            CompanyBelonging.MEDIA -> DEFAULT_MEDIA_CONFIGURATION
        }
    }
}
