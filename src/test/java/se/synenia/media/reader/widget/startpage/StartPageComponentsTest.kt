/*
 * Renders two start page components on their own from hand-built state and checks only their
 * semantics tree. ArticlesComponent gets a Success state with no articles, no header or
 * description, and one colour spec for every slot; it must show no "null" text. BannerComponent
 * gets a presenter over hand-built BannerParams; under the night qualifier, with dark images only
 * for a tablet layout, its content description must still be present.
 */
package se.synenia.media.reader.widget.startpage

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.widget.startpage.banner.BannerComponentPresenter
import se.synenia.media.reader.widget.startpage.banner.ui.BannerComponent
import se.synenia.prenly.domain.model.startpage.BannerImage
import se.synenia.prenly.domain.model.startpage.banner.BannerParams
import unnamed.ColorSpec

@RunWith(RobolectricTestRunner::class)
class StartPageComponentsTest {
    /**
     * This rule is not annotated on its own; it runs only through rules, inside the
     * ExternalResource.
     */
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // The host activity of createComposeRule is not in the app's manifest.
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @After
    fun tearDown() = stopApp()

    @Test
    fun componentWithoutHeaderAndDescriptionShowsNoText() {
        // Only the resource id is set, so each colour resolves from android.R.color.black.
        val color = ColorSpec(null, null, android.R.color.black)
        val state = ArticlesStartPageComponentUiState.Success(
            emptyMap(), playAllStatus = ArticlesStartPageComponentUiState.Success.PlayAllStatus.Disabled,
            headerTextColor = color, playAllButtonTextColor = color, descriptionTextColor = color, backgroundColor = color,
            labelTextColor = color, articleBackgroundColor = color, imageBackgroundColor = color, headingTextColor = color,
            excerptTextColor = color, playButtonColor = color, queueButtonColor = color,
        )
        // Every callback is a no-op, because the test only inspects what is drawn.
        compose.setContent { ArticlesComponent(state, {}, { _, _ -> }, {}, {}) }
        // Looks for the literal text "null", the form a missing header or description takes when
        // it is turned into a string.
        assertTrue(compose.onAllNodesWithText("null").fetchSemanticsNodes().isEmpty())
    }

    @Test
    @Config(qualifiers = "night")
    fun bannerAtNightWithoutADarkImageForThisPhoneShowsTheLightOne() {
        // The light images cover a phone in portrait, the dark ones only a tablet in landscape;
        // "Banner" is the content description looked up below.
        val params = BannerParams(
            listOf(BannerImage(null, BannerImage.DeviceConfig.PhonePortrait, "light.png")),
            listOf(BannerImage(null, BannerImage.DeviceConfig.TabletLandscape, "dark.png")),
            null, "Banner",
        )
        // The presenter runs in a MainScope of its own, outside any view model.
        compose.setContent { BannerComponent(BannerComponentPresenter(params, MainScope()), "checksum") {} }
        // Passes when a node with the banner's content description is in the tree.
        compose.onNodeWithContentDescription("Banner").assertExists()
    }
}
