package com.oblera.pulse.tracker.internal.startup

import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatchManager
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataManager
import com.oblera.pulse.tracker.internal.identity.manager.CisRefreshManager
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager
import com.oblera.pulse.tracker.internal.repository.CleanerDao
import com.oblera.pulse.tracker.internal.repository.Identity
import com.oblera.pulse.tracker.internal.repository.IdentityDao

/**
 * Brings the engine up on the business thread: trims the database, makes sure there is an
 * identity for new events, publishes the stored identity, resumes identification and sends the
 * events left from earlier runs after the preparation delay.
 */
class StartupManager(
    private val pulseEnvironment: PulseEnvironment,
    private val identityDao: IdentityDao,
    private val cleanerDao: CleanerDao,
    private val identificationManager: IdentificationManager,
    private val liveDataManager: LiveDataManager,
    private val cisRefreshManager: CisRefreshManager,
    private val dispatchManager: DispatchManager,
) {
    fun start() {
        cleanerDao.clean(MAX_EVENTS, MAX_IDENTITIES)
        if (identityDao.getLast() == null) {
            identityDao.add(
                Identity(
                    0, Identity.CHANGED_ALL, null, null, null, null,
                    Identity.UNKNOWN, Identity.UNKNOWN, false, null, null
                )
            )
        }
        liveDataManager.start()
        cisRefreshManager.start()
        identificationManager.identify()
        dispatchManager.scheduleDispatch(
            (pulseEnvironment.getConfigurationOption("preparation_delay") as Number?)?.toLong() ?: 0L
        )
    }

    private companion object {
        const val MAX_EVENTS = 5000
        const val MAX_IDENTITIES = 20
    }
}
