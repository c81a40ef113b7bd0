/*
 * Lets kotlinx.serialization read and write Joda LocalDate fields as strings; classes opt in with
 * @Serializable(with = LocalDateSerializer::class).
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.LocalDate

/** Writes a Joda [LocalDate] as an ISO date such as "2024-06-02". */
object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor = PrimitiveSerialDescriptor("se.synenia.prenly.LocalDate", PrimitiveKind.STRING)

    /**
     * Joda's toString gives the ISO yyyy-MM-dd form.
     */
    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())

    /**
     * LocalDate.parse throws on non-ISO text, failing the whole decode.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}
