/*
 * Writes dates as a date-only string in UTC, so the time of day is lost. For example, a Date at
 * 23:30 UTC writes as that day and reads back as that day's midnight UTC.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Stores a [Date] as a UTC calendar date, "yyyy-MM-dd". */
object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("unnamed.DateSerializer", PrimitiveKind.STRING)

    /**
     * Each call builds a new formatter, so no SimpleDateFormat, which is not thread-safe, is
     * shared.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(format().format(value))

    /**
     * parse throws ParseException on text that does not match the pattern.
     */
    override fun deserialize(decoder: Decoder): Date = format().parse(decoder.decodeString())!!
}
