package com.oblera.pulse.tracker

import android.app.Application
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oblera.pulse.tracker.consents.ConsentPurpose
import com.oblera.pulse.tracker.consents.ConsentPurposes
import com.oblera.pulse.tracker.consents.ConsentSource
import com.oblera.pulse.tracker.consents.ConsentStatus
import com.oblera.pulse.tracker.consents.Consents
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.environment.PulseHostSetting
import com.oblera.pulse.tracker.hybrid.PulseHybridWebController
import com.oblera.pulse.tracker.internal.repository.PulseDatabase
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.synenia.media.reader.BackendStandInProcess

/**
 * The Pulse tracker on its own (a plain Application, so the app's Analytics does not build the
 * process-wide Pulse engine first), its hosts pointed at the backend stand-in by PulseHostSetting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PulseTrackerTest {
    companion object {
        private lateinit var base: String

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            base = BackendStandInProcess.use()
            System.setProperty(PulseHostSetting.BASE_URL_PROPERTY, base.replace("127.0.0.1", "localhost"))
        }
    }

    private fun collected(): List<JsonObject> =
        JsonParser.parseString(URL(base + "_received?path=pulse/collector").readText()).asJsonArray
            .flatMap { JsonParser.parseString(it.asString).asJsonArray }.map { it.asJsonObject }

    @Test
    fun eventIsStoredThenSentWithGlobalConsentsAndUser() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val tracker = PulseTrackerFactory.create(PulseEnvironment.Builder(context, "stand-in-client").build())
        tracker.global().enableTracking(true)
        val accepted = ConsentPurpose(ConsentStatus.ACCEPTED)
        val rejected = ConsentPurpose(ConsentStatus.REJECTED)
        tracker.global().setConsents(Consents(ConsentPurposes(accepted, rejected, rejected, accepted), ConsentSource.CMP))
        tracker.global().setUserIdentified("4711")

        // As the app does: events get the tracker-event properties (actor, device, ...).
        val events = tracker.update(TrackerEventProperties())
        events.track(JsonObject().apply { addProperty("@type", "View"); addProperty("name", "stored-first") })
        // Opens the tracker's database by the same name to watch it from the test; main-thread
        // queries are allowed because the test polls it directly.
        val database = Room.databaseBuilder(context, PulseDatabase::class.java, "PulseDatabase").allowMainThreadQueries().build()
        val deadline = System.currentTimeMillis() + 10_000
        // Storing happens off the test thread, so this polls every 50 ms for up to 10 s until an
        // event row appears.
        while (database.eventDao().getOldest() == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertNotNull("the event is stored before any dispatch", database.eventDao().getOldest())

        // A blocking track sends every stored event at once.
        events.trackBlocking(JsonObject().apply { addProperty("@type", "View"); addProperty("name", "sent-now") }, 10, TimeUnit.SECONDS)

        val sendDeadline = System.currentTimeMillis() + 10_000
        while (collected().size < 2 && System.currentTimeMillis() < sendDeadline) Thread.sleep(50)
        val sent = collected()
        // Order matters: the event stored first is sent ahead of the one tracked blocking.
        assertEquals(listOf("stored-first", "sent-now"), sent.map { it.get("name").asString })
        val event = sent.last()
        val consents = event.getAsJsonObject("consents")
        assertEquals("cmp", consents.get("source").asString)
        val purposes = consents.getAsJsonObject("purposes")
        // These must match the purposes set above, and the CMP source must be reported in lower
        // case.
        assertEquals("accepted", purposes.getAsJsonObject("CMP_ANALYTICS").get("status").asString)
        assertEquals("rejected", purposes.getAsJsonObject("CMP_MARKETING").get("status").asString)
        assertEquals("4711", event.getAsJsonObject("actor").get("@id").asString)
        assertEquals("sdrn:exampleorg:environment:stand-in-env", event.getAsJsonObject("device").get("environmentId").asString)
        // A successful send removes the events, so no oldest row remains.
        assertNull("sent events leave the database", database.eventDao().getOldest())
        database.close()
    }

    @Test
    fun hybridWebViewHandsEventsOnAndItsJweObserverGoesWithItsScreen() {
        val environment = PulseEnvironment.Builder(ApplicationProvider.getApplicationContext(), "stand-in-client").build()
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val webView = WebView(screen.get()).also { screen.get().setContentView(it) }
        val intercepted = mutableListOf<String>()
        // The last argument collects each event string the web view hands over, so the test sees
        // exactly what the interface passed on.
        PulseTrackerFactory.create(environment).setupHybridMode(webView, PulseHybridWebController(), false) { intercepted += it }

        (shadowOf(webView).getJavascriptInterface("AndroidPulseTracker") as PulseHybridWebController.PulseEventHandler).handleEvent("{}")
        assertEquals(listOf("{}"), intercepted)
        screen.destroy()
        // After the screen is destroyed, nothing may still observe the environment's JWE token.
        assertFalse(environment.jweTokenLiveData.hasObservers())
    }
}
