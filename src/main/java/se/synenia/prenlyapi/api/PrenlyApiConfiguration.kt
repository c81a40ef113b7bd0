package se.synenia.prenlyapi.api

import unnamed.AppConfig
import unnamed.ApiSettings

/**
 * The API's current configuration: the fixed [settings] and, once fetched, the app configuration
 * (null before the first one is known).
 */
open class PrenlyApiConfiguration(
    val settings: ApiSettings,
    val appConfig: AppConfig? = null,
) {
    val baseUrl: String
        get() = settings.baseUrl

    override fun toString(): String = "PrenlyApiConfiguration(baseUrl=$baseUrl, appConfig=${appConfig != null})"
}
