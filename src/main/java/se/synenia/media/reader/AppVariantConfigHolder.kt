package se.synenia.media.reader

import unnamed.AppVariantConfig

/** Holds the configuration that the app module sets before the library starts. */
object AppVariantConfigHolder {
    lateinit var config: AppVariantConfig

    val configSet: Boolean
        get() = ::config.isInitialized
}
