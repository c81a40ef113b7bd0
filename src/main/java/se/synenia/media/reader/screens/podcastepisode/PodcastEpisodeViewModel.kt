package se.synenia.media.reader.screens.podcastepisode

import androidx.lifecycle.ViewModel
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.Repository

/** The view model of a podcast episode. */
class PodcastEpisodeViewModel(
    private val podcastSlug: String,
    private val podcastTitle: String,
    private val episodeSlug: String,
    private val episodeTitle: String,
    private val episode: PodcastEpisode,
    private val repository: Repository,
) : ViewModel()
