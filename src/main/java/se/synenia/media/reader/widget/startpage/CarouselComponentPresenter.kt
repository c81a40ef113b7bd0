/*
 * Loads a configured set of issues for a start page carousel and publishes them as a
 * CarouselComponentModel through uiStateFlow: Loading first, then Data, or Empty when there is no
 * config, the load fails or nothing is selected. Each load runs in the given coroutine scope, and
 * a new load cancels the one still running. Clicks on an item's download corner change the Data
 * state in place. A removal waits until deleteItemConfirmed or confirmDeleteDialogDismissed is
 * called. Bus events rebuild the items from the issues last shown or run a new load, and onCleared
 * stops both.
 */
package se.synenia.media.reader.widget.startpage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.synenia.media.reader.R
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.event.IssueListsUpdatedEvent
import se.synenia.media.reader.event.IssueUpdatedEvent
import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.widget.startpage.CarouselComponentModel.Data.CarouselItem.DownloadStatus
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.startpage.CarouselSize
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams
import unnamed.ColorResources
import unnamed.ErrorLogger
import unnamed.orDefault

/**
 * Picks a placeholder drawable by carousel size; large and xlarge share one. Null params, or
 * params without a size, give 0.
 */
internal fun CarouselStartPageComponentParams?.placeHolderResource(): Int {
    return when (this?.sizeEnum) {
        CarouselSize.small -> R.drawable.small_carousel_component_placeholder
        CarouselSize.medium -> R.drawable.medium_carousel_component_placeholder
        CarouselSize.large, CarouselSize.xlarge -> R.drawable.large_carousel_component_placeholder
        null -> 0
    }
}

/**
 * A carousel of issues: the issues chosen by [componentParams], newest first, each with its
 * download state. Issues open on click; the download corner downloads an issue, or asks before
 * removing a downloaded one. Issue and issue list events on the event bus refresh the carousel.
 */
