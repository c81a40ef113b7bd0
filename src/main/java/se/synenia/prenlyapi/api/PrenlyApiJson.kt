/*
 * Holds the single Jackson mapper that PrenlyRestApiImpl hands to Retrofit's Jackson converter, so
 * every response and request body of the REST API passes through the settings here.
 */
package se.synenia.prenlyapi.api

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.joda.time.LocalDate

/** The JSON mapper for the API's transfer objects: Kotlin classes, ISO dates, and unknown fields or enum values tolerated. */
object PrenlyApiJson {
    /**
     * Built once, when the object is first used. KotlinModule lets Jackson fill constructor
     * parameters, so Kotlin defaults cover absent fields.
     */
    @JvmField
    val objectMapper: ObjectMapper = ObjectMapper()
        .registerModule(KotlinModule.Builder().build())
        .registerModule(
            SimpleModule("JodaLocalDate")
                .addSerializer(LocalDate::class.java, object : JsonSerializer<LocalDate>() {
                    // Writes a date as its ISO text, for example 2024-06-02.
                    override fun serialize(value: LocalDate, gen: JsonGenerator, serializers: SerializerProvider) =
                        gen.writeString(value.toString())
                })
                .addDeserializer(LocalDate::class.java, object : JsonDeserializer<LocalDate>() {
                    // Cuts everything from the first 'T' on, so "2024-06-02T08:15:00Z" becomes
                    // 2024-06-02. The time and zone are dropped, not converted, and a plain date
                    // passes unchanged.
                    override fun deserialize(parser: JsonParser, context: DeserializationContext): LocalDate =
                        LocalDate.parse(parser.valueAsString.substringBefore('T'))
                })
        )
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, true)
}
