package se.synenia.prenlyapi.api.model.request

/** A list sent as one query value, its items joined by commas ("1,2,3"); a null list sends nothing. */
class CommaSeparatedList(private val items: List<*>?) {
    val isEmpty: Boolean
        get() = items.isNullOrEmpty()

    override fun toString(): String = items?.joinToString(",") ?: ""
}
