/*
 * Wraps another serializer so that decoding never fails on a bad value. The delegate does the work
 * in both directions, and a fixed default replaces any value whose decoding throws.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Decodes with [delegate], and gives [default] for a value the delegate cannot read (e.g. an unknown enum name). */
open class FallbackSerializer<T>(
    serialName: String,
    private val delegate: KSerializer<T>,
    private val default: T,
) : KSerializer<T> {
    /**
     * Always declared as a primitive string, whatever the delegate's own descriptor says, so
     * formats see this kind and not the delegate's.
     */
    override val descriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeSerializableValue(delegate, value)

    override fun deserialize(decoder: Decoder): T =
        try {
            decoder.decodeSerializableValue(delegate)
        } catch (e: SerializationException) {
            // Only these two exception types give the default; any other exception still
            // propagates.
            default
        } catch (e: IllegalArgumentException) {
            default
        }
}
