package se.synenia.media.reader.utils

import se.synenia.media.reader.AppVariantConfigHolder
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.device.PrenlyDeviceUuidFactory
import unnamed.AppConfigStore
import unnamed.ConfigurationRepository
import unnamed.DefaultApiProvider

/**
 * Gives code outside Koin the app's single [ConfigurationRepository], built on first use from the
 * application, its device id and the variant configuration set at start.
 */
object ConfigurationRepositoryFactory {
    @JvmStatic
    val repo: ConfigurationRepository by lazy {
        val application = SyneniaReaderApplication.getInstance()
        val variant = AppVariantConfigHolder.config
        val deviceUuid = PrenlyDeviceUuidFactory(application).deviceUuid.toString()
        ConfigurationRepository(
            DefaultApiProvider.create(application, deviceUuid, variant),
            AppConfigStore(application),
            variant,
        )
    }
}
