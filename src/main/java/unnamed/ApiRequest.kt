package unnamed

/** A JSON-RPC request to run ([call]) and how its result data becomes the answer ([mapper]). T is the answer's type. */
class ApiRequest<T>(
    val mapper: (ApiResult) -> Any?,
    val call: () -> ApiResult,
)
