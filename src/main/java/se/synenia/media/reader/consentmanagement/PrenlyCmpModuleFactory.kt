/*
 * Keeps one PrenlyCmpModule and reuses it while the configuration's version hash matches.
 * Otherwise it releases the old module and builds a new one on the shared storage.
 */
package se.synenia.media.reader.consentmanagement

import android.app.Application
import org.koin.core.annotation.Singleton
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp

@Singleton(binds = [PrenlyCmpModuleFactory::class])
class PrenlyCmpModuleFactory(private val application: Application): CmpModuleFactory<PrenlyCmp> {

    private var instance: PrenlyCmpModule? = null

    /**
     * Synchronized so that concurrent calls cannot interleave the check, the release and the
     * replacement.
     */
    @Synchronized
    override fun createModule(configuration: PrenlyCmp): ConsentManagementModule {
        if (instance?.matchesConfiguration(configuration) == true) {
            return instance!!
        }
        instance?.release()

        val storage = PrenlyConsentStorage.instance(application)

        return PrenlyCmpModule(configuration, storage)
            .also { instance = it }
    }
}
