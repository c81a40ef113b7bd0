package com.oblera.pulse.tracker.internal.identity.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers
import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers
import com.oblera.pulse.tracker.environment.LiveDataHolder
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager
import com.oblera.pulse.tracker.internal.repository.Identity
import com.oblera.pulse.tracker.internal.repository.IdentityDao

/**
 * Publishes the current ready identity through the [LiveDataHolder] values that environments
 * expose (environment id, JWE token, user id, tracking decision and advertising identifiers as
 * JSON).
 */
class LiveDataManager(
    private val identityDao: IdentityDao,
    identificationManager: IdentificationManager,
) {
    init {
        identificationManager.addListener { publish(it) }
    }

    /**
     * Publishes the newest ready identity kept from an earlier run; called at startup.
     */
    fun start() {
        identityDao.getLastReady()?.let { publish(it) }
    }

    private fun publish(identity: Identity) {
        LiveDataHolder.environmentIdLiveData.post(identity.environmentId)
        LiveDataHolder.jweTokenLiveData.post(identity.jweToken)
        LiveDataHolder.userIdLiveData.post(identity.userId)
        LiveDataHolder.doTrackingLiveData.post(identity.isTrackingAllowed)
        LiveDataHolder.advertisingIdentifiersLiveData.post(
            toJson(AdvertisingIdentifiers(identity.adId, identity.ppId))
        )
    }

    /**
     * {"xandr": {"ppId1", "ppId2", "adId"}, "adform": {"ppId1", "ppId2"}, "delta": {..}}, with
     * the vendors that have identifiers.
     */
    private fun toJson(identifiers: AdvertisingIdentifiers): String = JsonObject().apply {
        identifiers.xandr?.let { add("xandr", toJson(it).apply { addProperty("adId", it.adId) }) }
        identifiers.adform?.let { add("adform", toJson(it)) }
        identifiers.delta?.let { add("delta", toJson(it)) }
    }.toString()

    private fun toJson(identifiers: VendorAdIdentifiers): JsonObject = JsonObject().apply {
        addProperty("ppId1", identifiers.ppId1)
        addProperty("ppId2", identifiers.ppId2)
    }

    private fun <T> LiveData<T>.post(value: T) {
        // The holder's values are DeduplicatingLiveData, typed read-only for everyone else.
        (this as MutableLiveData<T>).postValue(value)
    }
}
