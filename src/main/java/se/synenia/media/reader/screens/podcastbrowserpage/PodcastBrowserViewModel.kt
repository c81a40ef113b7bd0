/*
 * Loads the podcast list from the repository when the view model is created and publishes it as a
 * read-only state flow that the browser activity collects. Each load first sets the loading flag,
 * then receives the result on the main thread. A success replaces the channel list with one item
 * per podcast. A failed result or a stream error clears only the flag, so channels from an earlier
 * load stay. All subscriptions are kept together and disposed when the view model is cleared.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import se.synenia.prenly.domain.model.Repository
import timber.log.Timber

/** The view model of the podcast browser. */
class PodcastBrowserViewModel(private val repository: Repository) : ViewModel() {

    /**
     * Every load's subscription is added here, and all of them are disposed together in onCleared.
     */
    private val disposables = CompositeDisposable()
    private val _state = MutableStateFlow(PodcastBrowserState())
    val state: StateFlow<PodcastBrowserState> = _state.asStateFlow()

    init {
        // The update in loadPodcasts runs at once, so the activity's first collected state already
        // has loading set.
        loadPodcasts()
    }

    /** Fetches the list of podcasts. */
    fun loadPodcasts() {
        // copy keeps the current channels, so a reload shows the existing list instead of the
        // spinner.
        _state.update { it.copy(loading = true) }
        disposables.add(
            repository.getPodcasts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val podcasts = result.data
                    // A result that reports success but has null data goes to the else branch.
                    if (result.isSuccess && podcasts != null) {
                        _state.update {
                            // The whole list is replaced, mapping author to publication and
                            // coverImageUrl to imageUrl.
                            it.copy(loading = false, podcastChannels = podcasts.map { podcast ->
                                PodcastChannelItem(
                                    slug = podcast.slug,
                                    title = podcast.title,
                                    publication = podcast.author,
                                    description = podcast.description,
                                    showPremiumLabel = podcast.showPremiumLabel,
                                    imageUrl = podcast.coverImageUrl,
                                    lightCoverColors = podcast.lightCoverColors,
                                    darkCoverColors = podcast.darkCoverColors,
                                )
                            })
                        }
                    } else {
                        Timber.w(result.error, "Podcasts not loaded")
                        _state.update { it.copy(loading = false) }
                    }
                }, { error ->
                    Timber.w(error, "Podcasts not loaded")
                    // A stream error has the same effect on state as a failed result.
                    _state.update { it.copy(loading = false) }
                })
        )
    }

    override fun onCleared() {
        // Disposing stops any pending result from updating state after the screen is gone.
        disposables.dispose()
        super.onCleared()
    }
}
