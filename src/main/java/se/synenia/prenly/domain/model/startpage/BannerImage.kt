package se.synenia.prenly.domain.model.startpage

/** A banner image for one kind of screen; sizeClass is the configuration's raw value. */
data class BannerImage(
    val sizeClass: String?,
    val deviceConfig: DeviceConfig,
    val source: String?,
) {
    /** The screen an image is meant for; Fallback suits any screen, Unknown none the app knows. */
    sealed interface DeviceConfig {
        data object PhonePortrait : DeviceConfig
        data object PhoneLandscape : DeviceConfig
        data object TabletPortrait : DeviceConfig
        data object TabletLandscape : DeviceConfig
        data object Fallback : DeviceConfig
        data object Unknown : DeviceConfig
    }
}
