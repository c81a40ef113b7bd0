package com.oblera.pulse.tracker.internal.network

import android.content.Context
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper

/**
 * Used with advanced testing: the network always counts as available and nothing is registered
 * with the system.
 */
class NetworkTaskManagerForTests(
    context: Context,
    businessThreadHandler: HandlerWrapper,
    backoffStrategy: BackoffStrategy,
) : NetworkTaskManager(context, businessThreadHandler, backoffStrategy) {

    override fun init() {
    }

    override fun isNetworkAvailable(): Boolean = true
}
