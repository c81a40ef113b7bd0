package com.oblera.pulse.tracker

import android.net.ConnectivityManager.TYPE_BLUETOOTH
import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_MOBILE_DUN
import android.net.ConnectivityManager.TYPE_MOBILE_HIPRI
import android.net.ConnectivityManager.TYPE_MOBILE_MMS
import android.net.ConnectivityManager.TYPE_MOBILE_SUPL
import android.net.ConnectivityManager.TYPE_VPN
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.ConnectivityManager.TYPE_WIMAX
import android.net.NetworkInfo

import com.oblera.pulse.tracker.environment.ApplicationProperties
import com.oblera.pulse.tracker.environment.NetworkState
import com.oblera.pulse.tracker.environment.NetworkType
import com.oblera.pulse.tracker.environment.ProviderProperties
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.environment.TrackerProperties
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils

import java.util.Date

import unnamed.ai3
import unnamed.fk3

/**
 * Constructs JsonObjects from device, environment, application etc. values
 */
internal object JsonObjectFactories {
    const val PLACEHOLDER = "0"

    @JvmStatic
    fun convertToNetworkJsonObject(networkInfo: NetworkInfo): fk3? =
        getNetworkType(networkInfo)?.let {
            val jsonObject = fk3()
            jsonObject.r("networkType", it)
            jsonObject.r("networkState", getNetworkState(networkInfo))
            jsonObject
        }

    @JvmStatic
    fun createActor(): fk3 = fk3().apply {
        r("@id", PLACEHOLDER)
    }

    @JvmStatic
    fun createApplication(environment: PulseEnvironment): fk3 {
        val properties: ApplicationProperties = environment.applicationProperties
        return fk3().apply {
            r("@type", "Application")
            r("@id", properties.sdrnSignature)
            r("version", properties.versionCode)
        }
    }

    @JvmStatic
    fun createDevice(environment: PulseEnvironment): fk3 {
        val properties = environment.deviceProperties
        return fk3().apply {
            r("@type", "Device")
            r("environmentId", PLACEHOLDER)
            r("jweIds", PLACEHOLDER)
            r("deviceType", properties.type)
            r("hardware", properties.hardware)
            r("manufacturer", properties.manufacturer)
            r("model", properties.model)
            r("osType", properties.osType)
            r("osVersion", properties.osVersion)
            r("product", properties.product)
            r("release", properties.release)
            r("sdkVersion", properties.sdkVersion)
            r("screenSize", properties.defaultDisplaySizePixels)
            r("acceptLanguage", properties.deviceLanguage)
            r("userAgent", properties.userAgent)

            // Null entries and unrecognised network types are dropped before the networks list is
            // checked for size.
            properties.connectedNetworkInfo.let { networkInfos ->
                if (networkInfos.isNotEmpty()) {
                    val networkConnectivity = fk3()
                    val networks = ai3()
                    networkInfos
                        .mapNotNull { info -> info?.let { convertToNetworkJsonObject(it) } }
                        .forEach { networks.p.add(it) }
                    // Network connectivity is only reported when at least one network is known
                    if (networks.p.size > 0) {
                        networkConnectivity.r("@type", "NetworkConnectivity")
                        networkConnectivity.q("networks", networks)
                        q("networkConnectivity", networkConnectivity)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun createGeoCoordinates(environment: PulseEnvironment): fk3? =
        environment.location?.let { location ->
            fk3().apply {
                r("@type", "GeoCoordinates")
                r("latitude", ObleraUtils.truncateCoordinate(location.latitude))
                r("longitude", ObleraUtils.truncateCoordinate(location.longitude))
                // Accuracy is written as its string form, while the timestamp is converted from
                // location.time milliseconds.
                r("accuracy", location.accuracy.toString())
                r("timestamp", ObleraUtils.formatDate(Date(location.time)))
            }
        }

    @JvmStatic
    fun createProvider(environment: PulseEnvironment): fk3 {
        val properties: ProviderProperties = environment.providerProperties
        return fk3().apply {
            r("@type", "Provider")
            r("@id", properties.id)
            r("product", properties.product)
            r("productType", properties.productType)
            // productTag is left out entirely when empty rather than written as an empty value.
            properties.productTag.let { if (!TextUtils.isEmpty(it)) r("productTag", it) }
        }
    }

    @JvmStatic
    fun createTracker(environment: PulseEnvironment): fk3 {
        val properties: TrackerProperties = environment.trackerProperties
        return fk3().apply {
            r("@type", "Tracker")
            r("name", properties.name)
            r("type", properties.type)
            // Joins name and code with a dash, e.g. versionName 2.1.0 and versionCode 42 give
            // "2.1.0-42".
            r("version", "${properties.versionName}-${properties.versionCode}")
        }
    }

    @JvmStatic
    fun getNetworkState(networkInfo: NetworkInfo): String =
        when (networkInfo.state) {
            // Disconnected or disconnecting networks count as available, and connecting ones
            // already count as connected.
            NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTING
            -> NetworkState.AVAILABLE.state
            NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING
            -> NetworkState.CONNECTED.state
            else
            -> NetworkState.BOUND.state
        }


    @JvmStatic
    fun getNetworkType(networkInfo: NetworkInfo): String? =
        when (networkInfo.type) {
            TYPE_WIMAX -> NetworkType.WIMAX.type
            TYPE_BLUETOOTH -> NetworkType.BLUETOOTH.type
            TYPE_VPN -> NetworkType.VPN.type
            TYPE_ETHERNET -> NetworkType.ETHERNET.type
            TYPE_WIFI -> NetworkType.WIFI.type
            // All mobile subtypes collapse into the single MOBILE type.
            TYPE_MOBILE, TYPE_MOBILE_DUN, TYPE_MOBILE_HIPRI, TYPE_MOBILE_MMS, TYPE_MOBILE_SUPL
            -> NetworkType.MOBILE.type
            else -> null
        }
}
