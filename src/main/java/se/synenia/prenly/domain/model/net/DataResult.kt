package se.synenia.prenly.domain.model.net

/**
 * The outcome of a request: [data] on success, [error] on failure. A failed result's data is
 * null even though its type does not say so, so check [indicatesSuccess] (or [error]) first.
 */
class DataResult<out T> private constructor(
    @JvmField val data: T,
    @JvmField val error: Throwable?,
) {
    fun indicatesSuccess(): Boolean = error == null

    val isSuccess: Boolean
        get() = error == null

    fun getOrNull(): T? = if (error == null) data else null

    override fun toString(): String = if (error == null) "DataResult.success($data)" else "DataResult.failure($error)"

    companion object {
        @JvmStatic
        fun <T> success(data: T): DataResult<T> = DataResult(data, null)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> failure(error: Throwable): DataResult<T> = DataResult(null as T, error)
    }
}
