package com.oblera.pulse.tracker

import android.webkit.WebView
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.hybrid.PulseHybridEventListener

/**
 * Connects a WebView running the Pulse web tracker to a native tracker (see
 * [PulseTracker.setupHybridMode]).
 */
interface HybridWebController {

    /**
     * Wires [webView] to the environment; intercepted web events go to [pulseHybridEventListener],
     * transformed for native sending when [automaticEventTransform] is set.
     */
    fun setupWebController(
        pulseEnvironment: PulseEnvironment,
        webView: WebView,
        automaticEventTransform: Boolean,
        pulseHybridEventListener: PulseHybridEventListener
    )
}
