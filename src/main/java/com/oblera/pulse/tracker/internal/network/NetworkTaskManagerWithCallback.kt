/*
 * Reports network availability to the base task manager from a flag kept in step with the system's
 * default network. The flag starts true, so tasks run when there is no connectivity service; init
 * seeds it from the active network, then the callback clears it on loss and, on gain, sets it and
 * has the waiting tasks run at once.
 */
package com.oblera.pulse.tracker.internal.network

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper

/**
 * For Android O and later: follows the default network through a network callback.
 */
@TargetApi(Build.VERSION_CODES.O)
class NetworkTaskManagerWithCallback(
    context: Context,
    businessThreadHandler: HandlerWrapper,
    backoffStrategy: BackoffStrategy,
) : NetworkTaskManager(context, businessThreadHandler, backoffStrategy) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    @Volatile
    private var isAvailable = true

    @SuppressLint("MissingPermission")
    override fun init() {
        val manager = connectivityManager ?: return
        try {
            // Seeds the flag before the callback's first report; with no active network, queued
            // tasks wait for onAvailable.
            isAvailable = manager.activeNetwork != null
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    isAvailable = true
                    // Called on a system thread; this only posts the backoff reset and queue run
                    // to the business thread.
                    onNetworkAvailable()
                }

                override fun onLost(network: Network) {
                    isAvailable = false
                }
            })
        } catch (e: SecurityException) {
            // Without the network-state permission the state is unknown; keep trying.
            isAvailable = true
        }
    }

    override fun isNetworkAvailable(): Boolean = isAvailable
}
