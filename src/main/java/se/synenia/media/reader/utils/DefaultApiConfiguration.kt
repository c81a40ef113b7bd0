package se.synenia.media.reader.utils

import android.app.Application
import se.synenia.media.reader.device.DeviceUuidFactory
import unnamed.ApiConfiguration

/** The API's view of this installation, identified by the device's UUID. */
class DefaultApiConfiguration(
    private val application: Application,
    private val deviceUuidFactory: DeviceUuidFactory,
) : ApiConfiguration {

    override val deviceUuidString: String
        get() = deviceUuidFactory.deviceUuid.toString()
}
