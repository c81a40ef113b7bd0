/*
 * Loads one podcast and its episodes from the repository, page by page, and publishes both as a
 * single PodcastDetailsState flow for the screen. The state starts from the navigation arguments.
 * loadPodcast then fills in the podcast's details, and loadEpisodes appends or replaces pages of
 * episodes. Both subscriptions deliver on the main thread and are held in one CompositeDisposable
 * that onCleared disposes. Failures from either request land in the same error field.
 */
package se.synenia.media.reader.screens.podcastdetails

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.Repository

/** The view model of a podcast's details. */
class PodcastDetailsViewModel(private val args: PodcastDetailsArgs, private val repository: Repository) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * An empty cover URL in the arguments becomes null, so the screen treats it as no cover until
     * the fetched podcast supplies one.
     */
    private val _state = MutableStateFlow(
        PodcastDetailsState(
            podcastId = args.podcastSlug,
            podcastTitle = args.podcastTitle,
            podcastCoverImageUrl = args.podcastCoverImageUrl.ifEmpty { null },
        )
    )
    val state: StateFlow<PodcastDetailsState> = _state.asStateFlow()

    /**
     * Both requests start at once, so the header and the first page fill in independently of each
     * other.
     */
    init {
        loadPodcast()
        loadEpisodes(offset = 0)
    }

    /** Handles a user action; opening an episode is up to the screen. */
    fun dispatch(action: PodcastDetailsAction) {
        when (action) {
            // The next page starts at the number of episodes already shown, e.g. offset 40 after
            // two full pages. A tap while a page is loading is ignored.
            PodcastDetailsAction.LoadMore -> if (!_state.value.loading) loadEpisodes(_state.value.episodes.size)
            PodcastDetailsAction.Retry -> {
                // The error is cleared before both requests are repeated from the first page.
                _state.update { it.copy(error = null) }
                loadPodcast()
                loadEpisodes(offset = 0)
            }
            is PodcastDetailsAction.OpenEpisode -> Unit
        }
    }

    private fun loadPodcast() {
        disposables.add(
            repository.getPodcast(args.podcastSlug)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val podcast = result.data
                    if (result.isSuccess && podcast != null) {
                        _state.update {
                            it.copy(
                                podcastTitle = podcast.title,
                                podcastOwner = podcast.author,
                                podcastDescription = podcast.description,
                                podcastCoverImageUrl = podcast.coverImageUrl,
                                isPremiumPodcast = podcast.isPremium,
                            )
                        }
                    } else {
                        _state.update { it.copy(error = result.error) }
                    }
                }, { error -> _state.update { it.copy(error = error) } })
        )
    }

    private fun loadEpisodes(offset: Int) {
        // loading is set before subscribing, so the screen shows its spinner and LoadMore is
        // ignored until this page answers.
        _state.update { it.copy(loading = true) }
        disposables.add(
            repository.getPodcastEpisodes(args.podcastSlug, PAGE_SIZE, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val episodes = result.data
                    if (result.isSuccess && episodes != null) {
                        _state.update {
                            // Keeps the first offset episodes and appends the page, so a reload
                            // from offset 0 replaces the whole list. A short page ends paging:
                            // with 20 shown, a page of 7 gives 27 episodes and canLoadMore false.
                            it.copy(
                                loading = false,
                                episodes = it.episodes.take(offset) + episodes.map { episode -> episode.toItem() },
                                canLoadMore = episodes.size >= PAGE_SIZE,
                            )
                        }
                    } else {
                        _state.update { it.copy(loading = false, error = result.error) }
                    }
                }, { error -> _state.update { it.copy(loading = false, error = error) } })
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private companion object {
        const val PAGE_SIZE = 20

        /**
         * Both date and publicationDate take the publish date, and audio.duration is read as a
         * count of seconds.
         */
        fun PodcastEpisode.toItem() = PodcastEpisodeItem(
            id = slug,
            date = publishDate,
            duration = audio.duration.seconds,
            title = title,
            publicationDate = publishDate,
            description = description,
            showPremiumLabel = showPremiumLabel,
            imageUrl = coverImageUrl,
            audioUrl = audioUrl,
        )
    }
}
