package se.synenia.media.reader

import java.io.File
import java.util.concurrent.TimeUnit
import com.oblera.pulse.tracker.environment.PulseHostSetting
import unnamed.ApiSettings

/**
 * Starts stubs/backend/BackendStandIn.java once per test JVM, on a free port of 127.0.0.1, and
 * points the app's API base URL setting (and the Pulse tracker's) at it.
 */
object BackendStandInProcess {
    val baseUrl: String by lazy {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/backend/BackendStandIn.java", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy(); process.waitFor(5, TimeUnit.SECONDS) })
        val reader = process.inputStream.bufferedReader()
        val port = generateSequence { reader.readLine() }
            .first { it.startsWith("BACKEND_PORT=") }
            .substringAfter("=")
        "http://127.0.0.1:$port/"
    }

    /** Starts the stand-in if needed and points the app's and the Pulse tracker's base URLs at it. */
    fun use(): String = baseUrl.also {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, it)
        System.setProperty(PulseHostSetting.BASE_URL_PROPERTY, it.replace("127.0.0.1", "localhost"))
    }
}
