package unnamed

/** Identifies this installation. */
interface DeviceInfoProvider {
    val deviceUuidString: String
}
