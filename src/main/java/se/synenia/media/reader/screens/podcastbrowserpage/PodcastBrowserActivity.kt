/*
 * Shows the podcast list as a Compose screen and opens the details screen for a tapped channel.
 * The view model comes from Koin, and the screen composes again on each new state it emits, read
 * through collectAsState. A spinner replaces the list only while a load runs and there are no
 * channels yet. A tap hands the channel's slug, title and cover image address to the details
 * activity in a PodcastDetailsArgs.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsActivity
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsArgs

/** Lists every podcast; tapping one opens its details. */
class PodcastBrowserActivity : AppCompatActivity() {

    private val viewModel: PodcastBrowserViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsState()
            // With loading true and three channels already loaded, the list stays on screen. A
            // failed first load ends with loading false and no channels, so it shows an empty list
            // rather than the spinner.
            if (state.loading && state.podcastChannels.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Compose requires lazy-list keys to be unique, so no two channels may share a
                    // slug. The key keeps each row tied to its channel when the list is replaced.
                    items(state.podcastChannels, key = { it.slug }) { channel ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { openPodcast(channel) }
                                .padding(16.dp),
                        ) {
                            Text(text = channel.title)
                            // The view model fills publication from the podcast's author.
                            Text(text = channel.publication)
                        }
                    }
                }
            }
        }
    }

    private fun openPodcast(channel: PodcastChannelItem) {
        // The details screen uses the cover address as the episode art whenever an episode has no
        // image of its own.
        startActivity(
            PodcastDetailsActivity.podcastDetailsIntent(
                this,
                PodcastDetailsArgs(podcastSlug = channel.slug, podcastTitle = channel.title, podcastCoverImageUrl = channel.imageUrl),
            )
        )
    }

    companion object {
        /**
         * This is the intent to start this screen; it carries no extras.
         */
        fun podcastBrowserIntent(context: Context): Intent = Intent(context, PodcastBrowserActivity::class.java)
    }
}
