package com.oblera.pulse.tracker.internal.identity.client

import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager
import com.oblera.pulse.tracker.internal.repository.Identity
import com.oblera.pulse.tracker.internal.repository.IdentityDao
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper
import com.oblera.pulse.tracker.internal.user.UserManager

/**
 * Records identity changes. Each change adds a new, not yet ready identity (a copy of the current
 * one with the change applied); events tracked from then on belong to it, and it is sent to the
 * identity service to be made ready.
 */
class IdentityClient(
    private val identityDao: IdentityDao,
    private val identificationManager: IdentificationManager,
    private val businessThreadHandler: HandlerWrapper,
    private val clientThreadHandler: HandlerWrapper = businessThreadHandler,
) {

    /**
     * Drops the environment id and JWE token, so the identity service hands out new ones.
     */
    fun resetEnvironmentId() = change { last ->
        copy(last, Identity.CHANGED_ENVIRONMENT_ID, environmentId = null, jweToken = null)
    }

    /**
     * [doTrackingApp] is Identity.ALLOW or Identity.DENY; nothing changes when it is the current
     * value.
     */
    fun setTracking(doTrackingApp: Int) = change { last ->
        if (last != null && last.doTrackingApp == doTrackingApp) null
        else copy(last, Identity.CHANGED_TRACKING, doTrackingApp = doTrackingApp)
    }

    /**
     * [userId] null means anonymous; nothing changes when it is the current user.
     */
    fun setUserId(userId: String?) = change { last ->
        if (last != null && !UserManager.isNewUser(last.userId, userId)) null
        else copy(last, Identity.CHANGED_USER_ID, userId = userId)
    }

    fun onAdvertisingConsentChanged() = change { last ->
        copy(last, Identity.CHANGED_ADVERTISEMENT_CONSENT)
    }

    /**
     * Asks the identity service again for the current identity, for example when its refresh time
     * has come.
     */
    fun refreshIdentity() = change { last ->
        copy(last, Identity.IDENTITY_REFRESH)
    }

    /**
     * Recorded on the client thread, where tracked events are stored, so an event tracked after a
     * change belongs to the new identity; identifying it runs on the business thread.
     */
    private fun change(next: (Identity?) -> Identity?) {
        clientThreadHandler.post {
            val identity = next(identityDao.getLast()) ?: return@post
            identityDao.add(identity)
            businessThreadHandler.post { identificationManager.identify() }
        }
    }

    private fun copy(
        last: Identity?,
        changeType: Int,
        environmentId: String? = last?.environmentId,
        jweToken: String? = last?.jweToken,
        userId: String? = last?.userId,
        doTrackingApp: Int = last?.doTrackingApp ?: Identity.UNKNOWN,
    ) = Identity(
        0,
        changeType,
        environmentId,
        userId,
        last?.adId,
        jweToken,
        doTrackingApp,
        last?.doTrackingCis ?: Identity.UNKNOWN,
        false,
        last?.ppId,
        last?.refreshAfter,
    )
}
