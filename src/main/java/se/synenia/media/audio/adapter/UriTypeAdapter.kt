/*
 * Stores a Uri as its string form and rebuilds it with Uri.parse, mapping JSON null to null in
 * both directions.
 */
package se.synenia.media.audio.adapter

import android.net.Uri

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class UriTypeAdapter : TypeAdapter<Uri>() {
    override fun write(out: JsonWriter, value: Uri?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toString())
        }
    }

    override fun read(`in`: JsonReader): Uri? {
        return if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            null
        } else {
            // Uri.parse does not validate, so any string read here becomes a Uri.
            Uri.parse(`in`.nextString())
        }
    }
}
