/*
 * Hands AudioItemTypeAdapter to Gson for AudioItem and all its subtypes. It also offers a shared
 * Gson that has the Uri and CharSequence adapters registered.
 */
package se.synenia.media.audio.adapter

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

import unnamed.AudioItem

internal class AudioItemTypeAdapterFactory : TypeAdapterFactory {
    companion object {
        val GSON by lazy { GsonBuilder()
            .registerTypeAdapter(Uri::class.java, UriTypeAdapter())
            .registerTypeHierarchyAdapter(CharSequence::class.java, CharSequenceTypeAdapter())
            .create()
        }
    }
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T>? {
        val rawType = type?.rawType ?: return null
        // Returning null makes Gson ask the next factory for any type that is not an AudioItem.
        if (!AudioItem::class.java.isAssignableFrom(rawType)) return null
        return AudioItemTypeAdapter(gson, this) as TypeAdapter<T>
    }
}
