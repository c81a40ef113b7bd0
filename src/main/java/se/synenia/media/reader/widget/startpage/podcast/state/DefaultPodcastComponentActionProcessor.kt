/*
 * loadEpisodes runs as one Orbit intent. It marks the state loading, awaits the first emission
 * from the repository, maps the episodes to items, merges in an empty player state, and then
 * starts following PlayerStateHolder. From then on, each player emission runs a new intent that
 * recomputes every episode's play and queue status from the list already in state. The toggles
 * read the status stored on the item they are given to choose a direction. The single subscription
 * lives until dispose.
 */
package se.synenia.media.reader.widget.startpage.podcast.state

import android.net.Uri
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.rx3.awaitFirstOrNull
import org.orbitmvi.orbit.ContainerHost
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.widget.startpage.ArticleItemData
import se.synenia.media.reader.widget.startpage.podcast.entity.PodcastEpisodeItem
import se.synenia.prenly.domain.model.Repository
import unnamed.LoggerHolder
import unnamed.PlaybackStatus
import unnamed.PlayerState
import unnamed.UrlAudioItem

/**
 * Loads the component's episodes from the [repository] and keeps their play and queue states in
 * step with the audio player; toggling plays, pauses, queues or unqueues an episode.
 */
class DefaultPodcastComponentActionProcessor(
    private val host: ContainerHost<PodcastComponentState, Nothing>,
    private val repository: Repository,
) : PodcastComponentActionProcessor {

    /**
     * Non-null while following the player. It guards against a second subscription when
     * LoadEpisodes is sent again.
     */
    private var playerStateSubscription: Disposable? = null

    override fun process(action: PodcastComponentAction) {
        when (action) {
            is PodcastComponentAction.LoadEpisodes -> loadEpisodes(action.componentId)
            is PodcastComponentAction.ToggleEpisodePlayState -> togglePlay(action.episode)
            is PodcastComponentAction.ToggleEpisodeQueueState -> toggleQueue(action.episode)
        }
    }

    private fun loadEpisodes(componentId: Int) = host.intent {
        reduce { state.copy(episodesLoading = true) }
        // Any exception, like an empty stream, ends as null. The component then gets an empty list
        // and loading false, which the UI shows as nothing.
        val result = try {
            repository.getStartPagePodcastEpisodes(componentId).awaitFirstOrNull()
        } catch (e: Exception) {
            LoggerHolder.w("Podcast episodes failed", e)
            null
        }
        // A failed result or null gives an empty list. distinctBy keeps the first of each
        // podcastSlug:slug, because that id is both the player's id and the LazyRow key.
        val episodes = result?.getOrNull().orEmpty().map { PodcastEpisodeItem.from(it) }.distinctBy { it.audioItemId }
        // With a null player state, episodes that have an audio url become Available and not
        // queued. Episodes without one keep NotAvailable.
        reduce { state.copy(episodes = withPlayerState(episodes, null), episodesLoading = false) }
        observePlayer()
    }

    private fun observePlayer() {
        if (playerStateSubscription != null) return
        playerStateSubscription = PlayerStateHolder.playerState.subscribe { playerState ->
            host.intent { reduce { state.copy(episodes = withPlayerState(state.episodes, playerState)) } }
        }
    }

    private fun withPlayerState(episodes: List<PodcastEpisodeItem>, playerState: PlayerState?): List<PodcastEpisodeItem> =
        episodes.map { episode ->
            if (episode.audioUrl == null) return@map episode
            // With no player state, the left side is null, which never equals a non-null id, so no
            // episode counts as current.
            val isCurrent = playerState?.currentItem?.id == episode.audioItemId
            val status = playerState?.playbackState?.state
            val queued = playerState?.queue?.any { it.audioItem.id == episode.audioItemId } == true
            episode.copy(
                audioStatus = when {
                    // Only the current item shows Loading or Playing. Any other playback status,
                    // such as paused, shows Available.
                    isCurrent && status == PlaybackStatus.Loading -> ArticleItemData.AudioStatus.Loading
                    isCurrent && status == PlaybackStatus.Playing -> ArticleItemData.AudioStatus.Playing
                    else -> ArticleItemData.AudioStatus.Available
                },
                audioQueueStatus = if (queued) ArticleItemData.AudioQueueStatus.Queued else ArticleItemData.AudioQueueStatus.Available,
            )
        }

    /**
     * Null when the episode has no audio url, so both toggles do nothing for it.
     */
    private fun audioItemOf(episode: PodcastEpisodeItem): UrlAudioItem? = episode.audioUrl?.let { url ->
        UrlAudioItem(
            id = episode.audioItemId,
            url = Uri.parse(url),
            title = episode.episode,
            subtitle = episode.podcastTitle,
            imageUrl = episode.podcastCoverImageUrl,
        )
    }

    /**
     * The decision uses the status from the last merge. An item showing Loading is not Playing, so
     * tapping it calls startOrResume again.
     */
    private fun togglePlay(episode: PodcastEpisodeItem) {
        if (episode.audioStatus == ArticleItemData.AudioStatus.Playing) {
            PlayerStateHolder.pause()
        } else {
            audioItemOf(episode)?.let { PlayerStateHolder.startOrResume(it) }
        }
    }

    private fun toggleQueue(episode: PodcastEpisodeItem) {
        if (episode.audioQueueStatus == ArticleItemData.AudioQueueStatus.Queued) {
            PlayerStateHolder.removeItemFromQueueByItemId(episode.audioItemId)
        } else {
            audioItemOf(episode)?.let { PlayerStateHolder.addItemToQueue(it) }
        }
    }

    /** Stops following the player. */
    fun dispose() {
        // Cleared to null so a later observePlayer call can subscribe again.
        playerStateSubscription?.dispose()
        playerStateSubscription = null
    }
}
