package unnamed

import kotlinx.serialization.json.Json

/** The JSON format for stored models and JSON-RPC answers: unknown keys are skipped and absent nullable keys read as null. */
object JsonFormats {
    @JvmField
    val standard: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }
}
