package unnamed

import se.synenia.prenlyapi.api.PrenlyApiConfiguration

/** What the shared JSON-RPC client is built from: the API configuration at the time it is made. */
class ApiClientSettings(val apiConfiguration: PrenlyApiConfiguration) {
    /** Where JSON-RPC requests are posted: "rpc" under the API base URL. */
    val rpcUrl: String
        get() = apiConfiguration.baseUrl + "rpc"
}
