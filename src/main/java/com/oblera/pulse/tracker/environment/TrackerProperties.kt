/*
 * Reports fixed name, type and version-name strings for the tracker, and reads its version code
 * from build configuration on each access.
 */
package com.oblera.pulse.tracker.environment

import com.oblera.pulse.tracker.api.BuildConfig

class TrackerProperties {
    val name: String
        get() = "AndroidPulseTracker"

    val type: String
        get() = "Android"

    val versionCode: Int
        get() = BuildConfig.TRACKER_VERSION_CODE.toInt()

    val versionName: String
        get() = "10.0.2"
}
