package se.synenia.media.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.fragment.app.DialogFragment
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import se.synenia.media.reader.activity.StartPageActivity

/**
 * The start command (see README): the host's part only. Starts the backend stand-in, launches the
 * manifest's launcher through the manifest's Application, prints the texts on the screen (and on
 * any dialog over it, and the activities it started) and saves a PNG of the window as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRunner {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // -Dstart.config=cmp:prenly-cmp,auth:spid-auth serves the default configuration with
            // those keys replaced by the fragments in src/test/resources/standin.
            val variant = System.getProperty("start.config")
            println("Backend stand-in: " + if (variant.isNullOrBlank()) BackendStandInProcess.use() else StandInVariant.use { json ->
                variant.split(',').map { it.split(':') }.forEach { (key, fragment) -> json.add(key, StandInVariant.fragment(fragment)) }
            })
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<StartPageActivity>()

    private fun texts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun semanticsTexts(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { semanticsTexts(it, out) }
    }

    /** Waits, at most 60 s, until the home page shows its parts or its error state: nothing loads and its texts stay the same for a second. */
    @Test
    fun start() {
        var last = emptyList<String>()
        var settled = 0
        val deadline = System.currentTimeMillis() + 60_000
        while (settled < 10 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // work posted from other threads
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(100)
            val shown = mutableListOf<String>().also { compose.runOnUiThread { texts(compose.activity.window.decorView, it) } }
            val loading = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isNotEmpty()
            settled = if (!loading && shown == last) settled + 1 else 0
            last = shown
        }
        compose.waitForIdle()
        compose.runOnUiThread {
            val activity = compose.activity
            val decor = activity.window.decorView
            val found = mutableListOf<String>()
            texts(decor, found)
            println("Screen of ${activity.javaClass.simpleName}:")
            found.forEach { println("  $it") }
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { dialog ->
                val dialogTexts = mutableListOf<String>()
                dialog.dialog?.window?.decorView?.let { texts(it, dialogTexts) }
                println("Dialog ${dialog.javaClass.simpleName}:")
                dialogTexts.forEach { println("  $it") }
            }
            generateSequence { shadowOf(activity.application).nextStartedActivity }
                .forEach { println("Started: ${it.component?.className}") }
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.parentFile.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${png.absolutePath}")
        }
    }
}
