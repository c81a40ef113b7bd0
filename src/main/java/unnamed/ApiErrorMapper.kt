package unnamed

import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException
import se.synenia.prenly.domain.model.HttpError

/** Turns a JSON-RPC failure into the exception the rest of the app handles. */
object ApiErrorMapper {
    const val ACCESS_DENIED = 403
    const val NOT_FOUND = 404
    const val APP_VERSION_DEPRECATED = 426

    @JvmStatic
    fun toException(error: ApiError): Throwable = when (error) {
        Unauthorized -> HttpError.InvalidAuthTokenError()
        is PurchaseValidationError -> HttpError.PurchaseValidationFailedError(error.code.toString())
        is NetworkError -> when (error.exception) {
            is ConnectException, is SocketTimeoutException -> HttpError.ServerUnreachableError(error.exception.message, error.exception)
            else -> error.exception
        }
        is ServerError -> when {
            error.code == ACCESS_DENIED -> HttpError.AccessDeniedError(error.message)
            error.code == NOT_FOUND -> HttpError.NotFoundError(error.message)
            error.code == APP_VERSION_DEPRECATED -> HttpError.AppVersionDeprecatedError(error.message)
            error.code in 500..599 -> HttpError.ServerUnreachableError(error.message)
            else -> HttpError.UnexpectedError(error.code, error.message)
        }
    }

    /**
     * Turns a REST call's failure into the exception the rest of the app handles: an HTTP status
     * by its meaning (401 the session, 402 a rejected purchase, 403 access, 404, 426 the app
     * version, 5xx the server), a failed connection as an unreachable server. Anything else is
     * kept as it is.
     */
    @JvmStatic
    fun fromThrowable(error: Throwable): Throwable = when (error) {
        is HttpError -> error
        is HttpException -> when (val code = error.code()) {
            401 -> HttpError.InvalidAuthTokenError(error.message())
            402 -> HttpError.PurchaseValidationFailedError(error.response()?.errorBody()?.string()?.trim()?.takeIf { it.isNotEmpty() })
            ACCESS_DENIED -> HttpError.AccessDeniedError(error.message())
            NOT_FOUND -> HttpError.NotFoundError(error.message())
            APP_VERSION_DEPRECATED -> HttpError.AppVersionDeprecatedError(error.message())
            in 500..599 -> HttpError.ServerUnreachableError(error.message(), error)
            else -> HttpError.UnexpectedError(code, error.message())
        }
        is ConnectException, is SocketTimeoutException -> HttpError.ServerUnreachableError(error.message, error)
        else -> error
    }
}
