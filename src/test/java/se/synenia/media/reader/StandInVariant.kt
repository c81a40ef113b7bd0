package se.synenia.media.reader

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import unnamed.ApiSettings

/**
 * A backend stand-in of its own (once per test JVM) over a copy of stubs/backend/data, whose app
 * configuration a test sets with [configure]; the stand-in reads its files on each request.
 * Fragments for the configuration are in src/test/resources/standin.
 */
object StandInVariant {
    private val dataDir: File by lazy {
        Files.createTempDirectory("standin-data").toFile().also { File("stubs/backend/data").copyRecursively(it) }
    }

    private val baseUrl: String by lazy {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/backend/BackendStandIn.java", "0", dataDir.path)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy(); process.waitFor(5, TimeUnit.SECONDS) })
        val reader = process.inputStream.bufferedReader()
        "http://127.0.0.1:" + generateSequence { reader.readLine() }.first { it.startsWith("BACKEND_PORT=") }.substringAfter("=") + "/"
    }

    /** Serves the default configuration changed by [edit], starts the stand-in if needed and points the app at it. */
    fun use(edit: (JsonObject) -> Unit): String {
        configure(edit)
        return baseUrl.also { System.setProperty(ApiSettings.BASE_URL_PROPERTY, it) }
    }

    /** From now on serves the default configuration changed by [edit]. */
    fun configure(edit: (JsonObject) -> Unit) {
        val json = JsonParser.parseString(File("stubs/backend/data/app/configuration.json").readText()).asJsonObject
        edit(json)
        File(dataDir, "app/configuration.json").writeText(json.toString())
    }

    /** The JSON fragment src/test/resources/standin/[name].json. */
    fun fragment(name: String): JsonObject =
        JsonParser.parseString(javaClass.getResource("/standin/$name.json")!!.readText()).asJsonObject
}
