package se.synenia.media.reader.screens.startpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.media.reader.widget.startpage.StartPageComponentPresenter
import se.synenia.media.reader.widget.startpage.WebContentComponentPresenter
import se.synenia.media.reader.widget.startpage.WebContentRepository
import se.synenia.media.reader.widget.startpage.createPresenter
import se.synenia.prenly.domain.model.startpage.StartPagePart
import se.synenia.prenly.domain.model.startpage.StartPagePartWebContent

/**
 * Owns the presenters of the start page's components, one per part, keyed by the part's
 * idString. Loading a new list of parts keeps the presenters of parts still shown and clears the
 * rest; clearing the view model clears them all.
 */
class ComponentsManagerViewModel(
    private val publicationRepository: PublicationRepository,
    private val webContentRepository: WebContentRepository,
) : ViewModel() {

    init {
        // The components show title names.
        TitleCache.follow()
    }

    private val _presenters = MutableStateFlow<Map<String, StartPageComponentPresenter>>(emptyMap())
    val presenters: StateFlow<Map<String, StartPageComponentPresenter>> = _presenters.asStateFlow()

    /** Makes the presenters match [parts]. Parts no presenter can be made for are left out. */
    fun loadParts(parts: List<StartPagePart>) {
        val current = _presenters.value
        val updated = LinkedHashMap<String, StartPageComponentPresenter>()
        for (part in parts) {
            if (updated.containsKey(part.idString)) continue
            val presenter = current[part.idString] ?: createPresenter(part) ?: continue
            updated[part.idString] = presenter
        }
        current.filterKeys { it !in updated }.values.forEach { it.onCleared() }
        _presenters.value = updated
    }

    /** The presenter of [part], or null when it has none (yet). */
    fun presenterFor(part: StartPagePart): StartPageComponentPresenter? = _presenters.value[part.idString]

    private fun createPresenter(part: StartPagePart): StartPageComponentPresenter? =
        if (part is StartPagePartWebContent) {
            WebContentComponentPresenter(part.idString, webContentRepository, part.params, viewModelScope)
        } else {
            part.createPresenter(publicationRepository, viewModelScope)
        }

    override fun onCleared() {
        _presenters.value.values.forEach { it.onCleared() }
        _presenters.value = emptyMap()
        super.onCleared()
    }
}
