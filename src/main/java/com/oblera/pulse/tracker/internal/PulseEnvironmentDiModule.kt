package com.oblera.pulse.tracker.internal

import com.oblera.pulse.tracker.environment.PulseEnvironment

/**
 * Gives the other DI modules the environment the engine was created for.
 */
class PulseEnvironmentDiModule(private val pulseEnvironment: PulseEnvironment) {
    fun providePulseEnvironment(): PulseEnvironment = pulseEnvironment
}
