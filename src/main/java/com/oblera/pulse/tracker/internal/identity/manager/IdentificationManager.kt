package com.oblera.pulse.tracker.internal.identity.manager

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.internal.config.ConfigurationProvider
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager
import com.oblera.pulse.tracker.internal.network.NetworkTask
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager
import com.oblera.pulse.tracker.internal.network.PulseApi
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao
import com.oblera.pulse.tracker.internal.repository.Identity
import com.oblera.pulse.tracker.internal.repository.IdentityDao
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Makes identities ready: each identity that is not ready yet, oldest first, is sent to the
 * identity service (CIS), and its answer (environment id, JWE token, tracking decision, PPIDs,
 * refresh time) is stored with the identity marked ready. Failures are retried by the
 * [NetworkTaskManager].
 */
class IdentificationManager(
    private val pulseEnvironment: PulseEnvironment,
    private val identityDao: IdentityDao,
    private val configurationDao: ConfigurationDao,
    private val consentsManager: ConsentsManager,
    private val networkTaskManager: NetworkTaskManager,
    private val pulseApiFactory: (String) -> PulseApi,
) {
    /**
     * Told, on the business thread, about each identity that has become ready.
     */
    fun interface Listener {
        fun onIdentityReady(identity: Identity)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val identifyTask = NetworkTask { identifyPendingIdentities() }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun identify() {
        networkTaskManager.execute(identifyTask)
    }

    private fun identifyPendingIdentities(): Boolean {
        while (true) {
            val identity = identityDao.getOldestNotReady() ?: return true
            val identified = requestIdentity(identity) ?: return false
            identityDao.update(identified)
            listeners.forEach { listener ->
                try {
                    listener.onIdentityReady(identified)
                } catch (e: Exception) {
                    Log.w("PULSE", "Identity listener failed", e)
                }
            }
        }
    }

    /**
     * Null when the service could not be reached or gave no environment id or JWE token.
     */
    private fun requestIdentity(identity: Identity): Identity? {
        val adId = if (mayUseAdvertisingId(identity)) pulseEnvironment.getAdvertisingId() else null
        val request = JsonObject().apply {
            addProperty("environmentId", identity.environmentId)
            addProperty("userId", identity.userId)
            addProperty("adId", adId)
            addProperty("doTracking", toDoTracking(identity.doTrackingApp))
            add("vendors", JsonArray().apply {
                pulseEnvironment.advertisingVendors.forEach { add(it.name.lowercase(Locale.ROOT)) }
            })
        }
        val url = pulseEnvironment.getConfigurationOption("cis_url") as String?
            ?: ConfigurationProvider.getSafeCisUrl(configurationDao, pulseEnvironment)
        val response = pulseApiFactory(url).identify(url, request).execute()
        val body = (if (response.isSuccessful) response.body() else null) ?: return null
        val environmentId = body.environmentId ?: identity.environmentId
        if (TextUtils.isEmpty(environmentId) || TextUtils.isEmpty(body.jwe)) return null
        return Identity(
            identity.id,
            identity.changeType,
            environmentId,
            body.userId ?: identity.userId,
            body.adId ?: adId,
            body.jwe,
            identity.doTrackingApp,
            fromDoTracking(body.doTracking),
            true,
            body.ppId,
            body.refreshAfter,
        )
    }

    /**
     * The advertising id is never sent when the app denied tracking, and only with advertising
     * consent when the environment requires opt-in.
     */
    private fun mayUseAdvertisingId(identity: Identity): Boolean =
        identity.doTrackingApp != Identity.DENY &&
            (!pulseEnvironment.requireAdvertisingOptIn ||
                consentsManager.getConsents()?.isAdvertisingConsentAccepted() == true)

    private fun toDoTracking(doTracking: Int): Boolean? = when (doTracking) {
        Identity.ALLOW -> true
        Identity.DENY -> false
        else -> null
    }

    private fun fromDoTracking(doTracking: Boolean?): Int = when (doTracking) {
        true -> Identity.ALLOW
        false -> Identity.DENY
        null -> Identity.UNKNOWN
    }
}
