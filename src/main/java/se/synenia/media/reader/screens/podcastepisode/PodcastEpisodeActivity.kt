/*
 * Shows one podcast episode in its own activity, which is started through podcastEpisodeIntent.
 * The intent's extras supply the podcast title, the episode title and the art at once. onCreate
 * then fetches the full episode into Compose state, and the content recomposes when that fetch
 * finishes or fails. A failure turns the spinner into a retry button that calls the same load
 * again. All subscriptions go into one CompositeDisposable, which onDestroy disposes.
 */
package se.synenia.media.reader.screens.podcastepisode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import se.synenia.media.reader.base.R
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.Repository
import timber.log.Timber

/** Shows one episode of a podcast: what the intent tells at once, the rest once fetched. */
class PodcastEpisodeActivity : AppCompatActivity() {

    private val repository: Repository by inject()
    private val disposables = CompositeDisposable()
    /**
     * episode and loadFailed are Compose state read inside setContent, so writing to them from the
     * subscriber redraws the screen.
     */
    private val episode = mutableStateOf<PodcastEpisode?>(null)
    private val loadFailed = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings. The art URI stays nullable because the intent may
        // carry none.
        val podcastSlug = intent.getStringExtra(EXTRA_PODCAST_SLUG).orEmpty()
        val podcastTitle = intent.getStringExtra(EXTRA_PODCAST_TITLE).orEmpty()
        val episodeSlug = intent.getStringExtra(EXTRA_EPISODE_SLUG).orEmpty()
        val episodeTitle = intent.getStringExtra(EXTRA_EPISODE_TITLE).orEmpty()
        val artUri = intent.getStringExtra(EXTRA_EPISODE_ART_URI)

        // A local function, so the retry button can repeat the same request; each call adds a new
        // subscription to disposables. A result that is not a success, or an error from the
        // stream, is logged and sets loadFailed.
        fun load() = disposables.add(
            repository.getPodcastEpisode(podcastSlug, episodeSlug)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> if (result.isSuccess) episode.value = result.data else { Timber.w(result.error, "Episode not loaded"); loadFailed.value = true } },
                    { error -> Timber.w(error, "Episode not loaded"); loadFailed.value = true },
                )
        )
        load()

        setContent {
            // Fetched values take precedence over the extras: cover and title fall back to the
            // intent's until the episode loads. No image is drawn when both covers are null.
            val loaded = episode.value
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                (loaded?.coverImageUrl ?: artUri)?.let { AsyncImage(model = it, contentDescription = null) }
                Text(text = podcastTitle)
                Text(text = loaded?.title ?: episodeTitle)
                // The spinner shows until a load succeeds or fails. Retry clears loadFailed first,
                // so the spinner shows again during the new attempt.
                when {
                    loaded != null -> Text(text = loaded.description)
                    loadFailed.value -> Button(onClick = { loadFailed.value = false; load() }) {
                        Text(text = stringResource(R.string.connection_error_instructions_retry))
                    }
                    else -> CircularProgressIndicator()
                }
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The extra keys are private, so podcastEpisodeIntent is how callers build an intent with the
     * fields onCreate reads.
     */
    companion object {
        private const val EXTRA_PODCAST_SLUG = "podcast_slug"
        private const val EXTRA_PODCAST_TITLE = "podcast_title"
        private const val EXTRA_EPISODE_ART_URI = "episode_art_uri"
        private const val EXTRA_EPISODE_SLUG = "episode_slug"
        private const val EXTRA_EPISODE_TITLE = "episode_title"

        fun podcastEpisodeIntent(
            context: Context,
            podcastSlug: String,
            podcastTitle: String,
            episodeArtUri: String?,
            episodeSlug: String,
            episodeTitle: String,
        ): Intent = Intent(context, PodcastEpisodeActivity::class.java)
            .putExtra(EXTRA_PODCAST_SLUG, podcastSlug)
            .putExtra(EXTRA_PODCAST_TITLE, podcastTitle)
            .putExtra(EXTRA_EPISODE_ART_URI, episodeArtUri)
            .putExtra(EXTRA_EPISODE_SLUG, episodeSlug)
            .putExtra(EXTRA_EPISODE_TITLE, episodeTitle)
    }
}
