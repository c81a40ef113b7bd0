package se.synenia.media.reader.audio

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import se.synenia.media.audio.adapter.AudioItemTypeAdapterFactory
import unnamed.AudioItemException
import unnamed.AudioQueueStorage
import unnamed.LoggerHolder
import unnamed.QueueItem

/** Stores the audio queue as JSON in its own shared preferences file. */
class SharedPreferenceAudioQueueStorage(context: Context) : AudioQueueStorage {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Serializes each item with its type id, so the queue reads back as the same item classes. */
    private val gson: Gson by lazy {
        AudioItemTypeAdapterFactory.GSON.newBuilder()
            .registerTypeAdapterFactory(AudioItemTypeAdapterFactory())
            .create()
    }

    override fun saveQueue(queue: List<QueueItem>, currentQueueItemId: Long?) {
        preferences.edit()
            .putString(KEY_QUEUE, gson.toJson(queue, QUEUE_TYPE.type))
            .apply {
                if (currentQueueItemId != null) putLong(KEY_CURRENT_ID, currentQueueItemId) else remove(KEY_CURRENT_ID)
            }
            .apply()
    }

    override fun savePosition(positionMillis: Long) {
        preferences.edit().putLong(KEY_POSITION, positionMillis).apply()
    }

    override fun loadQueue(): List<QueueItem> {
        val json = preferences.getString(KEY_QUEUE, null) ?: return emptyList()
        return try {
            // Gson fills fields without Kotlin's null checks: an item written as JSON null (a class
            // with no AudioItemType) reads back as null and is dropped here.
            @Suppress("SENSELESS_COMPARISON")
            gson.fromJson<List<QueueItem?>>(json, QUEUE_TYPE.type).orEmpty()
                .filterNotNull()
                .filter { it.audioItem != null }
        } catch (e: JsonParseException) {
            LoggerHolder.logger.logError(e)
            emptyList()
        } catch (e: AudioItemException) {
            LoggerHolder.logger.logError(e)
            emptyList()
        } catch (e: IllegalStateException) {
            LoggerHolder.logger.logError(e)
            emptyList()
        }
    }

    override fun loadCurrentQueueItemId(): Long? =
        if (preferences.contains(KEY_CURRENT_ID)) preferences.getLong(KEY_CURRENT_ID, 0L) else null

    override fun loadPosition(): Long = preferences.getLong(KEY_POSITION, 0L)

    private companion object {
        const val PREFERENCES_NAME = "audio_queue"
        const val KEY_QUEUE = "queue"
        const val KEY_CURRENT_ID = "current_queue_item_id"
        const val KEY_POSITION = "position"
        val QUEUE_TYPE = object : TypeToken<List<QueueItem?>>() {}
    }
}
