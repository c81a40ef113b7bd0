package se.synenia.media.reader.net.apiRequestHandle

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Runs API request jobs off the main thread, a few at a time, in the order they are posted. A job
 * reports its own result (e.g. through callbacks or events); a job that throws is only logged.
 */
object ApiRequestHandler {
    private const val PARALLEL_REQUESTS = 3

    private val executor: ExecutorService = Executors.newFixedThreadPool(PARALLEL_REQUESTS) { runnable ->
        Thread(runnable, "api-request").apply { isDaemon = true }
    }

    @JvmStatic
    fun postRequest(job: Runnable) {
        executor.execute {
            try {
                job.run()
            } catch (e: Exception) {
                Timber.e(e, "API request job failed")
            }
        }
    }
}
