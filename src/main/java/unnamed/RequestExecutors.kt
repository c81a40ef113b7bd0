/*
 * Builds one shared pair of fixed-size pools on the first getInstance call; their threads are
 * daemons, so they do not keep the process alive.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The thread pools requests run on: a few threads for queued requests, and one for requests that
 * should not wait behind them.
 */
class RequestExecutors private constructor() {
    val requestExecutor: ExecutorService = newPool("request", REQUEST_THREADS)

    val immediateExecutor: ExecutorService = newPool("immediate-request", 1)

    private fun newPool(name: String, threads: Int): ThreadPoolExecutor {
        val count = AtomicInteger()
        // Numbering is per pool, so the request pool names its threads request-1 to request-3.
        val factory = ThreadFactory { runnable -> Thread(runnable, "$name-${count.incrementAndGet()}").apply { isDaemon = true } }
        return ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), factory).apply {
            // Lets even core threads end after 60 idle seconds; because the queue is unbounded,
            // the pool never grows past threads and extra tasks wait.
            allowCoreThreadTimeOut(true)
        }
    }

    companion object {
        private const val REQUEST_THREADS = 3

        private val shared by lazy { RequestExecutors() }

        @JvmStatic
        fun getInstance(): RequestExecutors = shared
    }
}
