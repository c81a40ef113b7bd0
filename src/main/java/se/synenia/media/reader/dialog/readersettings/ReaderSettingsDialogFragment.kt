/*
 * Hosts the Compose reader settings screen inside a DialogFragment, reading from the fragment
 * arguments whether it was opened from the article reader. The voices and the TTS settings
 * callbacks both start the same system TTS settings intent, and the screen's dismiss callback
 * closes the fragment.
 */
package se.synenia.media.reader.dialog.readersettings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import se.synenia.media.reader.dialog.readersettings.state.DefaultReaderSettingsActionProcessor
import se.synenia.media.reader.dialog.readersettings.ui.ReaderSettingsDialog
import se.synenia.media.reader.ui.util.setContentWithKoin
import unnamed.LoggerHolder
import unnamed.ReaderTheme

/** Shows [ReaderSettingsDialog] as a dialog; voice and TTS links open the system TTS settings. */
class ReaderSettingsDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed and rebuilt with a new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Falls back to true when the argument is absent, matching the default of newInstance.
            val isArticleReader = requireArguments().getBoolean(ARG_IS_ARTICLE_READER, true)
            setContentWithKoin {
                ReaderTheme {
                    ReaderSettingsDialog(
                        isArticleReader = isArticleReader,
                        onOpenVoices = ::openTtsSettings,
                        onTtsSettings = ::openTtsSettings,
                        onDismiss = ::dismiss,
                    )
                }
            }
        }

    private fun openTtsSettings() {
        try {
            startActivity(Intent(DefaultReaderSettingsActionProcessor.ACTION_TTS_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            LoggerHolder.w(e)
        }
    }

    companion object {
        private const val ARG_IS_ARTICLE_READER = "is_article_reader"

        @JvmStatic
        @JvmOverloads
        fun newInstance(isArticleReader: Boolean = true): ReaderSettingsDialogFragment =
            ReaderSettingsDialogFragment().apply {
                arguments = bundleOf(ARG_IS_ARTICLE_READER to isArticleReader)
            }
    }
}
