/*
 * Owns the podcast component's state in an Orbit container started on the caller's coroutine
 * scope. All actions pass through a processor taken from this presenter's Koin scope. The init
 * block runs after the container and the lazy properties are declared, so loading starts as soon
 * as the presenter is built. Its first sendAction creates the Koin scope and resolves the
 * processor, so both always exist by the time onCleared runs.
 */
package se.synenia.media.reader.widget.startpage.podcast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import se.synenia.media.reader.widget.startpage.StartPageComponentPresenter
import se.synenia.media.reader.widget.startpage.podcast.state.DefaultPodcastComponentActionProcessor
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentAction
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentActionProcessor
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentState
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams

/**
 * The podcast component of the start part [id]: its episodes, loaded on creation, with their
 * play and queue states. Actions go to the [PodcastComponentActionProcessor] of this presenter's
 * Koin scope.
 */
class PodcastComponentPresenter(
    private val id: Int,
    params: PodcastStartPageComponentParams?,
    scope: CoroutineScope,
) : StartPageComponentPresenter, ContainerHost<PodcastComponentState, Nothing>, KoinScopeComponent {

    /**
     * A null params falls back to PodcastStartPageComponentParams() defaults, so the UI always has
     * a header, colors and link text to read.
     */
    override val container: Container<PodcastComponentState, Nothing> =
        scope.container(PodcastComponentState(params = params ?: PodcastStartPageComponentParams()))

    override val scope: Scope by lazy { createScope(this) }

    /**
     * The Koin definition gets this presenter as its only parameter, matching
     * DefaultPodcastComponentActionProcessor's host argument. The repository must come from Koin
     * itself.
     */
    private val actionProcessor: PodcastComponentActionProcessor by lazy {
        this.scope.get { parametersOf(this@PodcastComponentPresenter) }
    }

    val state: StateFlow<PodcastComponentState> get() = container.stateFlow

    val sideEffects: Flow<Nothing> get() = container.sideEffectFlow

    init {
        sendAction(PodcastComponentAction.LoadEpisodes(id))
    }

    fun sendAction(podcastComponentAction: PodcastComponentAction) {
        actionProcessor.process(podcastComponentAction)
    }

    /**
     * The player subscription is stopped before the scope closes. Only the default implementation
     * is disposed; any other processor type is left as is.
     */
    override fun onCleared() {
        (actionProcessor as? DefaultPodcastComponentActionProcessor)?.dispose()
        this.scope.close()
    }
}
