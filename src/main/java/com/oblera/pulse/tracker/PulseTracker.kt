package com.oblera.pulse.tracker

import android.webkit.WebView

import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.hybrid.PulseHybridEventListener

import java.util.concurrent.TimeUnit

import com.google.gson.JsonObject

/**
 * Environment values are fixed per instance; update returns another tracker rather than changing
 * this one.
 */
interface PulseTracker {

    fun global(): GlobalPulseTracker

    /**
     * Values from this environment are combined with any additionalProperties when events are
     * built and sent.
     */
    val pulseEnvironment: PulseEnvironment

    /**
     * Creates and configures a new tracker instance with updated PulseEnvironment
     *
     * @param transform Provides access to set new values to the tracker environment
     */
    fun update(transform: Transform): PulseTracker

    /**
     * Sends Pulse event to Pulse system
     */
    fun track()

    /**
     * Sends Pulse event to Pulse system
     *
     * @param additionalProperties Additional properties to be tracked in an additionalProperties field
     */
    fun track(additionalProperties: JsonObject?)

    /**
     * Stores the event in the cache and immediately attempts to flush the cache on the calling thread
     */
    fun trackBlocking()

    /**
     * Stores the event in the cache and immediately attempts to flush the cache on the calling thread
     *
     * @param additionalProperties Additional properties to be tracked in an additionalProperties field
     * @param timeout      Lets the flush keep the process alive for at most [timeout] * [unit] and then returns
     * Setting the timeout to zero or null, will disable the timeout and let the
     * flush run until it's finished
     * @param unit         the time unit of the timeout argument (if the timeout is !null)
     */
    fun trackBlocking(additionalProperties: JsonObject?, timeout: Long?, unit: TimeUnit?)

    /**
     * Build a Json object out of the given environment and the additionalProperties.
     *
     * @param additionalProperties Additional properties to be tracked in an additionalProperties field
     */
    fun build(additionalProperties: JsonObject?): JsonObject

    /**
     * The WebView is wired to this tracker; automaticEventTransform and the listener are passed
     * through with it.
     */
    fun setupHybridMode(
        webView: WebView,
        webController: HybridWebController,
        automaticEventTransform: Boolean,
        pulseHybridEventListener: PulseHybridEventListener
    )
}
