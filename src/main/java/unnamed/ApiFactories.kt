package unnamed

import android.app.Application
import java.io.File

/**
 * The API's Koin module (see ApiKoinModuleGense_synenia_prenlyapi_di_module): one shared
 * "PrenlyApi" [ApiClient], with its response cache in the cache folder's "prenlyapi" folder.
 */
class ApiFactories {
    fun prenlyApiClient(application: Application): ApiClient {
        val clientBuilder = ClientBuilder()
        clientBuilder.cache = Cache(File(application.cacheDir.absolutePath, "prenlyapi"))
        return ApiClient(clientBuilder)
    }
}
