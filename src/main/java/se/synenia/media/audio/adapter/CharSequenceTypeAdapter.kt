/*
 * Writes any CharSequence as its plain string and reads JSON strings back as String, so only the
 * text survives a round trip.
 */
package se.synenia.media.audio.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CharSequenceTypeAdapter : TypeAdapter<CharSequence>() {
    override fun write(out: JsonWriter, value: CharSequence?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toString())
        }
    }

    override fun read(`in`: JsonReader): CharSequence? {
        // The null token must be consumed with nextNull, or the reader stays on it.
        return if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            null
        } else {
            `in`.nextString()
        }
    }
}
