package se.synenia.media.reader.podcastmanager

import se.synenia.prenly.domain.model.Repository

/** Gives the app's podcasts from the repository. */
class PodcastManager(private val repository: Repository)
