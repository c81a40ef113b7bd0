package com.oblera.pulse.tracker.internal.event.dispatcher

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oblera.pulse.tracker.JsonObjectFactories
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.internal.config.ConfigurationProvider
import com.oblera.pulse.tracker.internal.event.client.EventClient
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager
import com.oblera.pulse.tracker.internal.network.NetworkTask
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager
import com.oblera.pulse.tracker.internal.network.PulseApi
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao
import com.oblera.pulse.tracker.internal.repository.Event
import com.oblera.pulse.tracker.internal.repository.EventDao
import com.oblera.pulse.tracker.internal.repository.Identity
import com.oblera.pulse.tracker.internal.repository.IdentityDao
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper
import java.util.concurrent.CountDownLatch

/**
 * Sends the stored events to the data collector, oldest first, in batches per identity. New events
 * are sent at most once per dispatch interval; a blocking track sends at once. Events wait until
 * their identity is ready, and are dropped when it does not allow tracking. The identity's
 * environment id, JWE token and user fill the placeholders the tracker wrote into each event.
 */
class DispatchManager(
    private val pulseEnvironment: PulseEnvironment,
    private val eventClient: EventClient,
    private val eventDao: EventDao,
    private val identityDao: IdentityDao,
    private val configurationDao: ConfigurationDao,
    identificationManager: IdentificationManager,
    private val networkTaskManager: NetworkTaskManager,
    private val businessThreadHandler: HandlerWrapper,
    private val pulseApiFactory: (String) -> PulseApi,
) {
    private val dispatchTask = NetworkTask { dispatchAll() }

    // Touched on the business thread only.
    private var isDispatchScheduled = false
    private val scheduledDispatch = Runnable {
        isDispatchScheduled = false
        dispatch()
    }

    init {
        eventClient.addListener { latch ->
            if (latch != null) flush(latch) else scheduleDispatch(intervalBetweenDispatchesMs())
        }
        identificationManager.addListener { dispatch() }
    }

    /**
     * Sends the stored events as soon as the network allows.
     */
    fun dispatch() {
        networkTaskManager.execute(dispatchTask)
    }

    /**
     * Sends the stored events after [delayMs], unless a dispatch is already scheduled.
     */
    fun scheduleDispatch(delayMs: Long) {
        businessThreadHandler.post {
            if (!isDispatchScheduled) {
                isDispatchScheduled = true
                if (!businessThreadHandler.postDelayed(scheduledDispatch, delayMs)) isDispatchScheduled = false
            }
        }
    }

    /**
     * Tries to send everything now and counts [latch] down after that one try; what could not be
     * sent is retried like any dispatch.
     */
    private fun flush(latch: CountDownLatch) {
        businessThreadHandler.post {
            try {
                val sent = try {
                    dispatchAll()
                } catch (e: Exception) {
                    Log.w("PULSE", "Sending events failed", e)
                    false
                }
                if (!sent) dispatch()
            } finally {
                latch.countDown()
            }
        }
    }

    private fun intervalBetweenDispatchesMs(): Long =
        (pulseEnvironment.getConfigurationOption("interval_between_dispatches") as Number?)?.toLong() ?: 0L

    /**
     * False when a batch could not be sent.
     */
    private fun dispatchAll(): Boolean {
        while (true) {
            val oldest = eventDao.getOldest() ?: return true
            val identity = identityDao.get(oldest.identity)
            if (identity == null) {
                eventDao.deleteEventsForIdentity(oldest.identity)
                continue
            }
            // The identification manager dispatches again once this identity is ready.
            if (!identity.isReady()) return true
            if (!identity.isTrackingAllowed) {
                eventDao.deleteEventsForIdentity(identity.id)
                continue
            }
            val events = eventClient.prepareEvents(eventDao.getEventsForIdentity(identity.id))
            if (events.isEmpty()) continue
            if (!send(events, identity)) return false
            eventDao.delete(events)
        }
    }

    private fun send(events: List<Event>, identity: Identity): Boolean {
        val batch = JsonArray()
        events.forEach { batch.add(applyIdentity(JsonParser.parseString(it.body).asJsonObject, identity)) }
        val url = pulseEnvironment.getConfigurationOption("data_collector_url") as String?
            ?: ConfigurationProvider.getSafeDataCollectorUrl(configurationDao, pulseEnvironment)
        val response = pulseApiFactory(url).sendEvents(url, batch).execute()
        response.body()?.close()
        response.errorBody()?.close()
        return response.isSuccessful
    }

    private fun applyIdentity(event: JsonObject, identity: Identity): JsonObject {
        (event.get("device") as? JsonObject)?.let { device ->
            if (isPlaceholder(device.get("environmentId"))) device.addProperty("environmentId", identity.environmentId)
            if (isPlaceholder(device.get("jweIds"))) device.addProperty("jweIds", identity.jweToken)
        }
        (event.get("actor") as? JsonObject)?.let { actor ->
            if (identity.userId != null && isPlaceholder(actor.get("@id"))) actor.addProperty("@id", identity.userId)
        }
        return event
    }

    private fun isPlaceholder(value: JsonElement?): Boolean =
        value != null && value.isJsonPrimitive && value.asString == JsonObjectFactories.PLACEHOLDER
}
