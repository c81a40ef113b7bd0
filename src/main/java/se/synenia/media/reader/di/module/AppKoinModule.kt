package se.synenia.media.reader.di.module

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import se.synenia.media.reader.AppVariantConfigHolder
import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule
import unnamed.ApiFactories
import unnamed.AppVariantConfig

/**
 * The app's root module: the legacy, CMP and API modules, the variant's configuration and the
 * application-wide coroutine scope.
 */
@Module(includes = [LegacyKoinModule::class, MainCmpKoinModule::class, ApiFactories::class])
class AppKoinModule {

    @Single
    @Named("APP_COROUTINE_SCOPE")
    fun applicationCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Single
    fun appVariantConfig(): AppVariantConfig = AppVariantConfigHolder.config
}
