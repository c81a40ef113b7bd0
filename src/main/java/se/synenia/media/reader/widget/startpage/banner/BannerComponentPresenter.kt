/*
 * Builds a banner's UI state once from its params and puts it into an Orbit container on the
 * caller's coroutine scope. Clicks go to a BannerComponentActionProcessor resolved from this
 * presenter's own Koin scope. That Koin scope is created only when the processor is first needed,
 * on the first sendAction. onCleared closes the scope only if it was created. Nothing in this
 * class changes the state after construction.
 */
package se.synenia.media.reader.widget.startpage.banner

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
import se.synenia.media.reader.base.R
import se.synenia.media.reader.widget.startpage.StartPageComponentPresenter
import se.synenia.media.reader.widget.startpage.banner.state.BannerComponentAction
import se.synenia.media.reader.widget.startpage.banner.state.BannerComponentActionProcessor
import se.synenia.media.reader.widget.startpage.banner.state.BannerComponentUiState
import se.synenia.prenly.domain.model.startpage.BannerImage
import se.synenia.prenly.domain.model.startpage.banner.BannerParams
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty

/**
 * A banner image (light and dark variants per device and orientation) that follows its target
 * when clicked. Hidden when it has no light image at all.
 */
class BannerComponentPresenter(
    private val params: BannerParams,
    scope: CoroutineScope,
) : StartPageComponentPresenter, ContainerHost<BannerComponentUiState, Nothing>, KoinScopeComponent {

    /**
     * The state is fixed at construction. For example, params with dark images but no usable light
     * image give Hidden for the presenter's whole life.
     */
    override val container: Container<BannerComponentUiState, Nothing> = scope.container(uiStateOf(params))

    /**
     * The Lazy is kept as its own field, not only as a delegate, so onCleared can call
     * isInitialized without creating the scope as a side effect.
     */
    private val lazyScope = lazy { createScope(this) }

    override val scope: Scope by lazyScope

    /**
     * Resolved on first use with two parameters in this order: this presenter as the Orbit host,
     * then the params. The Koin definition has to accept them in that order, which matches
     * DefaultBannerComponentActionProcessor's constructor.
     */
    private val actionProcessor: BannerComponentActionProcessor by lazy {
        this.scope.get { parametersOf(this@BannerComponentPresenter, params) }
    }

    val state: StateFlow<BannerComponentUiState> get() = container.stateFlow

    val sideEffects: Flow<Nothing> get() = container.sideEffectFlow

    fun sendAction(action: BannerComponentAction) {
        actionProcessor.process(action)
    }

    override fun onCleared() {
        // A banner never clicked has no scope to close.
        if (lazyScope.isInitialized()) this.scope.close()
    }

    private companion object {
        fun uiStateOf(params: BannerParams): BannerComponentUiState {
            // Only the light images decide visibility. Dark sources are looked at only once light
            // ones exist.
            val light = sourcesOf(params.lightImages) ?: return BannerComponentUiState.Hidden
            // A blank alt text becomes null, so the UI falls back to the string resource. A null
            // target or a BannerTargetEmpty makes the banner not clickable.
            return BannerComponentUiState.Content(
                lightImageSources = light,
                darkImageSources = params.darkImages?.let { sourcesOf(it) },
                bannerContentDescription = BannerComponentUiState.Content.ContentDescription(
                    remoteDescription = params.altText?.takeIf { it.isNotBlank() },
                    fallbackResourceId = R.string.banner_content_description,
                ),
                clickable = params.target != null && params.target !is BannerTargetEmpty,
            )
        }

        /** The image urls by device configuration, or null when there is none at all. */
        fun sourcesOf(images: List<BannerImage>): BannerComponentUiState.ImageSources? {
            // Takes the first image with this config whose source is non-empty. An earlier entry
            // with an empty or null source is skipped, so a later entry for the same config can
            // still win.
            fun of(config: BannerImage.DeviceConfig) = images.firstOrNull { it.deviceConfig == config && !it.source.isNullOrEmpty() }?.source
            val sources = BannerComponentUiState.ImageSources(
                fallback = of(BannerImage.DeviceConfig.Fallback),
                phonePortrait = of(BannerImage.DeviceConfig.PhonePortrait),
                phoneLandscape = of(BannerImage.DeviceConfig.PhoneLandscape),
                tabletPortrait = of(BannerImage.DeviceConfig.TabletPortrait),
                tabletLandscape = of(BannerImage.DeviceConfig.TabletLandscape),
            )
            // Null only when all five slots are empty. For example, a list whose images all have
            // null sources gives null here, and for the light list that means Hidden.
            return sources.takeIf {
                listOfNotNull(it.fallback, it.phonePortrait, it.phoneLandscape, it.tabletPortrait, it.tabletLandscape).isNotEmpty()
            }
        }
    }
}
