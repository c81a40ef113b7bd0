package com.oblera.pulse.tracker.hybrid

/**
 * Receives the events that the Pulse web tracker in a hybrid WebView hands to the app.
 */
fun interface PulseHybridEventListener {

    /**
     * [event] is the event JSON, already transformed when automatic event transform is on.
     */
    fun onPulseHybridEventIntercepted(event: String)
}
