/*
 * Exercises ConfigurationRepository against the backend's app configuration in three ways:
 * fetching through the app's own repository, mapping edited copies of the configuration JSON, and
 * reading back what AppConfigStore saved. applyStandIn reads the configuration file, puts the
 * backend's base URL in place of {{BASE}}, lets the test edit the Jackson tree, and passes the
 * parsed AppConfigurationTO to applyAppConfiguration. newRepository builds a fresh repository on
 * each call, and construction reads the stored configuration. The read-back test therefore fetches
 * and saves first, constructs a new repository next, and compares last.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.AppVariantConfigHolder
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.configuration.model.ButtonConfiguration
import se.synenia.prenly.domain.configuration.model.PodcastConfiguration
import se.synenia.prenly.domain.consentmanagement.NoCmp
import se.synenia.prenly.domain.model.NoAuthModule
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode
import se.synenia.prenly.domain.model.PushNotification
import se.synenia.prenly.domain.model.Spid
import se.synenia.prenly.domain.model.UserPass
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty
import se.synenia.prenlyapi.api.PrenlyApiJson
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO

@RunWith(RobolectricTestRunner::class)
class ConfigurationRepositoryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandInProcess.use()
        }
    }

    @After
    fun tearDown() = stopApp()

    /**
     * Each access builds a new AppConfigStore over the application context.
     */
    private val store get() = AppConfigStore(ApplicationProvider.getApplicationContext())

    /** A repository of its own over the app's stored configuration (read at construction). */
    private fun newRepository() = ConfigurationRepository(
        DefaultApiProvider.create(ApplicationProvider.getApplicationContext(), "device", AppVariantConfigHolder.config),
        store,
        AppVariantConfigHolder.config,
    )

    /** Maps the stand-in's configuration, changed by [edit], as a fetched one. */
    private fun ConfigurationRepository.applyStandIn(edit: (ObjectNode) -> Unit): AppConfig {
        // The relative path resolves against the test's working directory.
        val text = File("stubs/backend/data/app/configuration.json").readText().replace("{{BASE}}", BackendStandInProcess.baseUrl)
        val tree = PrenlyApiJson.objectMapper.readTree(text) as ObjectNode
        edit(tree)
        // treeToValue binds the edited tree, so each edit reaches the mapping exactly as a fetched
        // response would.
        return applyAppConfiguration(PrenlyApiJson.objectMapper.treeToValue(tree, AppConfigurationTO::class.java))
    }

    @Test
    fun fetchesTheStandInConfigurationThroughTheAppsRepository() {
        val repository = ConfigurationRepositoryFactory.repo
        val fetched = repository.fetchConfiguration(false).blockingGet()
        assertEquals("Stand-In Reader", fetched.appName)
        // mediaHost takes the base URL that was put in place of {{BASE}}.
        assertEquals(BackendStandInProcess.baseUrl, fetched.mediaHost)
        assertEquals(11, fetched.startPage!!.layout!!.parts.size)
        val home = repository.homePageConfiguration.blockingFirst()
        // assertSame requires the very same object to be passed on, not an equal copy.
        assertSame(fetched.startPage, home.startPage)
        assertFalse(home.isError)
    }

    @Test
    fun fetchedConfigurationMapsAuthSubtypesAndDropsWhatItDoesNotKnow() {
        val repository = newRepository()
        // Maps each module name to the type the mapping must produce; an unknown name must give
        // NoAuthModule.
        val auths = mapOf(
            "oauth2-authorization-code" to OAuth2AuthorizationCode::class.java,
            "spid" to Spid::class.java,
            "in-app-user-pass" to UserPass::class.java,
            "some-future-module" to NoAuthModule::class.java,
        )
        for ((module, type) in auths) {
            val auth = repository.applyStandIn {
                // Replaces the whole auth object. required is true and show_login false, so the
                // check below shows both flags carried over, even for the unknown module.
                it.set<ObjectNode>("auth", it.objectNode().put("module", module).put("enabled", true).put("show_login", false).put("required", true))
            }.auth
            assertTrue("$module gave $auth", type.isInstance(auth) && auth.required && !auth.showLogin)
        }
        val configuration = repository.applyStandIn {
            // at takes a JSON Pointer into the tree.
            val parts = it.at("/start_page/definition/layout/parts") as ArrayNode
            // Appends a part of an unknown type; the count check below expects it to be dropped.
            parts.addObject().put("type", "some-future-part")
            (parts.first { part -> part["type"].asText() == "banner" }.at("/params/target") as ObjectNode).put("type", "some-future-target")
            // An unknown consent type must map to NoCmp.
            it.set<ObjectNode>("cmp", it.objectNode().put("type", "some-future-cmp").put("version_hash", "1").set("features_by_purpose", it.objectNode()))
            (it.at("/theme/definition") as ObjectNode).remove(listOf("podcast", "buttonslinks"))
            // An empty push_notifications object must map to the defaults.
            it.set<ObjectNode>("push_notifications", it.objectNode())
        }
        val parts = configuration.startPage!!.layout!!.parts
        // Still 11 after one part was added, so the unknown part was dropped.
        assertEquals(11, parts.size)
        // A banner whose target type is unknown gets the BannerTargetEmpty object.
        assertSame(BannerTargetEmpty, parts.filterIsInstance<StartPagePartBanner>().single().params!!.target)
        assertTrue(configuration.cmp is NoCmp)
        assertEquals(PodcastConfiguration(), configuration.podcastConfiguration)
        assertEquals(ButtonConfiguration(), configuration.buttonConfiguration)
        assertEquals(PushNotification(), configuration.pushNotification)
    }

    @Test
    fun storedConfigurationReadsBackAndFallsBackToDefaults() {
        // fetchConfiguration also saves the configuration, which the next repository reads at
        // construction.
        val fetched = newRepository().fetchConfiguration(false).blockingGet()
        val reread = newRepository()
        // A configuration just saved must not count as stale.
        assertFalse(reread.configurationCache.isStale())
        // Compares every public Java field by reflection, leaving out fetchedOnline.
        for (field in AppConfig::class.java.fields.filter { it.name != "fetchedOnline" }) {
            // The field name serves as the failure message.
            assertEquals(field.name, field.get(fetched), field.get(reread.currentConfiguration))
        }

        // Optional sections left out of the stored JSON, a banner without a target and web content without params.
        val stored = Json.parseToJsonElement(store.readStoredAppConfig()!!).jsonObject
        // Drops four optional top-level sections. The first regex replaces a link target with
        // null, and the second strips the params from a web-content part.
        val trimmed = JsonObject(stored - setOf("push_notifications", "podcast", "button_configuration", "cmp")).toString()
            .replace(Regex("\"target\":\\{\"type\":\"link\",\"data\":\\{\"url\":\"[^\"]*\"\\}\\}"), "\"target\":null")
            .replace(Regex("(\"type\":\"web-content\"[^{}]*),\"params\":\\{[^{}]*\\}"), "$1")
        // Saves the edited JSON with the current time and the app's version code.
        store.saveAppConfigJson(trimmed, System.currentTimeMillis(), AppVariantConfigHolder.config.versionCode)
        val read = newRepository().currentConfiguration!!
        assertEquals(PushNotification(), read.pushNotification)
        assertEquals(PodcastConfiguration(), read.podcastConfiguration)
        assertEquals(ButtonConfiguration(), read.buttonConfiguration)
        assertTrue(read.cmp is NoCmp)
        // A target that is missing from stored JSON reads back as null, unlike an unknown target,
        // which becomes BannerTargetEmpty.
        assertNull(read.startPage!!.layout!!.parts.filterIsInstance<StartPagePartBanner>().single().params!!.target)
        assertEquals("a web content part without params is left out", 10, read.startPage!!.layout!!.parts.size)

        // An unreadable stored configuration is dropped.
        store.saveAppConfigJson("{", System.currentTimeMillis(), AppVariantConfigHolder.config.versionCode)
        // The text "{" cannot be parsed, so the new repository starts with no configuration.
        assertNull(newRepository().currentConfiguration)
        // Reading it through the new repository also cleared the stored text, rather than just
        // ignoring it.
        assertNull(store.readStoredAppConfig())
    }
}