class CarouselComponentPresenter(
    private val componentParams: CarouselStartPageComponentParams?,
    private val publicationRepository: PublicationRepository,
    private val coroutineScope: CoroutineScope,
) : StartPageComponentPresenter {

    /**
     * Starts in Loading with the size's placeholder, so a view has something to draw before the
     * first load completes.
     */
    private val _uiStateFlow = MutableStateFlow<CarouselComponentModel>(
        CarouselComponentModel.Loading(componentParams.placeHolderResource())
    )
    val uiStateFlow: StateFlow<CarouselComponentModel> = _uiStateFlow

    /**
     * The load started by the latest refresh. It is kept so that the next refresh or onCleared can
     * cancel it.
     */
    private var loadJob: Job? = null
    /**
     * The issues of the last successful load. Issue events rebuild the items from this list
     * without asking the repository again.
     */
    private var shownIssues: List<IssueInfo> = emptyList()

    /**
     * Checking isRegistered first avoids a second registration. A failure is only logged, and the
     * first load still starts.
     */
    init {
        try {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        refresh()
    }

    private fun refresh() {
        val params = componentParams
        // With no config there is nothing to load, so the state goes straight to Empty and no
        // coroutine is launched.
        if (params == null) {
            _uiStateFlow.value = CarouselComponentModel.Empty
            return
        }
        loadJob?.cancel()
        loadJob = coroutineScope.launch {
            // An empty title list is passed as null rather than as an empty list.
            val issues = publicationRepository.carouselIssues(
                titleIds = params.titles.takeIf { it.isNotEmpty() },
                numberOfDays = params.numberOfDays,
                startDay = params.startDay,
                countIssuesPerTitle = params.countIssuesPerTitle,
            )
            if (issues == null) {
                // A failed reload keeps what is shown; a failed first load shows nothing.
                if (_uiStateFlow.value !is CarouselComponentModel.Data) _uiStateFlow.value = CarouselComponentModel.Empty
                return@launch
            }
            // Keeps the first issue for each identifier, orders by the text form of the date,
            // newest first (issues with no date sort last), skips startIndex and caps at
            // issueLimit. Example: 5 distinct issues, startIndex 1, issueLimit 3 gives the 2nd to
            // 4th newest. An issueLimit of 0 or less keeps all after the skip, and a negative
            // startIndex skips nothing.
            val selected = issues
                .distinctBy { it.identifier }
                .sortedByDescending { it.publicationDate?.toString() ?: "" }
                .drop(params.startIndex.coerceAtLeast(0))
                .let { if (params.issueLimit > 0) it.take(params.issueLimit) else it }
            shownIssues = selected
            _uiStateFlow.value = if (selected.isEmpty()) CarouselComponentModel.Empty else dataFor(params, selected)
        }
    }

    private fun dataFor(params: CarouselStartPageComponentParams, issues: List<IssueInfo>): CarouselComponentModel.Data {
        // The header only gets a title part when exactly one configured title resolves in
        // TitleCache. For example, two titles with only one cached still yield that one name.
        val titleNames = params.titles.mapNotNull { TitleCache.getTitle(it)?.name }
        // Carries over a pending removal, so a rebuild while the confirm dialog is up does not
        // drop it.
        val removing = (_uiStateFlow.value as? CarouselComponentModel.Data)?.currentlyRemovingItem
        return CarouselComponentModel.Data(
            carouselItems = issues.map { issue ->
                CarouselComponentModel.Data.CarouselItem(
                    uid = issue.id.orEmpty(),
                    publicationDate = issue.publicationDate,
                    titleId = issue.titleId,
                    publicationName = issue.name,
                    thumbnail = issue.thumbnail,
                    downloadStatus = downloadStatusOf(params, issue),
                    titleName = TitleCache.getTitle(issue.titleId)?.name.orEmpty(),
                )
            },
            issueFilters = params.issueFilters.orEmpty(),
            headerToFormat = params.header.orEmpty(),
            headerTextColor = params.headerTextColor.orDefault(ColorResources.startPageComponentHeaderTextDefault),
            headerTitlePart = if (titleNames.size == 1) titleNames.first() else "",
            description = params.description,
            descriptionTextColor = params.descriptionTextColor.orDefault(ColorResources.startPageComponentDescriptionTextDefault),
            carouselSize = params.sizeEnum,
            carouselBackground = params.backgroundColor.orDefault(ColorResources.startPageComponentBackgroundDefault),
            itemHeader = params.cellHeader,
            itemHeaderTextColor = params.cellHeaderTextColor.orDefault(ColorResources.startPageCarouselIssueHeaderTextDefault),
            itemSubHeader = params.cellSubheader,
            itemSubHeaderTextColor = params.cellSubheaderTextColor.orDefault(ColorResources.startPageCarouselIssueHeaderTextDefault),
            itemTextColor = params.cellTextColor.orDefault(ColorResources.startPageCarouselIssueHeaderTextDefault),
            itemBackgroundColor = params.cellBackgroundColor.orDefault(ColorResources.startPageCarouselIssueBackgroundDefault),
            currentlyRemovingItem = removing,
        )
    }

    /**
     * The order matters. A hidden download button wins even for downloaded issues, and an offline
     * copy is reported before any running download is checked.
     */
    private fun downloadStatusOf(params: CarouselStartPageComponentParams, issue: IssueInfo) = when {
        !params.showIssueDownloadButton -> DownloadStatus.DownloadDisabled
        issue.isAvailableOffline -> DownloadStatus.Downloaded
        publicationRepository.isDownloading(issue) -> DownloadStatus.DownloadInProgress
        else -> DownloadStatus.DownloadAvailable
    }

    /** Opens the issue in the reader and marks it read. */
    fun componentItemClicked(item: CarouselComponentModel.Data.CarouselItem) {
        // The read flag is written through IssueInfoCache using the identifier the callback
        // receives, and committed there.
        IssueDownloadService.forIssue(item.issueIdentifier)
            .with { identifier: IssueIdentifier, _: Issue, _: Int, _: Int, _: Int ->
                IssueInfoCache.getWriter(identifier).setRead(true).commit()
            }
            .open()
    }

    /** Downloads an issue that can be downloaded, or asks before removing a downloaded one. */
    fun downloadItemClicked(item: CarouselComponentModel.Data.CarouselItem) {
        when (item.downloadStatus) {
            DownloadStatus.DownloadAvailable -> {
                publicationRepository.downloadPublication(item.issueIdentifier)
                // Shows progress right away instead of waiting for the repository. A later
                // IssueUpdatedEvent rebuild replaces it with the status read from the repository.
                updateData { data ->
                    data.copy(carouselItems = data.carouselItems.map {
                        if (it.idWithinComponent == item.idWithinComponent) it.copy(downloadStatus = DownloadStatus.DownloadInProgress) else it
                    })
                }
            }
            // Only records which issue is pending removal. Nothing is deleted until
            // deleteItemConfirmed.
            DownloadStatus.Downloaded -> updateData { it.copy(currentlyRemovingItem = item.issueIdentifier) }
            // A running download or a disabled button ignores the click.
            DownloadStatus.DownloadInProgress, DownloadStatus.DownloadDisabled -> Unit
        }
    }

    /** Removes the downloaded copy of the issue the dialog asked about. */
    fun deleteItemConfirmed() {
        // Does nothing unless the state is Data with a pending removal.
        val identifier = (_uiStateFlow.value as? CarouselComponentModel.Data)?.currentlyRemovingItem ?: return
        // The pending removal is cleared before the delete starts, so the state no longer names it
        // however long the delete takes.
        updateData { it.copy(currentlyRemovingItem = null) }
        // The delete runs in the presenter's scope. The carousel only reflects it once a later
        // event rebuilds or reloads the items.
        coroutineScope.launch { publicationRepository.deleteDownloadedPublication(identifier) }
    }

    fun confirmDeleteDialogDismissed() {
        updateData { it.copy(currentlyRemovingItem = null) }
    }

    /**
     * Applies the change only in the Data state. In Loading or Empty, clicks and dialog callbacks
     * change nothing.
     */
    private fun updateData(change: (CarouselComponentModel.Data) -> CarouselComponentModel.Data) {
        (_uiStateFlow.value as? CarouselComponentModel.Data)?.let { _uiStateFlow.value = change(it) }
    }

    fun onEventMainThread(event: IssueUpdatedEvent) {
        // Ignores updates for issues not in the carousel. A match recomputes every item's download
        // status from the repository.
        if (shownIssues.any { it.identifier == event.mIssueIdentifier }) {
            componentParams?.let { params -> _uiStateFlow.value = dataFor(params, shownIssues) }
        }
    }

    fun onEventMainThread(event: IssueListsUpdatedEvent) {
        val titles = componentParams?.titles.orEmpty()
        // A carousel with no configured titles reloads on every list update. Otherwise it reloads
        // only if the event names one of its titles.
        if (titles.isEmpty() || event.titleIds.any { it in titles }) refresh()
    }

    /**
     * Cancelling the load and unregistering from the bus stop any further state changes from loads
     * or events.
     */
    override fun onCleared() {
        loadJob?.cancel()
        try {
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
