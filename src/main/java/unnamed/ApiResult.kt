package unnamed

/** The outcome of a JSON-RPC call: the "result" as JSON text, or the error. */
class ApiResult(
    val data: String?,
    val error: ApiError?,
) {
    companion object {
        @JvmStatic
        fun success(data: String?) = ApiResult(data, null)

        @JvmStatic
        fun failure(error: ApiError) = ApiResult(null, error)
    }
}

/** A successful JSON-RPC answer's data. */
typealias ApiResponse = ApiResult
