package com.oblera.pulse.tracker

import com.oblera.pulse.tracker.environment.PulseEnvironment

import com.google.gson.JsonObject

/**
 * Supplied to PulseTracker.update to apply environment values onto an event and return the
 * transformed event.
 */
interface Transform {

    /**
     * Apply values to the given event Json object from the given PulseEnvironment
     *
     * @param event
     * The event Json data on which the given PulseEnvironment values are applied
     * @param environment The given PulseEnvironment values that will be applied to the event
     *
     * @return Transformed Json data
     */
    fun apply(event: JsonObject, environment: PulseEnvironment): JsonObject
}
