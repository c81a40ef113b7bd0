/*
 * Checks availability on demand from the active network info instead of keeping a flag. Init
 * registers a receiver that, on each connectivity broadcast showing a connected network, makes the
 * base manager reset its backoff and run the waiting tasks at once. A missing connectivity service
 * counts as unavailable, so queued tasks then wait.
 */
package com.oblera.pulse.tracker.internal.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper

/**
 * For Android below O: follows connectivity through the CONNECTIVITY_ACTION broadcast.
 */
@Suppress("DEPRECATION")
class NetworkTaskManagerWithReceiver(
    context: Context,
    businessThreadHandler: HandlerWrapper,
    backoffStrategy: BackoffStrategy,
) : NetworkTaskManager(context, businessThreadHandler, backoffStrategy) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    override fun init() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts also arrive when the network is lost; those are ignored, so a
                // scheduled backoff stays in place.
                if (isNetworkAvailable()) onNetworkAvailable()
            }
        }
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @SuppressLint("MissingPermission")
    override fun isNetworkAvailable(): Boolean = try {
        connectivityManager?.activeNetworkInfo?.isConnected == true
    } catch (e: SecurityException) {
        // Without the network-state permission the state is unknown; try anyway.
        true
    }
}
