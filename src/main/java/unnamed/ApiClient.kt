package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import se.synenia.prenlyapi.api.ClientHeaderCreator
import se.synenia.prenlyapi.api.PrenlyApiJson
import se.synenia.prenlyapi.api.PrenlyRestApiImpl
import se.synenia.prenlyapi.api.SessionTokenStore

/**
 * The HTTP client for the app's backend. Built from a [ClientBuilder] it is the REST API's client;
 * built from [ApiClientSettings] it also sends JSON-RPC requests ([send]) to the backend's "rpc"
 * endpoint, with the same device, client and session headers as the REST API.
 */
class ApiClient private constructor(
    val httpClient: OkHttpClient,
    private val settings: ApiClientSettings?,
) {
    constructor(builder: ClientBuilder) : this(builder.toOkHttpClient(), null)

    constructor(settings: ApiClientSettings) : this(ClientBuilder().toOkHttpClient(), settings)

    /**
     * Posts the JSON-RPC request and waits for the answer. Never throws for a failed call: an
     * unreachable backend, an HTTP error status or a JSON-RPC error all come back as the result's
     * error. A JSON-RPC error or HTTP status 401 is [Unauthorized]; a JSON-RPC error whose data
     * holds "purchase_error_code" is a [PurchaseValidationError].
     */
    fun send(request: RpcRequest, backgroundCall: Boolean): ApiResult {
        val clientSettings = settings ?: throw IllegalStateException("This ApiClient has no JSON-RPC endpoint")
        val apiSettings = clientSettings.apiConfiguration.settings
        val body = PrenlyApiJson.objectMapper.writeValueAsString(
            linkedMapOf("jsonrpc" to "2.0", "method" to request.method, "params" to request.params, "id" to request.id)
        )
        val httpRequest = Request.Builder()
            .url(clientSettings.rpcUrl)
            .post(body.toRequestBody(JSON))
            .header(ClientHeaderCreator.HEADER_NAME, ClientHeaderCreator.createHeaderValue(apiSettings.applicationId, apiSettings.versionName))
            .header(PrenlyRestApiImpl.DEVICE_HEADER, apiSettings.deviceUuid)
            .header(BACKGROUND_HEADER, if (backgroundCall) "1" else "0")
            .apply { SessionTokenStore.current.token?.let { header(PrenlyRestApiImpl.AUTHORIZATION_HEADER, "Bearer $it") } }
            .build()
        return try {
            httpClient.newCall(httpRequest).execute().use { response ->
                val text = response.body?.string()
                if (response.code == 401) return ApiResult.failure(Unauthorized)
                if (!response.isSuccessful || text.isNullOrBlank()) {
                    return ApiResult.failure(ServerError(response.code, response.message))
                }
                val answer = PrenlyApiJson.objectMapper.readTree(text)
                val error = answer.get("error")
                if (error != null && !error.isNull) {
                    val code = error.path("code").asInt()
                    val purchaseErrorCode = error.path("data").get("purchase_error_code")
                    ApiResult.failure(
                        when {
                            code == 401 -> Unauthorized
                            purchaseErrorCode != null -> PurchaseValidationError(purchaseErrorCode.asInt())
                            else -> ServerError(code, error.path("message").asText(null))
                        }
                    )
                } else {
                    val result = answer.get("result")
                    ApiResult.success(if (result == null || result.isNull) null else PrenlyApiJson.objectMapper.writeValueAsString(result))
                }
            }
        } catch (e: IOException) {
            ApiResult.failure(NetworkError(e))
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        const val BACKGROUND_HEADER = "X-Prenly-Background"

        /** Guards the creation of [instance]. */
        @JvmField
        val lock = Any()

        /** The shared JSON-RPC client, made by the first repository that needs it. */
        @JvmField
        @Volatile
        var instance: ApiClient? = null

        /** An OkHttpClient with this builder's settings. */
        @JvmStatic
        fun ClientBuilder.toOkHttpClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectionPool(connectionPool)
                .eventListenerFactory(eventListenerFactory)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .authenticator(authenticator)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .cookieJar(cookieJar)
                .cache(cache)
                .dns(dns)
                .proxyAuthenticator(proxyAuthenticator)
                .socketFactory(socketFactory)
                .connectionSpecs(connectionSpecs.filterIsInstance<okhttp3.ConnectionSpec>())
                .protocols(protocols.filterIsInstance<okhttp3.Protocol>())
                .hostnameVerifier(hostnameVerifier)
                .certificatePinner(certificatePinner)
                .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout.toLong(), TimeUnit.MILLISECONDS)
                // The builder keeps OkHttp's default of 1024 bytes here.
                .minWebSocketMessageToCompress(minWebSocketMessageToCompress)
            callTimeout?.let { builder.callTimeout(it) }
            proxySelector?.let { builder.proxySelector(it) }
            val sslFactory = sslSocketFactory
            val manager = trustManager
            if (sslFactory != null && manager != null) builder.sslSocketFactory(sslFactory, manager)
            interceptors.filterIsInstance<okhttp3.Interceptor>().forEach { builder.addInterceptor(it) }
            networkInterceptors.filterIsInstance<okhttp3.Interceptor>().forEach { builder.addNetworkInterceptor(it) }
            return builder.build()
        }
    }
}
