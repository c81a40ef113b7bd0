package se.synenia.prenly.domain.model

import java.io.IOException

/** A request failure as the app's backend reports it. */
sealed class HttpError(message: String? = null, cause: Throwable? = null) : IOException(message, cause) {
    /** The user lacks access to the content (HTTP 403). */
    class AccessDeniedError(message: String? = null) : HttpError(message)

    /** The session's token is missing, expired or revoked (HTTP 401). */
    class InvalidAuthTokenError(message: String? = null) : HttpError(message)

    /** The store purchase could not be validated; prenlyErrorCode is the backend's error code. */
    class PurchaseValidationFailedError(val prenlyErrorCode: String?, message: String? = null) : HttpError(message)

    /** This app version is no longer supported (HTTP 426). */
    class AppVersionDeprecatedError(message: String? = null) : HttpError(message)

    /** The requested content does not exist (HTTP 404). */
    class NotFoundError(message: String? = null) : HttpError(message)

    /** The backend could not be reached or failed (no connection to it, or HTTP 5xx). */
    class ServerUnreachableError(message: String? = null, cause: Throwable? = null) : HttpError(message, cause)

    /** Any other failure status. */
    class UnexpectedError(val code: Int, message: String? = null) : HttpError(message)
}
