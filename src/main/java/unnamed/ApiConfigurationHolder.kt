package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import se.synenia.prenlyapi.api.PrenlyApiConfiguration

/**
 * Holds the API's current configuration. It starts with the fixed [apiSettings] alone; each
 * fetched app configuration is published here together with the same settings.
 */
class ApiConfigurationHolder(val apiSettings: ApiSettings) {
    val apiConfiguration: MutableStateFlow<PrenlyApiConfiguration> = MutableStateFlow(PrenlyApiConfiguration(apiSettings))
}
