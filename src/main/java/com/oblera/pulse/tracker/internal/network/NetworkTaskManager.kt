package com.oblera.pulse.tracker.internal.network

import android.content.Context
import android.util.Log
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper

/**
 * Runs network tasks in order on the business thread, only while a network is available. A task
 * that fails is retried after the [BackoffStrategy] delay; tasks behind it wait for it.
 * Subclasses tell whether a network is available and call [onNetworkAvailable] when one appears.
 */
abstract class NetworkTaskManager(
    protected val context: Context,
    private val businessThreadHandler: HandlerWrapper,
    private val backoffStrategy: BackoffStrategy,
) {
    // Touched on the business thread only.
    private val pendingTasks = ArrayDeque<NetworkTask>()
    private var failedAttempts = 0
    private var isRetryScheduled = false
    private var isRunning = false
    private val retryRunnable = Runnable {
        isRetryScheduled = false
        runPendingTasks()
    }

    /**
     * Starts listening for network changes.
     */
    abstract fun init()

    protected abstract fun isNetworkAvailable(): Boolean

    /**
     * Queues [task] unless it is already waiting, and runs the queue.
     */
    fun execute(task: NetworkTask) {
        businessThreadHandler.post {
            if (!pendingTasks.contains(task)) pendingTasks.addLast(task)
            runPendingTasks()
        }
    }

    /**
     * Runs the waiting tasks now, without waiting for the backoff delay.
     */
    fun retryNetworkOperations() {
        businessThreadHandler.post {
            if (isRetryScheduled) {
                businessThreadHandler.removeCallbacks(retryRunnable)
                isRetryScheduled = false
            }
            failedAttempts = 0
            runPendingTasks()
        }
    }

    protected fun onNetworkAvailable() {
        retryNetworkOperations()
    }

    private fun runPendingTasks() {
        // A scheduled retry will run the queue; an unavailable network waits for onNetworkAvailable.
        // Tasks queued by a running task (at once, without a looper) are run by the loop below.
        if (isRunning || isRetryScheduled || !isNetworkAvailable()) return
        isRunning = true
        try {
            runTasks()
        } finally {
            isRunning = false
        }
    }

    private fun runTasks() {
        while (pendingTasks.isNotEmpty()) {
            val task = pendingTasks.first()
            val succeeded = try {
                task.run()
            } catch (e: Exception) {
                Log.w("PULSE", "Network operation failed", e)
                false
            }
            if (!succeeded) {
                failedAttempts++
                isRetryScheduled = true
                // Without a looper nothing is scheduled; the next execute or retry runs the queue.
                if (!businessThreadHandler.postDelayed(retryRunnable, backoffStrategy.getDelayMs(failedAttempts))) {
                    isRetryScheduled = false
                }
                return
            }
            pendingTasks.removeFirst()
            failedAttempts = 0
        }
    }
}
