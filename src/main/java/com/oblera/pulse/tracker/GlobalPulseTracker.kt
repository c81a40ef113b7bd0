package com.oblera.pulse.tracker

import com.oblera.pulse.tracker.consents.Consents

/**
 * The root tracker returned by [PulseTracker.global]. Its settings are shared by every tracker
 * derived from it through [PulseTracker.update].
 */
interface GlobalPulseTracker : PulseTracker {

    /**
     * Stores the user's consents; they are added to every event sent from now on.
     */
    fun setConsents(consents: Consents)

    /**
     * Identifies the logged-in user; a different user than before starts a new session.
     */
    fun setUserIdentified(user: String)

    /**
     * Forgets the logged-in user; events are tracked anonymously from now on.
     */
    fun setUserAnonymous()

    /**
     * Drops the current environment id, so that a new one is fetched, and starts a new session.
     */
    fun resetEnvironmentId()

    /**
     * Allows (true) or denies (false) tracking on behalf of the app.
     */
    fun enableTracking(enableTracking: Boolean)
}
