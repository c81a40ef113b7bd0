/*
 * Turns a repository's per-component web content into UI state for one start page component, and
 * sends item visibility events back to that repository. On construction it collects the
 * repository's component map, picks this component's entry and builds Content from it and the
 * component params, or Loading when no entry exists. It then launches a load for the component's
 * source URL. Both jobs run in the supplied coroutine scope, so they last as long as that scope.
 * indexBecameVisible reads the current state and reports the item at the given index.
 */
package se.synenia.media.reader.widget.startpage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import se.synenia.media.reader.widget.startpage.WebContentComponentPresenter.WebContentComponentUiState.Content
import se.synenia.prenly.domain.model.startpage.CarouselSize
import se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams

import unnamed.ColorResources
import unnamed.ColorSpec

class WebContentComponentPresenter(
    val componentId: String,
    val contentRepository: WebContentRepository,
    val componentParams: WebContentStartPageComponentParams,
    val coroutineScope: CoroutineScope,
) : StartPageComponentPresenter {
    /**
     * Starts as Loading and stays so until the repository's map holds an entry for componentId.
     */
    private val _uiStateFlow: MutableStateFlow<WebContentComponentUiState> = MutableStateFlow(Loading)
    val uiStateFlow: StateFlow<WebContentComponentUiState> = _uiStateFlow

    init {
        // A missing key yields null, which maps to Loading below. distinctUntilChanged drops
        // emissions where this id's entry equals the previous one, so changes to other components'
        // entries do not rebuild this state.
        contentRepository.componentData.map { componentsList ->
            componentsList[componentId]
        }.distinctUntilChanged().onEach { extraContentData ->
            _uiStateFlow.value = if (extraContentData != null) {
                // Each theme color pairs a param value with a ColorResources default; which one is
                // used is decided by ColorSpec. Cell background and image background share the
                // same default resource.
                Content(
                    header = componentParams.header,
                    description = componentParams.description,
                    layoutMode = componentParams.layout.toLayoutMode(),
                    size = componentParams.size,
                    items = extraContentData.map { Content.WebContentComponentItem(it.id, it.name, it.imageUrl, it.deepLinkUrl) },
                    theme = Content.Theme(
                        backgroundColor = ColorSpec(
                            componentParams.backgroundColor,
                            ColorResources.startPageComponentBackgroundDefault
                        ),
                        headerTextColor = ColorSpec(
                            componentParams.headerTextColor,
                            ColorResources.startPageComponentHeaderTextDefault
                        ),
                        descriptionTextColor = ColorSpec(
                            componentParams.descriptionTextColor,
                            ColorResources.startPageComponentDescriptionTextDefault
                        ),
                        cellBackgroundColor = ColorSpec(
                            componentParams.cellBackgroundColor,
                            ColorResources.startPageCarouselIssueBackgroundDefault
                        ),
                        cellTextColor = ColorSpec(
                            componentParams.cellTextColor,
                            ColorResources.startPageCarouselIssueHeaderTextDefault
                        ),
                        imageBackgroundColor = ColorSpec(
                            componentParams.imageBackgroundColor,
                            ColorResources.startPageCarouselIssueBackgroundDefault
                        ),
                        tabLinkTextColor = ColorSpec(
                            componentParams.tabLinkTextColor,
                            ColorResources.startPageComponentRightSideButtonTextDefault
                        ),
                    ),
                    baseUrl = componentParams.sourceUrl,
                )
            } else {
                // Also reached if the entry is later removed from the map, taking the UI back from
                // Content to Loading.
                Loading
            }
        }.launchIn(coroutineScope)
        // Launched after the collector is set up in the same scope; the loaded data reaches this
        // presenter only through componentData, not through a return value.
        coroutineScope.launch { contentRepository.loadFromSource(componentId, componentParams.sourceUrl) }
    }

    /**
     * Does nothing while the state is not Content. visibleIndex must lie within items, because
     * List.get throws IndexOutOfBoundsException for an out-of-range index and the safe calls do
     * not guard against it.
     */
    fun indexBecameVisible(visibleIndex: Int) {
        (uiStateFlow.value as? Content)?.items?.get(visibleIndex)?.let {
            onItemDisplayed(it)
        }
    }

    fun onItemDisplayed(visibleItem: Content.WebContentComponentItem) {
        contentRepository.sendItemVisibleEvent(componentParams.sourceUrl, componentId, visibleItem.toDomain())
    }

    fun webContentItemClicked(url: String) {
        // Clicks are not handled by this presenter.
    }

    override fun onCleared() {
    }

    /**
     * Defined in the presenter rather than inside the interface, yet it implements
     * WebContentComponentUiState; in this file it and Content are the only states.
     */
    data object Loading : WebContentComponentUiState

    sealed interface WebContentComponentUiState {
        /**
         * header, description, size and baseUrl are copied from the params unchanged, while items
         * and theme are rebuilt on each new entry.
         */
        data class Content(
            val header: String,
            val description: String,
            val layoutMode: LayoutMode,
            val size: CarouselSize,
            val items: List<WebContentComponentItem>,
            val theme: Theme,
            val baseUrl: String,
        ) : WebContentComponentUiState {
            /**
             * Produced by toLayoutMode from the params' layout value.
             */
            sealed interface LayoutMode {
                data object Inline : LayoutMode
                data object Multiline : LayoutMode
            }

            /**
             * Filled positionally from the repository entry's id, name, imageUrl and deepLinkUrl.
             */
            data class WebContentComponentItem(
                val id: String,
                val name: String,
                val imageUrl: String,
                val deeplinkUrl: String,
            )

            data class Theme(
                val backgroundColor: ColorSpec,
                val headerTextColor: ColorSpec,
                val descriptionTextColor: ColorSpec,
                val cellBackgroundColor: ColorSpec,
                val cellTextColor: ColorSpec,
                val imageBackgroundColor: ColorSpec,
                val tabLinkTextColor: ColorSpec,
            )
        }
    }
}
