package unnamed

/** Identifies this installation to the app's API. */
interface ApiConfiguration : DeviceInfoProvider
