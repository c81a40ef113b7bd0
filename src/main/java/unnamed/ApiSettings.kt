package unnamed

/**
 * What every request to the app's backend needs: where the backend is, and who is asking (the
 * device and the app build).
 */
data class ApiSettings(
    val baseUrl: String,
    val deviceUuid: String,
    val applicationId: String,
    val versionName: String,
    val versionCode: Int,
) {
    companion object {
        /** The system property that, when set, replaces [DEFAULT_BASE_URL] (e.g. "http://127.0.0.1:8080/"). */
        const val BASE_URL_PROPERTY = "se.synenia.prenlyapi.baseUrl"

        /** The backend the app talks to unless [BASE_URL_PROPERTY] names another. */
        const val DEFAULT_BASE_URL = "https://api.reader.example/"

        /** The configured base URL, always ending with "/". */
        @JvmStatic
        fun configuredBaseUrl(): String {
            val url = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}
