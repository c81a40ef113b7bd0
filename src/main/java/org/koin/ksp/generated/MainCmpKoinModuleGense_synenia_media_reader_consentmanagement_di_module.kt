/*
 * Builds a Koin Module from the consent-management definitions on MainCmpKoinModule, and pairs
 * each definition with a private function that takes its dependencies from the resolving Scope.
 * ConsentManagementModule is a factory, so each request calls getCmpModule again, while the other
 * types are singletons. The Prenly and no-CMP factories reach getCmpModule inside synchronized
 * lazies. The Sourcepoint factory is reached through SourcepointCmpModuleProvider, which keeps its
 * own lazy lookup.
 */
package org.koin.ksp.generated

import android.app.Application
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.FlavorCmpModuleProvider
import se.synenia.media.reader.consentmanagement.NoCmpModuleFactory
import se.synenia.media.reader.consentmanagement.PrenlyCmpModuleFactory
import se.synenia.media.reader.consentmanagement.SourcepointCmpModuleFactory
import se.synenia.media.reader.consentmanagement.SourcepointCmpModuleProvider
import se.synenia.media.reader.consentmanagement.action.CustomActionHandler
import se.synenia.media.reader.consentmanagement.action.DefaultActionHandler
import se.synenia.media.reader.consentmanagement.action.ObleraActionHandler
import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule
import se.synenia.prenly.domain.account.service.UserDataProvider
import se.synenia.prenly.domain.consentmanagement.Cmp
import unnamed.ConsentSettings

/**
 * Returns the same Module as the top-level property, and because that property has a getter, each
 * read builds a fresh Module.
 */
public val MainCmpKoinModule.module: Module
  get() = se_synenia_media_reader_consentmanagement_di_module_MainCmpKoinModule

/**
 * Koin module built from the MainCmpKoinModule annotation definitions.
 */
public val se_synenia_media_reader_consentmanagement_di_module_MainCmpKoinModule: Module
  get() = module {
    // One instance per built Module, and every ConsentManagementModule created from it reuses that
    // instance.
    val mainCmpKoinModule = MainCmpKoinModule()
    val def1 = factory<ConsentManagementModule>(qualifier = null) {
        _createConsentManagementModule(mainCmpKoinModule, this)
    }
    def1.bind(ConsentManagementModule::class)
    val def2 = single<PrenlyCmpModuleFactory> ( createdAtStart = false, qualifier = null){
        _createPrenlyCmpModuleFactory(this)
    }
    def2.bind(PrenlyCmpModuleFactory::class)
    val def3 = single<NoCmpModuleFactory> ( createdAtStart = false, qualifier = null){
        _createNoCmpModuleFactory(this)
    }
    def3.bind(NoCmpModuleFactory::class)
    val def4 = single<SourcepointCmpModuleProvider> ( createdAtStart = false, qualifier = null){
        _createSourcepointCmpModuleProvider(this)
    }
    // This is the only binding here for FlavorCmpModuleProvider, the type that
    // _createConsentManagementModule requests.
    def4.bind(FlavorCmpModuleProvider::class)
    val def5 = single<ObleraActionHandler> ( createdAtStart = false, qualifier = null){
        _createObleraActionHandler(this)
    }
    def5.bind(CustomActionHandler::class)
    val def6 = single<DefaultActionHandler> ( createdAtStart = false, qualifier = null){
        _createDefaultActionHandler(this)
    }
    // With def5, both handlers are now registered under CustomActionHandler.
    def6.bind(CustomActionHandler::class)
    // Created eagerly when the module is loaded
    val def7 = single<SourcepointCmpModuleFactory> ( createdAtStart = true, qualifier = null){
        _createSourcepointCmpModuleFactory(this)
    }
    def7.bind(SourcepointCmpModuleFactory::class)
}

private fun _createPrenlyCmpModuleFactory(it: Scope) : PrenlyCmpModuleFactory = PrenlyCmpModuleFactory(it.get(Application::class,null,null))


private fun _createNoCmpModuleFactory(it: Scope) : NoCmpModuleFactory = NoCmpModuleFactory()


/**
 * The lazy puts off resolving SourcepointCmpModuleFactory until the provider first reads it.
 */
private fun _createSourcepointCmpModuleProvider(it: Scope) : SourcepointCmpModuleProvider = SourcepointCmpModuleProvider(lazy {
    it.get(SourcepointCmpModuleFactory::class,null,null)
})


/**
 * Application, UserDataProvider and ConsentSettings must already be registered, or the first
 * resolution of this singleton fails.
 */
private fun _createObleraActionHandler(it: Scope) : ObleraActionHandler = ObleraActionHandler(it.get(Application::class,null,null),it.get(UserDataProvider::class,null,null),it.get(ConsentSettings::class,null,null))


private fun _createDefaultActionHandler(it: Scope) : DefaultActionHandler = DefaultActionHandler()


private fun _createSourcepointCmpModuleFactory(it: Scope) : SourcepointCmpModuleFactory = SourcepointCmpModuleFactory(it.get(Application::class,null,null),it.get(ConsentSettings::class,null,null))


/**
 * getOrNull passes null when no Cmp is registered. The two lazies mean only the factory that
 * getCmpModule reads is ever resolved. The provider is fetched right away, and it only holds a
 * lazy.
 */
private fun _createConsentManagementModule(mainCmpKoinModule: MainCmpKoinModule, it: Scope) : ConsentManagementModule = mainCmpKoinModule.getCmpModule(it.getOrNull(Cmp::class,null,null), lazy(LazyThreadSafetyMode.SYNCHRONIZED) { it.get(PrenlyCmpModuleFactory::class,null,null) }, lazy(LazyThreadSafetyMode.SYNCHRONIZED) { it.get(NoCmpModuleFactory::class,null,null) }, it.get(FlavorCmpModuleProvider::class,null,null))
