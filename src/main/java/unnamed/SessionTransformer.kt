package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenly.domain.model.net.DataResult

/**
 * Turns a request's stream into results that never fail: in mode 0 the stream already carries
 * ApiEmptyResponse and a failure becomes a failed ApiEmptyResponse; in mode 1 each value becomes
 * a successful DataResult and a failure a failed one. Errors are mapped by
 * ApiErrorMapper.fromThrowable, and three of them act on the session: a rejected token logs the
 * user out locally, a rejected purchase is reported, a deprecated app version is announced.
 */
class SessionTransformer(
    private val sessionManager: SessionManager,
    private val purchaseListener: PurchaseListener,
    private val sessionHandler: SessionHandler,
    private val mode: Int,
) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> =
        if (mode == 0) {
            upstream
                .onErrorReturn { ApiEmptyResponse.failure(ApiErrorMapper.fromThrowable(it)) }
                .doOnNext { handleError((it as ApiEmptyResponse).error) }
        } else {
            upstream
                .map<Any> { DataResult.success(it) }
                .onErrorReturn { DataResult.failure<Any>(ApiErrorMapper.fromThrowable(it)) }
                .doOnNext { handleError((it as DataResult<*>).error) }
        }

    private fun handleError(error: Throwable?) {
        when (error) {
            is HttpError.InvalidAuthTokenError -> sessionManager.logoutLocally()
            is HttpError.PurchaseValidationFailedError -> purchaseListener.purchaseValidationFailed(error.prenlyErrorCode?.toIntOrNull() ?: 0)
            is HttpError.AppVersionDeprecatedError -> sessionHandler.onAppVersionDeprecated()
            else -> Unit
        }
    }
}
