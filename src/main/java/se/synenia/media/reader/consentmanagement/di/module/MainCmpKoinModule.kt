package se.synenia.media.reader.consentmanagement.di.module

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.FlavorCmpModuleProvider
import se.synenia.media.reader.consentmanagement.NoCmpModuleFactory
import se.synenia.media.reader.consentmanagement.PrenlyCmpModuleFactory
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.NoCmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import unnamed.ErrorLogger

/** The consent management definitions: the module for the current CMP and the factories behind it. */
@Module
@ComponentScan("se.synenia.media.reader.consentmanagement")
class MainCmpKoinModule {

    /**
     * The flavor's CMP comes first; then the app's own CMP. No configuration, or a CMP this build
     * does not include, gets the no-CMP module.
     */
    @Factory
    fun getCmpModule(
        cmp: Cmp?,
        prenlyCmpModuleFactory: Lazy<PrenlyCmpModuleFactory>,
        noCmpModuleFactory: Lazy<NoCmpModuleFactory>,
        flavorCmpModuleProvider: FlavorCmpModuleProvider,
    ): ConsentManagementModule =
        flavorCmpModuleProvider.tryCreateModule(cmp) ?: when (cmp) {
            is PrenlyCmp -> prenlyCmpModuleFactory.value.createModule(cmp)
            is NoCmp -> noCmpModuleFactory.value.createModule(cmp)
            null -> noCmpModuleFactory.value.createModule(NoCmp())
            else -> {
                ErrorLogger.logWarning("CMP not included in this build", cmp::class.simpleName)
                noCmpModuleFactory.value.createModule(NoCmp(cmp.featureByPurpose, cmp.versionHash))
            }
        }
}
