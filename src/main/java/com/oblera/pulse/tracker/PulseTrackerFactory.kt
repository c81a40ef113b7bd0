package com.oblera.pulse.tracker

import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.internal.Engine

/**
 * Creates root trackers. Trackers made for the same process share one engine (unless advanced
 * testing is enabled), and so one event store, identity and consent state.
 */
object PulseTrackerFactory {

    /**
     * Returns a root tracker for [pulseEnvironment]; its [PulseTracker.global] is itself.
     */
    @JvmStatic
    fun create(pulseEnvironment: PulseEnvironment): PulseTracker =
        PulseTrackerImpl(pulseEnvironment, Engine.getInstance(pulseEnvironment))
}
