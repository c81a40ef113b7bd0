/*
 * Returns a consent-management module only when the configuration is a SourcepointCmp, building it
 * through a lazily resolved factory; any other configuration, including null, yields null.
 */
package se.synenia.media.reader.consentmanagement

import org.koin.core.annotation.Singleton

import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp


@Singleton(binds = [FlavorCmpModuleProvider::class])
class SourcepointCmpModuleProvider(
    private val sourcepointCmpModuleFactory: Lazy<SourcepointCmpModuleFactory>,
) : FlavorCmpModuleProvider {
    override fun tryCreateModule(configuration: Cmp?): ConsentManagementModule? {
        if (configuration is SourcepointCmp) {
            // The factory is resolved on first use only, so it is never created unless a
            // Sourcepoint configuration arrives.
            return sourcepointCmpModuleFactory.value.createModule(configuration)
        }
        return null
    }
}
