/*
 * Serializes AudioItem subclasses to JSON with an added "type" field that holds their
 * AudioItemType id, and reads that field back to pick the concrete class. Writing turns the item
 * into a tree with Gson's delegate adapter, adds the id and emits the tree. Reading parses a whole
 * tree first, looks up the id, then gives the same tree to the delegate for that class. The
 * factory passed in is the one skipped when fetching delegates, so the delegate is the adapter
 * Gson would have used without this one.
 */
package se.synenia.media.audio.adapter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import timber.log.Timber

import unnamed.AudioItem
import unnamed.AudioItemException
import unnamed.AudioItemType

/** JSON field holding the [AudioItemType] id of a serialized item. */
private const val AUDIO_ITEM_TYPE_NAME = "type"

class AudioItemTypeAdapter(
    private val gson: Gson,
    private val factory: TypeAdapterFactory,
) : TypeAdapter<AudioItem>() {
    /**
     * Built on first use; it handles whole JSON trees, so the type field can be added or read
     * before the concrete adapter runs.
     */
    private val typeAdapter by lazy { gson.getAdapter(JsonElement::class.java) }

    override fun write(out: JsonWriter, value: AudioItem?) {
        if (value != null) {
            val clazz = value.javaClass
            // Compares the exact runtime class, so a subclass of a listed class finds no id; if
            // several entries match, the first wins.
            val typeIdField = AudioItemType.entries.firstOrNull { it.cls == clazz }?.id
            // An item whose class has no entry is written as JSON null and only logged, not
            // rejected.
            if (typeIdField == null) {
                out.nullValue()
                Timber.i(clazz.toString())
                return
            }
            val delegateAdapter = gson.getDelegateAdapter(factory, TypeToken.get(clazz)).toJsonTree(value).asJsonObject
            // Stops the added id from overwriting a field the item serializes under the same name.
            if (delegateAdapter.has(AUDIO_ITEM_TYPE_NAME))
                throw AudioItemException("Cannot serialize ${clazz.simpleName} because it already defines a field named [type]")
            delegateAdapter.addProperty(AUDIO_ITEM_TYPE_NAME, typeIdField)

            typeAdapter.write(out, delegateAdapter)
        } else {
            out.nullValue()
            return
        }
    }

    override fun read(`in`: JsonReader): AudioItem? {
        // A JSON null yields null, and any non-object value fails in asJsonObject.
        val tree = typeAdapter.read(`in`)?.takeUnless { it.isJsonNull }?.asJsonObject
        tree ?: return null
        try {
            val typeName = tree[AUDIO_ITEM_TYPE_NAME]?.asString
                ?: throw AudioItemException("Cannot deserialize AudioItem without the field named [type]")
            val itemType = AudioItemType.entries.firstOrNull { it.id == typeName }
            val cls = itemType?.cls
            if (cls != null)
                return gson.getDelegateAdapter(factory, TypeToken.get(cls)).fromJsonTree(tree)
            else
                throw AudioItemException("Cannot deserialize AudioItem with unrecognized type [$typeName]")
        } catch (e: ClassNotFoundException) {
            throw AudioItemException(e)
        }
    }
}
