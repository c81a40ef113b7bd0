package com.oblera.pulse.tracker.internal.identity.manager

import com.oblera.pulse.tracker.internal.identity.client.IdentityClient
import com.oblera.pulse.tracker.internal.repository.Identity
import com.oblera.pulse.tracker.internal.repository.IdentityDao
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper
import com.oblera.pulse.tracker.internal.utils.ObleraUtils

/**
 * Asks the identity service again once the refresh time ("refreshAfter") it gave for the current
 * identity has passed.
 */
class CisRefreshManager(
    private val identityDao: IdentityDao,
    private val identityClient: IdentityClient,
    identificationManager: IdentificationManager,
    private val businessThreadHandler: HandlerWrapper,
) {
    private val refreshRunnable = Runnable { identityClient.refreshIdentity() }

    init {
        identificationManager.addListener { scheduleRefresh(it) }
    }

    /**
     * Schedules the refresh of the newest ready identity; called at startup.
     */
    fun start() {
        businessThreadHandler.post { identityDao.getLastReady()?.let { scheduleRefresh(it) } }
    }

    private fun scheduleRefresh(identity: Identity) {
        val refreshAfter = identity.refreshAfter ?: return
        val refreshAt = try {
            ObleraUtils.parseDate(refreshAfter).time
        } catch (e: Exception) {
            return
        }
        businessThreadHandler.removeCallbacks(refreshRunnable)
        businessThreadHandler.postDelayed(refreshRunnable, (refreshAt - System.currentTimeMillis()).coerceAtLeast(0))
    }
}
