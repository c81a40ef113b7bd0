package se.synenia.prenlyapi.api.model.request

/** A span back in time as the API writes it, e.g. "1y" or "6m"; sent as its text. */
class Duration private constructor(val value: String) {
    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun offset(offset: String): Duration = Duration(offset)
    }
}
