package se.synenia.media.reader.widget.startpage

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.stopApp
import unnamed.ColorSpec

@RunWith(RobolectricTestRunner::class)
class ArticlesComponentTest {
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
        val color = ColorSpec(null, null, android.R.color.black)
        val state = ArticlesStartPageComponentUiState.Success(
            emptyMap(), playAllStatus = ArticlesStartPageComponentUiState.Success.PlayAllStatus.Disabled,
            headerTextColor = color, playAllButtonTextColor = color, descriptionTextColor = color, backgroundColor = color,
            labelTextColor = color, articleBackgroundColor = color, imageBackgroundColor = color, headingTextColor = color,
            excerptTextColor = color, playButtonColor = color, queueButtonColor = color,
        )
        compose.setContent { ArticlesComponent(state, {}, { _, _ -> }, {}, {}) }
        assertTrue(compose.onAllNodesWithText("null").fetchSemanticsNodes().isEmpty())
    }
}
