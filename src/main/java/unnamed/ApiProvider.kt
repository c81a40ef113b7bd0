package unnamed

import se.synenia.prenlyapi.api.PrenlyRestApiImpl

/** Gives access to the app backend's REST API. */
interface ApiProvider {
    val restApi: Lazy<PrenlyRestApiImpl>
}
