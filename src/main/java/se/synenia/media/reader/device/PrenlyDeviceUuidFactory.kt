package se.synenia.media.reader.device

import android.app.Application
import android.content.Context
import java.util.UUID

/** Makes a random identifier on first use and keeps it in the app's preferences. */
class PrenlyDeviceUuidFactory(private val application: Application) : DeviceUuidFactory {

    override val deviceUuid: UUID by lazy {
        val preferences = application.getSharedPreferences("device_uuid", Context.MODE_PRIVATE)
        preferences.getString(KEY, null)?.let(UUID::fromString)
            ?: UUID.randomUUID().also { preferences.edit().putString(KEY, it.toString()).apply() }
    }

    private companion object {
        const val KEY = "device_uuid"
    }
}
