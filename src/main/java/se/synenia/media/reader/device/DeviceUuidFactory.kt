package se.synenia.media.reader.device

import java.util.UUID

/** Gives the identifier of this installation. */
interface DeviceUuidFactory {
    val deviceUuid: UUID
}
