package com.oblera.pulse.tracker.internal.consents.client

import com.oblera.pulse.tracker.consents.Consents
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper

/**
 * Takes consents from the app. A change of the advertising consent also changes the identity,
 * because it decides whether the advertising id may be sent to the identity service.
 */
class ConsentsClient(
    private val consentsManager: ConsentsManager,
    private val identityClient: IdentityClient,
    private val businessThreadHandler: HandlerWrapper,
) {
    fun setConsents(consents: Consents) {
        businessThreadHandler.post {
            val oldConsents = consentsManager.getConsents()
            consentsManager.setConsents(consents)
            if (consents.isAdvertisingConsentChanged(oldConsents)) {
                identityClient.onAdvertisingConsentChanged()
            }
        }
    }
}
