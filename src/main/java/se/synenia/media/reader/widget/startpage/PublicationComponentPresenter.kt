/*
 * Loads one issue for a start-page component and publishes it through a state flow as Loading,
 * Empty or a data model with the title name, a date header and a description. The issue is either
 * the given issue of the first title or the latest issue across all the titles. Construction
 * registers on the event bus and starts a forced load. Issue and issue-list events force a reload,
 * while view invalidation reloads and reuses cached metadata if the issue is unchanged. The last
 * loaded identifier and metadata persist between loads for the click handler and event matching,
 * and onCleared unregisters from the bus.
 */
package se.synenia.media.reader.widget.startpage

import android.text.SpannableStringBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.synenia.media.reader.base.generic.extension.fromHtml
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.event.IssueListsUpdatedEvent
import se.synenia.media.reader.event.IssueUpdatedEvent
import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.IssueMetaData
import unnamed.ColorSpec
import unnamed.ErrorLogger

class PublicationComponentPresenter(
    private val titleIds: List<Int> = emptyList(),
    private val issueId: String? = null,
    private val limit: Int,
    private val styleParams: PublicationComponentParams?,
    private val publicationRepository: PublicationRepository,
    private val presenterScope: CoroutineScope,
) : StartPageComponentPresenter {

    /**
     * Null until a load returns an issue; while null, componentClicked logs an error instead of
     * opening anything, and no IssueUpdatedEvent matches.
     */
    private var lastUsedIssueIdentifier: IssueIdentifier? = null
    /**
     * Kept across refreshes so that a non-forced refresh of the same issue reuses it instead of
     * fetching again.
     */
    private var lastUsedIssueMetadata: IssueMetaData? = null
    private val showingSpecificIssue: Boolean = issueId != null
    /**
     * Starts at Initial; the shown code only ever assigns non-null states.
     */
    private val _uiStateFlow = MutableStateFlow<PublicationComponentModel?>(PublicationComponentModel.Initial)
    val uiStateFlow: StateFlow<PublicationComponentModel?> = _uiStateFlow
    
    /**
     * Loads the issue to show and publishes it as PublicationComponentData.
     * 
     * @param forceFetchMetadata fetches the issue metadata even if it is already cached.
     */
    private fun refreshLatestIssue(forceFetchMetadata: Boolean) {
        presenterScope.launch {
            _uiStateFlow.value = PublicationComponentModel.Loading
            // With issueId set, titleIds must be non-empty, because first() throws on an empty
            // list.
            val latestIssue = if(showingSpecificIssue) publicationRepository.getIssueInfo(titleIds.first(), issueId, limit) else publicationRepository.latestIssueForCollection(titleIds, limit)
            // A missing issue yields Empty and leaves the stored identifier and metadata from the
            // previous load in place.
            if(latestIssue == null) {
                ErrorLogger.logWarning()
                _uiStateFlow.value = PublicationComponentModel.Empty
                return@launch
            }
            // Checked before storing, so the check compares against the previously loaded issue.
            val shouldFetch = shouldFetchIssueMetadata(forceFetchMetadata, latestIssue)
            // Stored before the suspending fetch, so clicks and event matching already target the
            // new issue while metadata loads.
            lastUsedIssueIdentifier = latestIssue.identifier
            
            if (shouldFetch) {
                // The result replaces the cached metadata even when null, so the description then
                // falls back to an empty text.
                lastUsedIssueMetadata = publicationRepository.fetchPublicationMetadata(latestIssue.identifier, false)
            }
            // titleName becomes an empty string when TitleCache has no entry for the title.
            _uiStateFlow.value = PublicationComponentModel.PublicationComponentData(
                publicationInfo = latestIssue,
                publicationMetaData = lastUsedIssueMetadata,
                titleName = TitleCache.getTitle(latestIssue.titleId)?.name ?: "",
                publicationDescription = descriptionWithFallback(lastUsedIssueMetadata),
                headerFallback = headerFallback(latestIssue),
                publicationComponentParams = styleParams)
        }
    }

    /**
     * Example: previous issue A with metadata, new issue A and no force gives false, so metadata
     * is reused. New issue B, no cached metadata, or force gives true.
     */
    private fun shouldFetchIssueMetadata(forceFetchMetadata: Boolean, latestIssue: IssueInfo?): Boolean {
        if(forceFetchMetadata || lastUsedIssueMetadata == null || lastUsedIssueIdentifier == null || lastUsedIssueIdentifier != latestIssue?.identifier) {
            return true
        }
        return false
    }

    /**
     * Opens the last loaded issue through the download service; its callback marks that issue as
     * read in IssueInfoCache.
     */
    fun componentClicked() {
        val identifier = lastUsedIssueIdentifier
        if (identifier != null) {
            IssueDownloadService.forIssue(identifier)
                .with { _: IssueIdentifier, _: Issue, _: Int, _: Int, _: Int ->
                    IssueInfoCache.getWriter(identifier)
                        .setRead(true)
                        .commit()
                }
                .open()
        } else {
            ErrorLogger.logError()
        }
    }

    override fun onCleared() {
        unregisterOnEventBus()
    }

    /**
     * Reloads with a forced metadata fetch only when the event concerns the issue currently shown.
     */
    fun onEventMainThread(event: IssueUpdatedEvent) {
        if (event.mIssueIdentifier.equals(lastUsedIssueIdentifier)) {
            refreshLatestIssue(true)
        }
    }

    /**
     * Kotlin runs initializers and init blocks in textual order, so the flow above is already set
     * before the launched load writes to it.
     */
    init {
        registerOnEventBus()
        refreshLatestIssue(true)
    }

    /**
     * Checks registration first, so repeated calls are harmless; bus exceptions are logged, not
     * rethrown.
     */
    fun unregisterOnEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this@PublicationComponentPresenter)) {
                EventBus.getDefault().unregister(this@PublicationComponentPresenter)
            }
        } catch (e: Exception) {
            ErrorLogger.logException()
        }
    }

    /**
     * Refreshes the component without forcing a metadata fetch.
     */
    fun viewInvalidateCalled() {
        refreshLatestIssue(false)
    }

    private fun registerOnEventBus() {
        System.identityHashCode(this@PublicationComponentPresenter)
        try {
            if (!EventBus.getDefault().isRegistered(this@PublicationComponentPresenter)) {
                EventBus.getDefault().register(this@PublicationComponentPresenter)
            }

        } catch (e: Exception) {
            ErrorLogger.logException()
        }
    }

    /**
     * Reloads at most once per event, even when several of its titles belong to this component.
     */
    @Synchronized
    fun onEventMainThread(event: IssueListsUpdatedEvent) {
        for (titleId in event.titleIds) {
            if (titleIds.contains(titleId)) {
                refreshLatestIssue(true)
                break
            }
        }
    }

    private fun headerFallback(it: IssueInfo): String {
        // Formats in the device locale with weekday, day, stand-alone month name and year.
        val simpleDateFormat = SimpleDateFormat("EEEE d LLLL yyyy", Locale.getDefault())
        val datePublished = it.publicationDate?.let { inDate -> simpleDateFormat.format(inDate.toDate()) }
        // A missing publication date is logged and gives an empty header.
        if (datePublished == null) {
            ErrorLogger.logError(it.identifier)
        }
        return datePublished ?: ""
    }

    private fun descriptionWithFallback(issueMetaData: IssueMetaData?): CharSequence {
        val built = SpannableStringBuilder()

        // A non-null issue description is returned unchanged and takes priority over the teasers.
        issueMetaData?.issueDescription?.let {
            return it
        }
        val teasers = issueMetaData?.teasers ?: emptyList()
        // Example: 0 teasers gives -1 and an empty result, 1 teaser gives 0 and no bullet, and 5
        // teasers give 3, so bullets are added.
        val numberOfTeasers = min(teasers.size - 1, 3)
        // At most three headlines, bulleted when there is more than one teaser
        for ((i, teaser) in teasers.withIndex()) {
            // Headlines are joined by newlines, and the loop stops after three of them.
            if (i > 0) built.append("\n")
            if (i >= 3) break;

            if (numberOfTeasers > 0) built.append("\u2022 ")

            var headline: CharSequence = ""
            teaser.headline?.let {
                // A null headline, or a null result from fromHtml, leaves an empty line that may
                // still carry a bullet.
                headline = fromHtml(it) ?: ""
            }
            built.append(headline)
        }

        return built
    }

    /**
     * The component's states in order: Initial before any load, Loading while a load runs, then
     * Empty or PublicationComponentData.
     */
    sealed interface PublicationComponentModel {
        data object Initial : PublicationComponentModel {
            override fun toString(): String {
                return "Initial";
            }
        }
        data object Loading : PublicationComponentModel {
            override fun toString(): String {
                return "Loading";
            }
        }
        /**
         * Passes the raw issue and metadata along with the texts derived from them, plus the style
         * parameters unchanged.
         */
        data class PublicationComponentData(
            val publicationInfo : IssueInfo,
            val publicationMetaData: IssueMetaData? = null,
            val titleName : String,
            val publicationDescription: CharSequence,
            val headerFallback : String,
            val publicationComponentParams: PublicationComponentParams? = null
            ) : PublicationComponentModel
        data object Empty : PublicationComponentModel {
            override fun toString(): String {
                return "Empty";
            }
        }
    }

    /**
     * The two style variants: colours, button settings and optional header texts that the
     * presenter only passes through to the data model.
     */
    sealed interface PublicationComponentParams {
        data class LatestIssueParams(
            val backgroundColor: ColorSpec,
            val titleTextColor: ColorSpec,
            val descriptionTextColor: ColorSpec,
            val descriptionBackgroundColor: ColorSpec,
            val infoTextColor: ColorSpec,
            val buttonBackgroundColor: ColorSpec,
            val buttonTextColor: ColorSpec,
            val buttonText: String,
            val showDownloadButton: Boolean,
            val header: String?,
            val subHeader: String?,
        ) : PublicationComponentParams

        data class SingleIssueParams(
            val backgroundColor: ColorSpec,
            val headerTextColor: ColorSpec,
            val subheaderTextColor: ColorSpec,
            val bodyTextColor: ColorSpec,
            val downloadButtonColor: ColorSpec,
            val showDownloadButton: Boolean,
            val header: String?,
            val subHeader: String?,
        ) : PublicationComponentParams
    }
}
