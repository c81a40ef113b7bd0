/*
 * Kinds of network transport, each paired with a lowercase label.
 */
package com.oblera.pulse.tracker.environment

enum class NetworkType (var type: String) {
        BLUETOOTH("bluetooth"),
        ETHERNET("ethernet"),
        MOBILE("mobile"),
        VPN("vpn"),
        WIFI("wifi"),
        WIMAX("wimax");
}
