package se.synenia.media.reader.reader

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.core.text.HtmlCompat
import org.koin.java.KoinJavaComponent
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.tts.TtsService
import timber.log.Timber
import unnamed.TtsManager

/**
 * Reads an article aloud with the device's text-to-speech engine, paragraph by paragraph. Stopping
 * keeps the position, so reading goes on from the paragraph it stopped in; [resetPos] goes back to
 * the start. [onArticleFinished] is called (on a background thread) when the last paragraph has
 * been read.
 */
class Reader(
    context: Context,
    private val ttsManager: TtsManager,
    private val onArticleFinished: () -> Unit,
) {
    /** A reader with nothing to do once an article is read, on the app's engine settings. */
    constructor() : this(SyneniaReaderApplication.context, KoinJavaComponent.get(TtsManager::class.java), {})

    /** Posted on the event bus when a link in the text is tapped; the screen stops reading. */
    class UrlSpanClickedEvent

    private var paragraphs: List<String> = emptyList()
    private var position = 0
    private var engineReady = false
    private var startWhenReady = false

    @Volatile
    private var reading = false

    private val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        engineReady = status == TextToSpeech.SUCCESS
        if (!engineReady) Timber.w("Text-to-speech engine could not start (%d)", status)
        if (engineReady && startWhenReady) startReading()
    }.apply {
        setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            override fun onDone(utteranceId: String?) {
                if (!reading) return
                position++
                if (position < paragraphs.size) {
                    speakCurrent()
                } else {
                    reading = false
                    position = 0
                    onArticleFinished()
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                Timber.w("Text-to-speech failed for %s", utteranceId)
                reading = false
            }
        })
    }

    /** Sets the article to read: its headline and its text (HTML is read as plain text). */
    fun setArticle(headline: String?, document: String?) {
        val wasReading = reading
        stopReading()
        val text = document?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }.orEmpty()
        paragraphs = (listOfNotNull(headline) + text.split("\n"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        position = 0
        if (wasReading) startReading()
    }

    fun isReading(): Boolean = reading

    fun startReading() {
        if (!engineReady) {
            startWhenReady = true
            return
        }
        if (!ttsManager.isAvailable || paragraphs.isEmpty()) return
        TtsService.register(textToSpeech)
        ttsManager.voice?.let { wanted -> textToSpeech.voices?.firstOrNull { it.name == wanted.name }?.let { textToSpeech.voice = it } }
        reading = true
        speakCurrent()
    }

    fun stopReading() {
        startWhenReady = false
        reading = false
        if (engineReady) textToSpeech.stop()
    }

    /** Goes back to the start of the article. */
    fun resetPos() {
        position = 0
    }

    /** Frees the engine; the reader cannot be used afterwards. */
    fun release() {
        stopReading()
        TtsService.unregister(textToSpeech)
        textToSpeech.shutdown()
    }

    private fun speakCurrent() {
        val paragraph = paragraphs.getOrNull(position) ?: return
        textToSpeech.speak(paragraph, TextToSpeech.QUEUE_FLUSH, null, "paragraph-$position")
    }
}
