package se.synenia.media.reader.screens.usertitlepicker.state

import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.reactive.asFlow
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.titlemanager.storage.TitleStorage
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.Title
import timber.log.Timber

/**
 * Offers the titles marked as user-preferred options; when none are known yet, the title list is
 * fetched from the server once. Picking one stores it through the title
 * manager, which tells every observer of the user's title (such as the home page).
 */
class DefaultUserTitlePickerScreenActionProcessor(
    private val titleManager: TitleManager,
    private val titleStorage: TitleStorage,
    // Passed by the generated Koin definition; the title manager does the fetching.
    @Suppress("unused") private val repository: Repository,
) : UserTitlePickerScreenActionProcessor {

    override val titles: Flow<List<Title>> = titleManager.observeTitles().asFlow()
        .onStart { if (titleStorage.titles.none { it.isUserPreferredOption }) fetchTitles() }
        .map { titles -> titles.filter { it.isUserPreferredOption }.sortedBy { it.sortorder } }

    private fun fetchTitles() {
        titleManager.loadTitles().subscribeOn(Schedulers.io()).subscribe(
            { result -> if (!result.isSuccess) Timber.w(result.error, "Titles not loaded") },
            { error -> Timber.w(error, "Titles not loaded") },
        )
    }

    /** Starts with the stored selection, so the picker shows it before the manager emits. */
    override val selectedTitleId: Flow<Int?> = titleManager.observeUserTitle().asFlow()
        .onStart { emit(titleStorage.userTitleSelection) }
        .map { selection -> (selection as? UserTitleSelection.SelectedTitle)?.titleId }
        .distinctUntilChanged()

    override fun selectTitle(title: Title) {
        titleManager.setUserTitle(UserTitleSelection.SelectedTitle(title.id))
    }
}
