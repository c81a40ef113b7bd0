package unnamed

/** What the API is built from: its configuration and the HTTP client for the REST API. */
class ApiContainer(
    val apiConfigurationHolder: ApiConfigurationHolder,
    val apiClient: ApiClient,
)
