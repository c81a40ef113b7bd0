package se.synenia.prenly.domain.model.net

/** The outcome of a request whose answer carries no data: success, or the [error] it failed with. */
class ApiEmptyResponse private constructor(val error: Throwable?) {
    fun indicatesSuccess(): Boolean = error == null

    override fun toString(): String = if (error == null) "ApiEmptyResponse.success" else "ApiEmptyResponse.failure($error)"

    companion object {
        private val SUCCESS = ApiEmptyResponse(null)

        @JvmStatic
        fun success(): ApiEmptyResponse = SUCCESS

        @JvmStatic
        fun failure(error: Throwable): ApiEmptyResponse = ApiEmptyResponse(error)
    }
}
