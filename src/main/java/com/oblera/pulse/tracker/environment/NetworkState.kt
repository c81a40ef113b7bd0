/*
 * Network states, each carrying a lowercase text label.
 */
package com.oblera.pulse.tracker.environment

enum class NetworkState (var state: String) {
        AVAILABLE("available"), CONNECTED("connected"), BOUND("bound")
}
