/*
 * Builds Gson JsonObjects describing the application, device, provider, tracker, actor and
 * geolocation from a PulseEnvironment, and each call returns a new object. Device building passes
 * each connected NetworkInfo through convertToNetworkJsonObject, which combines getNetworkType and
 * getNetworkState and drops networks whose type is not mapped. The object keeps no state between
 * calls, so the builders can be called in any order. Fields that have no real value are filled
 * with PLACEHOLDER.
 */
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

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Constructs JsonObjects from device, environment, application etc. values
 */
internal object JsonObjectFactories {
    const val PLACEHOLDER = "0"

    /**
     * Returns null when getNetworkType has no mapping for the connection type, so callers can skip
     * that network. Otherwise the object holds both the type string and the derived state string.
     */
    @JvmStatic
    fun convertToNetworkJsonObject(networkInfo: NetworkInfo): JsonObject? =
        getNetworkType(networkInfo)?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty("networkType", it)
            jsonObject.addProperty("networkState", getNetworkState(networkInfo))
            jsonObject
        }

    @JvmStatic
    fun createActor(): JsonObject = JsonObject().apply {
        addProperty("@id", PLACEHOLDER)
    }

    @JvmStatic
    fun createApplication(environment: PulseEnvironment): JsonObject {
        val properties: ApplicationProperties = environment.applicationProperties
        return JsonObject().apply {
            addProperty("@type", "Application")
            addProperty("@id", properties.sdrnSignature)
            addProperty("version", properties.versionCode)
        }
    }

    @JvmStatic
    fun createDevice(environment: PulseEnvironment): JsonObject {
        val properties = environment.deviceProperties
        return JsonObject().apply {
            addProperty("@type", "Device")
            addProperty("environmentId", PLACEHOLDER)
            addProperty("jweIds", PLACEHOLDER)
            addProperty("deviceType", properties.type)
            addProperty("hardware", properties.hardware)
            addProperty("manufacturer", properties.manufacturer)
            addProperty("model", properties.model)
            addProperty("osType", properties.osType)
            addProperty("osVersion", properties.osVersion)
            addProperty("product", properties.product)
            addProperty("release", properties.release)
            addProperty("sdkVersion", properties.sdkVersion)
            addProperty("screenSize", properties.defaultDisplaySizePixels)
            addProperty("acceptLanguage", properties.deviceLanguage)
            addProperty("userAgent", properties.userAgent)

            // Null entries and networks of unmapped type are dropped. For example, a WIFI entry,
            // an unmapped entry and a null entry give a networks array with one element.
            properties.connectedNetworkInfo.let { networkInfos ->
                if (networkInfos.isNotEmpty()) {
                    val networkConnectivity = JsonObject()
                    val networks = JsonArray()
                    networkInfos
                        .mapNotNull { info -> info?.let { convertToNetworkJsonObject(it) } }
                        .forEach { networks.add(it) }
                    // Network connectivity is only reported when at least one network is known
                    if (networks.size() > 0) {
                        networkConnectivity.addProperty("@type", "NetworkConnectivity")
                        networkConnectivity.add("networks", networks)
                        add("networkConnectivity", networkConnectivity)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the environment has no location, so the caller can leave the coordinates
     * out.
     */
    @JvmStatic
    fun createGeoCoordinates(environment: PulseEnvironment): JsonObject? =
        environment.getLocation()?.let { location ->
            JsonObject().apply {
                addProperty("@type", "GeoCoordinates")
                // Latitude and longitude pass through truncateCoordinate before they are stored.
                // Accuracy is stored as its string form, and the fix time in epoch milliseconds is
                // wrapped in a Date to use the shared date format.
                addProperty("latitude", ObleraUtils.truncateCoordinate(location.latitude))
                addProperty("longitude", ObleraUtils.truncateCoordinate(location.longitude))
                addProperty("accuracy", location.accuracy.toString())
                addProperty("timestamp", ObleraUtils.formatDate(Date(location.time)))
            }
        }

    @JvmStatic
    fun createProvider(environment: PulseEnvironment): JsonObject {
        val properties: ProviderProperties = environment.providerProperties
        return JsonObject().apply {
            addProperty("@type", "Provider")
            addProperty("@id", properties.id)
            addProperty("product", properties.product)
            addProperty("productType", properties.productType)
            // productTag is added only when TextUtils.isEmpty reports it non-empty, so an absent
            // tag leaves the key out instead of writing an empty value.
            properties.productTag.let { if (!TextUtils.isEmpty(it)) addProperty("productTag", it) }
        }
    }

    @JvmStatic
    fun createTracker(environment: PulseEnvironment): JsonObject {
        val properties: TrackerProperties = environment.trackerProperties
        return JsonObject().apply {
            addProperty("@type", "Tracker")
            addProperty("name", properties.name)
            addProperty("type", properties.type)
            // Joins versionName and versionCode with a hyphen. For example, versionName 2.1 and
            // versionCode 45 give "2.1-45".
            addProperty("version", "${properties.versionName}-${properties.versionCode}")
        }
    }

    @JvmStatic
    fun getNetworkState(networkInfo: NetworkInfo): String =
        when (networkInfo.state) {
            // Disconnected and disconnecting networks are reported as AVAILABLE, and connected and
            // connecting ones as CONNECTED. Any other state, such as SUSPENDED or UNKNOWN, falls
            // through to BOUND.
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
            // All five mobile type constants collapse into MOBILE. Any type not listed yields
            // null, which in turn makes convertToNetworkJsonObject return null.
            TYPE_MOBILE, TYPE_MOBILE_DUN, TYPE_MOBILE_HIPRI, TYPE_MOBILE_MMS, TYPE_MOBILE_SUPL
            -> NetworkType.MOBILE.type
            else -> null
        }
}
