package com.oblera.pulse.tracker.environment

/**
 * Class in charge of storing values for each of the configuration options supported by the tracker
 */
class ConfigurationOptions {

    /**
     * Each option is a string key plus a *_VALUE default. The keys are what callers put into the
     * options map to override a default.
     */
    companion object {

        // Allow users to enable HTTP logging
        const val ENABLE_HTTP_LOGGING = "enable_http_logging"
        const val ENABLE_HTTP_LOGGING_VALUE = false

        // Allow users to change the interval between dispatches (expects milliseconds)
        const val INTERVAL_BETWEEN_DISPATCHES = "interval_between_dispatches"
        /**
         * 2 * 60 * 1000 = 120000 ms.
         */
        const val INTERVAL_BETWEEN_DISPATCHES_VALUE = 2 * 60 * 1000L // 2 minutes in milliseconds

        // Allow users to change the CIS URL
        const val CIS_URL = "cis_url"
        /**
         * A null default means no override. The key is still stored in the default map, with a
         * null value.
         */
        val CIS_URL_VALUE: String? = null

        // Allow users to change the Data Collector URL
        const val DATA_COLLECTOR_URL = "data_collector_url"
        val DATA_COLLECTOR_URL_VALUE: String? = null

        // Allow users to change the Configuration URL
        const val CONFIGURATION_URL = "configuration_url"
        val CONFIGURATION_URL_VALUE: String? = null

        // Allow users to change the Configuration name
        const val CONFIGURATION_NAME = "configuration_name"
        const val CONFIGURATION_NAME_VALUE = "default"

        // Allow users to change the database name
        const val DATABASE_NAME = "database_name"
        const val DATABASE_NAME_VALUE = "PulseDatabase"

        // Allow users to change the preparation delay
        const val PREPARATION_DELAY = "preparation_delay"
        /**
         * 30 * 1000 = 30000.
         */
        const val PREPARATION_DELAY_VALUE = 30 * 1000L

        // Allows users to enable advanced testing
        const val ENABLE_ADVANCED_TESTING = "enable_advanced_testing"
        const val ENABLE_ADVANCED_TESTING_VALUE = false

        // Allows users to change the base delay of the network backoff
        const val NETWORK_BACKOFF_BASE_DELAY = "network_backoff_base_delay"
        /**
         * 20 * 1000 = 20000, the starting delay before a network retry.
         */
        const val NETWORK_BACKOFF_BASE_DELAY_VALUE = 20 * 1000L

        // Allows users to enable or disable the jitter add into the retries after a failed network request
        const val NETWORK_BACKOFF_ADD_JITTER = "network_backoff_add_jitter"
        const val NETWORK_BACKOFF_ADD_JITTER_VALUE = true

        /**
         * Creates a map with keys and default values for the available configuration options in the tracker
         *
         * @return the map with keys and their corresponding values
         */
        @JvmStatic
        fun createDefault(): MutableMap<String, Any?> {
            // Builds a new mutable HashMap on every call, so a caller can change its copy without
            // affecting other callers. Only the keys put here appear in the defaults.
            return HashMap<String, Any?>().apply {
                put(ENABLE_HTTP_LOGGING, ENABLE_HTTP_LOGGING_VALUE)
                put(INTERVAL_BETWEEN_DISPATCHES, INTERVAL_BETWEEN_DISPATCHES_VALUE)
                put(CIS_URL, CIS_URL_VALUE)
                put(DATA_COLLECTOR_URL, DATA_COLLECTOR_URL_VALUE)
                put(CONFIGURATION_URL, CONFIGURATION_URL_VALUE)
                put(CONFIGURATION_NAME, CONFIGURATION_NAME_VALUE)
                put(DATABASE_NAME, DATABASE_NAME_VALUE)
                put(PREPARATION_DELAY, PREPARATION_DELAY_VALUE)
                put(ENABLE_ADVANCED_TESTING, ENABLE_ADVANCED_TESTING_VALUE)
                put(NETWORK_BACKOFF_BASE_DELAY, NETWORK_BACKOFF_BASE_DELAY_VALUE)
                put(NETWORK_BACKOFF_ADD_JITTER, NETWORK_BACKOFF_ADD_JITTER_VALUE)
                PulseHostSetting.applyTo(this)
            }
        }

    }

}
