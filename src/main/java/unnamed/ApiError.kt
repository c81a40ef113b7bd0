package unnamed

import java.io.IOException

/** Why a JSON-RPC call failed. */
sealed class ApiError

/** The session is not (or no longer) authorised. */
object Unauthorized : ApiError() {
    override fun toString(): String = "Unauthorized"
}

/** A store purchase was not accepted; code is the backend's reason. */
data class PurchaseValidationError(val code: Int) : ApiError()

/** The backend could not be reached or answered unreadably. */
data class NetworkError(val exception: IOException) : ApiError()

/** The backend answered with an error: a JSON-RPC error code, or an HTTP status when there was no JSON-RPC answer. */
data class ServerError(val code: Int, val message: String?) : ApiError()
