package unnamed

/** A JSON-RPC request whose answer carries no data; [mapper] checks the result. */
class EmptyApiRequest(
    val call: () -> ApiResult,
    val mapper: (ApiResult) -> Any?,
)
