package unnamed

import android.app.Application
import java.io.File
import se.synenia.prenlyapi.api.PrenlyRestApiImpl
import se.synenia.prenlyapi.api.SessionTokenStore

/** The app's API: a REST client over the container's HTTP client, made on first use. */
class DefaultApiProvider(val container: ApiContainer) : ApiProvider {
    override val restApi: Lazy<PrenlyRestApiImpl> = lazy {
        PrenlyRestApiImpl({ container.apiConfigurationHolder.apiConfiguration.value }, container.apiClient)
    }

    companion object {
        /**
         * Builds the API for this app: the backend at [ApiSettings.configuredBaseUrl], the device
         * and app build from [deviceUuid] and [variant], a response cache in the cache folder's
         * "prenlyapi" folder, and a session token kept in the app's preferences.
         */
        @JvmStatic
        fun create(application: Application, deviceUuid: String, variant: AppVariantConfig): DefaultApiProvider {
            SessionTokenStore.current = SessionTokenStore.Preferences(application)
            val settings = ApiSettings(
                baseUrl = ApiSettings.configuredBaseUrl(),
                deviceUuid = deviceUuid,
                applicationId = variant.applicationId,
                versionName = variant.versionName,
                versionCode = variant.versionCode,
            )
            val clientBuilder = ClientBuilder()
            clientBuilder.cache = Cache(File(application.cacheDir.absolutePath, "prenlyapi"))
            return DefaultApiProvider(ApiContainer(ApiConfigurationHolder(settings), ApiClient(clientBuilder)))
        }
    }
}
