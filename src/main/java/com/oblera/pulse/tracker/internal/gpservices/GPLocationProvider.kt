package com.oblera.pulse.tracker.internal.gpservices

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Process

/**
 * Reads the last known location from Google Play services' fused location provider, without
 * blocking: each call returns the location of the previous, finished request and starts the next
 * one. Nothing is read without a location permission. Play services is looked up at run time:
 * without it [getInstance] throws and the caller falls back to no location.
 */
class GPLocationProvider private constructor(context: Context) {

    private val context: Context = context.applicationContext ?: context
    private val taskClass: Class<*> = Class.forName("com.google.android.gms.tasks.Task")
    private val fusedLocationClient: Any = Class.forName("com.google.android.gms.location.LocationServices")
        .getMethod("getFusedLocationProviderClient", Context::class.java)
        .invoke(null, this.context)!!
    private val getLastLocation = Class.forName("com.google.android.gms.location.FusedLocationProviderClient")
        .getMethod("getLastLocation")

    private var pendingTask: Any? = null
    private var lastLocation: Location? = null

    @Synchronized
    fun get(): Location? {
        if (!hasLocationPermission()) return null
        try {
            pendingTask?.let { task ->
                if (taskClass.getMethod("isComplete").invoke(task) == true) {
                    if (taskClass.getMethod("isSuccessful").invoke(task) == true) {
                        lastLocation = taskClass.getMethod("getResult").invoke(task) as Location?
                    }
                    pendingTask = null
                }
            }
            if (pendingTask == null) pendingTask = getLastLocation.invoke(fusedLocationClient)
        } catch (e: Exception) {
            // Keep the location known so far.
        }
        return lastLocation
    }

    private fun hasLocationPermission(): Boolean =
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun isGranted(permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED

    companion object {
        @Volatile
        private var instance: GPLocationProvider? = null

        @JvmStatic
        fun getInstance(context: Context): GPLocationProvider =
            instance ?: synchronized(this) {
                instance ?: GPLocationProvider(context).also { instance = it }
            }
    }
}
