package se.synenia.media.reader.consentmanagement

import org.koin.core.annotation.Singleton
import se.synenia.prenly.domain.consentmanagement.NoCmp

/** Every configuration without a CMP gets the single [NoCmpModule]. */
@Singleton(binds = [NoCmpModuleFactory::class])
class NoCmpModuleFactory : CmpModuleFactory<NoCmp> {
    override fun createModule(configuration: NoCmp): ConsentManagementModule = NoCmpModule
}
