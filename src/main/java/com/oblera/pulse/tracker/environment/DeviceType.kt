package com.oblera.pulse.tracker.environment

/**
 * type is the reported text for the device kind.
 */
enum class DeviceType(var type: String) {
    MOBILE("mobile"),
    TABLET("tablet"),
    TV("tv");
}
