/*
 * Places a TCP relay between the app and the backend and points the app's base URL at it before
 * any test. The test waits for the home page, takes the relay down, pulls to refresh and expects
 * the server error texts. It then brings the relay back and presses Try again to get the page
 * back. The compose rule runs inside a chain whose outer resource stops the app after the home
 * page has closed.
 */
package se.synenia.media.reader.screens.startpage

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.stopApp
import unnamed.ApiSettings

/** The home page when the backend goes down: the server error with a retry that brings the page back. */
@RunWith(RobolectricTestRunner::class)
class HomePageErrorTest {
    /** A TCP relay to the backend stand-in that the test can take down (connections refused) and bring back. */
    private object Relay {
        /**
         * The backend is started on the first use of Relay, and the port is taken from the URL it
         * returns.
         */
        private val target = java.net.URI(BackendStandInProcess.use()).port
        /**
         * Gets a free port from the OS and releases it at once, so the relay can bind that same
         * port each time it comes up.
         */
        private val port = ServerSocket(0).use { it.localPort }
        /**
         * Holds every server and connection socket so taking the relay down can close them all.
         */
        private val open = CopyOnWriteArrayList<java.io.Closeable>()
        val url = "http://127.0.0.1:$port/"

        var up = false
            set(value) {
                field = value
                // Closing the server socket makes accept fail and ends that loop, and closing the
                // connected pairs cuts requests in flight.
                if (value) start() else open.forEach { it.close() }
            }

        private fun start() {
            // reuseAddress lets the port be bound again right after the previous server socket on
            // it was closed.
            val server = ServerSocket().apply { reuseAddress = true; bind(java.net.InetSocketAddress("127.0.0.1", port)) }
            open += server
            thread(isDaemon = true) {
                while (true) {
                    // A failed accept, as after the server socket closes, ends the loop.
                    val client = runCatching { server.accept() }.getOrNull() ?: break
                    val backend = Socket("127.0.0.1", target)
                    open += listOf(client, backend)
                    // The two threads copy bytes in opposite directions, and when one direction
                    // ends they close the other socket, so both sides of a pair end together.
                    thread(isDaemon = true) { runCatching { client.getInputStream().copyTo(backend.getOutputStream()) }; backend.close() }
                    thread(isDaemon = true) { runCatching { backend.getInputStream().copyTo(client.getOutputStream()) }; client.close() }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtTheRelay() {
            // The relay must be up before the base URL points at it, so the first request from the
            // start page can connect.
            Relay.up = true
            System.setProperty(ApiSettings.BASE_URL_PROPERTY, Relay.url)
        }
    }

    val compose = createAndroidComposeRule<StartPageActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Stops the app after the compose rule has closed the start page.
        override fun after() = stopApp()
    }).around(compose)

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun refreshWithTheBackendDownShowsTheServerErrorAndRetryBringsThePageBack() {
        waitForText("Top stories")

        Relay.up = false
        // Swipes down over the first scrollable node, from just under its top to its bottom over
        // 600 ms, to pull the page to refresh while the relay is down.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeDown(startY = top + 10f, endY = bottom, durationMillis = 600) }
        waitForText("The server cannot be reached right now")
        compose.onNodeWithText("Please try again in a while").assertExists()

        Relay.up = true
        // The relay is up again before the retry is pressed, so the page can load once more.
        compose.onNodeWithText("Try again").performClick()
        waitForText("Top stories")
    }
}
