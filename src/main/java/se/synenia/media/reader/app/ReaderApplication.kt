/*
 * Fills AppVariantConfigHolder before handing over to the superclass's onCreate, so configSet is
 * already true when library start-up runs.
 */
package se.synenia.media.reader.app

import se.synenia.media.reader.AppVariantConfigHolder
import se.synenia.media.reader.BuildConfig as LibraryBuildConfig
import se.synenia.media.reader.activity.SyneniaReaderApplication
import unnamed.AppVariantConfig
import unnamed.ConfigActionHandler

/** The app module's Application: gives the reader library this variant's configuration, then starts it. */
class ReaderApplication : SyneniaReaderApplication() {

    override fun onCreate() {
        // This comes before super.onCreate() because config is lateinit and throws if read before
        // it is assigned. useCmp is false only for the noCmp flavor, and OBLERA is chosen only for
        // spidAuth: a spidAuth build with any other cmp flavor gets useCmp true and OBLERA.
        AppVariantConfigHolder.config = AppVariantConfig(
            applicationId = BuildConfig.APPLICATION_ID,
            versionCode = BuildConfig.VERSION_CODE,
            versionName = BuildConfig.VERSION_NAME,
            useCmp = LibraryBuildConfig.FLAVOR_cmp != "noCmp",
            sourcepointActionHandler = if (LibraryBuildConfig.FLAVOR_auth == "spidAuth") ConfigActionHandler.OBLERA else ConfigActionHandler.NONE,
            obleraAccountSDKRedirectURI = BuildConfig.obleraAccountSDKRedirectURI,
        )
        super.onCreate()
    }
}
