/*
 * Shows one podcast and its episodes from a PodcastDetailsViewModel that Koin builds with the args
 * read from the starting intent. The Content composable draws the collected state and sends user
 * actions back through dispatch. The activity handles OpenEpisode itself by starting the episode
 * screen and passes every other action to the view model. Back finishes the activity.
 */
package se.synenia.media.reader.screens.podcastdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.synenia.media.reader.screens.podcastdetails.view.Content
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity

/** Shows one podcast and its episodes. */
class PodcastDetailsActivity : AppCompatActivity() {

    /**
     * The args are read on first use. A missing extra throws IllegalArgumentException with this
     * message.
     */
    private val args: PodcastDetailsArgs by lazy {
        @Suppress("DEPRECATION")
        requireNotNull(intent.getParcelableExtra<PodcastDetailsArgs>(EXTRA_ARGS)) { "PodcastDetailsArgs missing" }
    }

    /**
     * parametersOf passes the args to the Koin definition. The delegate builds the view model on
     * first access inside setContent.
     */
    private val viewModel: PodcastDetailsViewModel by viewModel { parametersOf(args) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsState()
            Content(
                state = state,
                dispatch = { action ->
                    if (action is PodcastDetailsAction.OpenEpisode) {
                        // The title comes from the current state rather than the args. The
                        // episode's id goes in as its slug, and the art falls back to the podcast
                        // cover.
                        startActivity(
                            PodcastEpisodeActivity.podcastEpisodeIntent(
                                context = this,
                                podcastSlug = args.podcastSlug,
                                podcastTitle = state.podcastTitle,
                                episodeArtUri = action.episode.imageUrl ?: args.podcastCoverImageUrl,
                                episodeSlug = action.episode.id,
                                episodeTitle = action.episode.title,
                            )
                        )
                    } else {
                        // Every action other than OpenEpisode goes to the view model.
                        viewModel.dispatch(action)
                    }
                },
                onServeBackButtonPress = { finish() },
            )
        }
    }

    companion object {
        /**
         * The same key writes the args in podcastDetailsIntent and reads them back in args.
         */
        private const val EXTRA_ARGS = "podcast_details_args"

        /**
         * The args travel as a Parcelable extra, which is the type args reads back with
         * getParcelableExtra.
         */
        fun podcastDetailsIntent(context: Context, podcastDetailsArgs: PodcastDetailsArgs): Intent =
            Intent(context, PodcastDetailsActivity::class.java).putExtra(EXTRA_ARGS, podcastDetailsArgs)
    }
}
