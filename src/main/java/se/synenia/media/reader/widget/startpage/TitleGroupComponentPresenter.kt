package se.synenia.media.reader.widget.startpage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.prenly.domain.model.startpage.ComponentHolder
import se.synenia.prenly.domain.model.startpage.StartPagePart
import unnamed.LoggerHolder

/**
 * Two issue components shown as a group (a carousel, a single issue or an issue header each).
 * The children are built from their holders and owned by this presenter.
 */
class TitleGroupComponentPresenter(
    private val groupTypes: List<String>,
    private val primaryComponent: ComponentHolder?,
    private val secondaryComponent: ComponentHolder?,
    private val coroutineScope: CoroutineScope,
) : StartPageComponentPresenter, KoinComponent {

    /** The group's children, in order, and whether they sit side by side rather than stacked. */
    data class TitleGroupUiState(
        val children: List<Child>,
        val sideBySide: Boolean,
    ) {
        data class Child(val part: StartPagePart, val presenter: StartPageComponentPresenter)
    }

    private val publicationRepository: PublicationRepository by inject()

    private val children: List<TitleGroupUiState.Child> =
        listOfNotNull(primaryComponent, secondaryComponent).mapNotNull { holder ->
            @Suppress("UNCHECKED_CAST")
            val part = StartPagePart.titleGroupChildPartFromName(holder.name, holder.params as Map<String, Any>?)
            val presenter = part?.createPresenter(publicationRepository, coroutineScope)
            if (part == null || presenter == null) {
                LoggerHolder.w("Title group child not shown: ${holder.name}")
                null
            } else {
                TitleGroupUiState.Child(part, presenter)
            }
        }

    private val _uiStateFlow = MutableStateFlow(
        TitleGroupUiState(
            children = children,
            sideBySide = groupTypes.any { it.contains("horizontal", ignoreCase = true) || it.contains("row", ignoreCase = true) },
        )
    )
    val uiStateFlow: StateFlow<TitleGroupUiState> = _uiStateFlow.asStateFlow()

    override fun onCleared() {
        children.forEach { it.presenter.onCleared() }
    }
}
