/*
 * Stores a title-group component's parameters as raw JSON and converts them to and from plain
 * Kotlin values. Reads go through params, which walks jsonParams with toPlain; writes go through
 * of, which walks a plain map with toJson. The two are not exact inverses: a Long that fits in Int
 * comes back as Int, a Float comes back as Double, and an unknown value type is stored as its
 * toString text.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** A stored title-group component: its name and its parameters as JSON. */
@Serializable
data class ComponentHolder(
    val name: String? = null,
    @SerialName("params") private val jsonParams: JsonObject? = null,
) {
    /** The parameters as plain values: strings, numbers (Int where they fit), booleans, lists and maps. */
    val params: Map<String, Any?>?
        get() = jsonParams?.mapValues { (_, value) -> value.toPlain() }

    /**
     * The converters are private extensions, so only params and of reach them.
     */
    companion object {
        /** Builds a holder from plain parameter values. */
        fun of(name: String?, params: Map<String, Any?>?): ComponentHolder =
            ComponentHolder(name, params?.let { JsonObject(it.mapValues { (_, value) -> value.toJson() }) })

        private fun JsonElement.toPlain(): Any? = when (this) {
            is JsonNull -> null
            is JsonPrimitive -> when {
                // Quoted values stay strings even when they look like numbers. For unquoted values
                // the first parser that succeeds wins: true is Boolean, 3 is Int, 3000000000 is
                // Long and 1.5 is Double.
                isString -> content
                else -> booleanOrNull ?: intOrNull ?: longOrNull ?: doubleOrNull ?: content
            }
            is JsonArray -> map { it.toPlain() }
            is JsonObject -> mapValues { (_, value) -> value.toPlain() }
        }

        /**
         * Map keys become strings through toString, so a non-string key comes back as a String
         * after a round trip.
         */
        private fun Any?.toJson(): JsonElement = when (this) {
            null -> JsonNull
            is String -> JsonPrimitive(this)
            is Number -> JsonPrimitive(this)
            is Boolean -> JsonPrimitive(this)
            is Iterable<*> -> JsonArray(map { it.toJson() })
            is Map<*, *> -> JsonObject(entries.associate { (key, value) -> key.toString() to value.toJson() })
            else -> JsonPrimitive(toString())
        }
    }
}
