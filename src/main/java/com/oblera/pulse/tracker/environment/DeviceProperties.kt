package com.oblera.pulse.tracker.environment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import com.oblera.pulse.tracker.api.R
import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.util.Locale

class DeviceProperties internal constructor(
    var context: Context,
    trackerProperties: TrackerProperties,
    val pulseEnvironment: PulseEnvironment,
    additionalUserAgentTokens: String?,
    isDeviceATablet: Boolean?
) {

    var sdkInt: Int

    var batteryManager: BatteryManager?

    var deviceType: String

    var deviceUserAgent: String

    var isDeviceATablet: Boolean

    val isTablet: Boolean
        get() = isDeviceATablet


    private val defaultDisplay: Display?
        get() {
            // A missing window service or a throwing lookup both give null rather than failing
            // construction.
            val windowManager = ContextUtils.getSystemService(context, Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager == null) {
                return null
            } else {
                try {
                    return windowManager.defaultDisplay
                } catch (t: Exception) {
                    // Ignore
                }

                return null
            }
        }

    /**
     * Returns the type of the device.
     *
     * @return the type of the device
     */
    val type: String
        get() = deviceType

    val userAgent: String
        get() = deviceUserAgent

    val allNetworkInfo: Array<NetworkInfo>
        /**
         * Without network-state permission the platform throws a SecurityException. The catch
         * turns that into an empty array.
         */
        @SuppressLint("MissingPermission")
        get() {
            val connectivityManager = ContextUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager == null) {
                return emptyArray()
            } else {
                try {
                    return connectivityManager.allNetworkInfo
                } catch (t: Exception) {
                    // Ignore
                }

                return emptyArray()
            }
        }

    /**
     * Convenience method to return the network info of all connected network interfaces.
     *
     * @return Array of network interfaces that are connected or an empty array of unavailable.
     */
    val connectedNetworkInfo: Array<NetworkInfo>
        get() {
            val allNetworkInfo = allNetworkInfo
            // An empty array is returned as-is.
            if (allNetworkInfo.size == 0) {
                return allNetworkInfo
            }

            // Null entries and states other than CONNECTED are skipped. The HashSet drops
            // duplicates and does not keep the platform's order.
            val connectedNetworkInfo = HashSet<NetworkInfo>()
            for (networkInfo in allNetworkInfo) {
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connectedNetworkInfo.add(networkInfo)
                }
            }

            return connectedNetworkInfo.toTypedArray()
        }

    /**
     * Returns the device language.
     *
     * @return The string of the default Locale.
     */
    val deviceLanguage: String
        get() = Locale.getDefault().toString()

    val defaultDisplaySizePixels: String?
        get() {
            val defaultDisplay = this.defaultDisplay
            if (defaultDisplay == null) {
                return null
            } else {
                try {
                    val size = Point()
                    defaultDisplay.getSize(size)
                    // Width then height in pixels, for example "1080x1920". Null is returned if
                    // the display is missing or getSize throws.
                    return size.x.toString() + "x" + size.y
                } catch (t: Exception) {
                    // Ignore
                }

                return null
            }
        }

    @get:SuppressLint("NewApi")
    private val isBatteryAbsent: Boolean
        get() {
            // getIntProperty needs API 21. Below that a battery is never reported absent, so the
            // hardware TV heuristic can't match there. A capacity of 0 is read as no battery.
            return if (sdkInt >= 21) {
                batteryManager != null && batteryManager!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) == 0
            } else {
                false
            }
        }

    /**
     * Returns the model of the device.
     *
     * @return the model of the device
     */
    val model: String
        get() = Build.MODEL

    /**
     * Returns the hardware of the device.
     *
     * @return the hardware of the device
     */
    val hardware: String
        get() = Build.HARDWARE

    val manufacturer: String
        get() = Build.MANUFACTURER

    val product: String
        get() = Build.PRODUCT

    /**
     * Returns the os type.
     *
     * @return the os type.
     */
    val osType: String
        get() = "Android"

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val release: String
        get() = Build.VERSION.RELEASE

    /**
     * Returns the SDK version.
     *
     * @return the SDK version
     */
    val sdkVersion: String
        get() = Integer.toString(Build.VERSION.SDK_INT)

    /**
     * sdkInt and batteryManager must be set before deviceType, because isLikelyTelevision reads
     * both. The tablet resource is checked first, so a tablet is never reported as a TV.
     */
    init {
        // Initializations
        this.sdkInt = Build.VERSION.SDK_INT
        // The cast allows null when the service is unavailable; isBatteryAbsent then reports
        // false.
        this.batteryManager = ContextUtils.getSystemService(context, Context.BATTERY_SERVICE) as BatteryManager?
        this.isDeviceATablet = isDeviceATablet ?: ContextUtils.getBoolean(this.context, R.bool.pulse_is_tablet_environment, false)

        // Device type
        this.deviceType = if (this.isDeviceATablet) DeviceType.TABLET.type
        else if (isLikelyTelevision()) DeviceType.TV.type
        else DeviceType.MOBILE.type

        // Device user agent
        this.deviceUserAgent = createUserAgent(trackerProperties, additionalUserAgentTokens)
    }

    /**
     * Builds the user agent for the requests (sample: `{trackerName}/{version} ({model} Android {sdk}) AppName/{appLabel} ClientId/{clientId}`)
     * plus any additional information attached to the base user agent.
     *
     * @param trackerProperties      The properties that identify the tracker.
     * @param additionalUserAgentTokens  Additional user agent information that will be appended to the base user agent.
     * @return The String with the user agent representation.
     */
    private fun createUserAgent(
        trackerProperties: TrackerProperties,
        additionalUserAgentTokens: String?
    ): String {
        // Spaces in the tracker name become '-', so "Pulse Tracker" is written as "Pulse-Tracker/"
        // and the product token stays one word. The model and label are inserted unchanged.
        var userAgent = StringBuilder(trackerProperties.name.replace(' ', '-'))
        userAgent.append("/")
        userAgent.append(trackerProperties.versionName)
        userAgent.append(" (")
        userAgent.append(model)
        userAgent.append(" ")
        userAgent.append("Android " + sdkVersion)
        userAgent.append(") ")
        userAgent.append("AppName/" + pulseEnvironment.applicationProperties.applicationLabel)
        userAgent.append(" ")
        userAgent.append("ClientId/" + pulseEnvironment.getAppClientId())

        // Null or empty extra tokens leave the base agent unchanged. Otherwise they follow it
        // after a single space.
        if (TextUtils.isEmpty(additionalUserAgentTokens)) {
            return userAgent.toString()
        } else {
            return "$userAgent $additionalUserAgentTokens"
        }
    }

    /**
     * Attempts to detect if the device is an TV.
     *
     * @return a boolean value whether the device is an TV environment
     */
    private fun isLikelyTelevision(): Boolean {
        val packageManager = context.getPackageManager()

        // API 21 and later are checked for the leanback feature; older devices for the television
        // hardware feature. A match returns before the battery heuristic runs.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {    // SDK >= 21
            if (packageManager.hasSystemFeature("android.software.leanback")) {
                return true
            }
        } else {                                        // SDK < 21
            if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                return true
            }
        }

        // Fall back to a hardware heuristic: no battery, USB host and ethernet, but no touchscreen.
        return (isBatteryAbsent && packageManager.hasSystemFeature("android.hardware.usb.host") && packageManager
            .hasSystemFeature("android.hardware.ethernet") && !packageManager
            .hasSystemFeature("android.hardware.touchscreen"))
    }

}
