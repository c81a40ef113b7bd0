package se.synenia.prenly.domain.response

/** A successful response that carries no data; there is one instance. */
class EmptyResponse private constructor() {
    override fun toString(): String = "EmptyResponse"

    companion object {
        @JvmField
        val INSTANCE = EmptyResponse()
    }
}
