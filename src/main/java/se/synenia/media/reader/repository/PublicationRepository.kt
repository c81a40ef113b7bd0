package se.synenia.media.reader.repository

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.awaitFirstOrNull
import kotlinx.coroutines.withContext
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.event.IssueListsUpdatedEvent
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.IssueMetaData
import se.synenia.prenly.domain.model.Repository
import unnamed.ErrorLogger
import unnamed.PrenlyRepository

/**
 * Issues ("publications") for the start page components: lookups through the [Repository], kept
 * in [IssueInfoCache], their metadata and thumbnails, and removal of downloaded copies.
 */
/** Caches [issues], marking those stored on the device as available offline. */
private fun IssueManager.cache(issues: Collection<IssueInfo>) {
    (this as? PrenlyIssueManager)?.let { manager ->
        issues.forEach { if (it.id != null && manager.isDownloaded(it.identifier)) it.isAvailableOffline = true }
    }
    IssueInfoCache.putIssues(issues)
}

class PublicationRepository(
    private val repository: Repository,
    private val issueManager: IssueManager,
    private val eventBus: EventBus,
    private val application: Application,
) {

    /** The issue [issueId] of the title [titleId], or null when it cannot be found. */
    suspend fun getIssueInfo(titleId: Int, issueId: String?, limit: Int): IssueInfo? {
        if (issueId == null) return latestIssueForCollection(listOf(titleId), limit)
        val result = withContext(Dispatchers.IO) {
            runCatching { repository.requestIssues(titleId, listOf(issueId)).awaitFirstOrNull() }.getOrNull()
        }
        val issues = result?.getOrNull() ?: return IssueInfoCache.get(IssueIdentifier(titleId, issueId))
        withContext(Dispatchers.IO) { issueManager.cache(issues) }
        return issues.firstOrNull { it.id == issueId }?.let { IssueInfoCache.get(it.identifier) ?: it }
    }

    /** The newest issue among the titles [titleIds], looking at the [limit] newest of each. */
    suspend fun latestIssueForCollection(titleIds: List<Int>, limit: Int): IssueInfo? {
        if (titleIds.isEmpty()) return null
        val result = withContext(Dispatchers.IO) {
            runCatching {
                repository.requestIssueCollection(titleIds, limit.coerceAtLeast(1), 0, null, null).awaitFirstOrNull()
            }.getOrNull()
        }
        val issues = result?.getOrNull()?.issues ?: return null
        withContext(Dispatchers.IO) { issueManager.cache(issues) }
        val latest = issues.maxByOrNull { it.publicationDate?.toString() ?: "" } ?: return null
        return IssueInfoCache.get(latest.identifier) ?: latest
    }

    /** The issues of a carousel, newest first, stored in [IssueInfoCache]; null when the request fails. */
    suspend fun carouselIssues(
        titleIds: List<Int>?,
        numberOfDays: Int,
        startDay: Int,
        countIssuesPerTitle: Boolean,
    ): List<IssueInfo>? {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                repository.requestCarouselIssues(titleIds, numberOfDays, startDay, countIssuesPerTitle).awaitFirstOrNull()
            }.getOrNull()
        }
        val issues = result?.getOrNull() ?: return null
        withContext(Dispatchers.IO) { issueManager.cache(issues) }
        return issues.map { IssueInfoCache.get(it.identifier) ?: it }
    }

    /**
     * The teasers and description of the issue, or null when they cannot be fetched. With
     * [backgroundCall] false, a failure is logged.
     */
    suspend fun fetchPublicationMetadata(identifier: IssueIdentifier, backgroundCall: Boolean): IssueMetaData? {
        val prenlyRepository = repository as? PrenlyRepository ?: return null
        if (identifier.issueId == null) return null
        val result = withContext(Dispatchers.IO) {
            runCatching { prenlyRepository.requestIssueMetadata(identifier).awaitFirstOrNull() }.getOrNull()
        }
        val metaData = result?.getOrNull()
        if (metaData == null && !backgroundCall) ErrorLogger.logWarning(identifier)
        return metaData
    }

    /** The issue's thumbnail as a bitmap; throws when there is none or it cannot be loaded. */
    suspend fun fetchThumbnail(issueInfo: IssueInfo): Bitmap {
        val url = issueInfo.thumbnail?.url ?: throw IllegalStateException("No thumbnail for ${issueInfo.identifier}")
        val request = ImageRequest.Builder(application)
            .data(url)
            .allowHardware(false)
            .build()
        return when (val result = application.imageLoader.execute(request)) {
            is SuccessResult -> (result.drawable as? BitmapDrawable)?.bitmap
                ?: throw IllegalStateException("Thumbnail of ${issueInfo.identifier} is no bitmap")
            is ErrorResult -> throw result.throwable
        }
    }

    fun isDownloading(issueInfo: IssueInfo): Boolean = issueManager.isDownloadingIssue(issueInfo)

    /**
     * Starts downloading the issue for offline reading. Progress and the outcome are announced on
     * the event bus: the issue lists of its title are refreshed when the download starts, ends or
     * fails.
     */
    fun downloadPublication(identifier: IssueIdentifier) {
        issueManager.downloadIssue(identifier, object : IssueManager.DownloadIssueCallback {
            override fun onDownloaded(issueInfos: Array<out IssueIdentifier>) {
                IssueInfoCache.getWriter(identifier).setAvailableOffline(true).commit()
                eventBus.post(IssueListsUpdatedEvent(listOf(identifier.titleId)))
            }

            override fun onAccessDenied() {
                eventBus.post(IssueListsUpdatedEvent(listOf(identifier.titleId)))
            }

            override fun onDownloadStarted() {
                eventBus.post(IssueListsUpdatedEvent(listOf(identifier.titleId)))
            }

            override fun onFail(throwable: Throwable) {
                ErrorLogger.logException(throwable, identifier)
                eventBus.post(IssueListsUpdatedEvent(listOf(identifier.titleId)))
            }

            override fun onDownloadProgress(percent: Int) {
            }
        })
    }

    /** Removes the downloaded copy of the issue, marks it as no longer downloaded and tells the issue lists about it. */
    suspend fun deleteDownloadedPublication(identifier: IssueIdentifier) {
        val deleted = withContext(Dispatchers.IO) { (issueManager as? PrenlyIssueManager)?.deleteIssue(identifier) ?: true }
        if (!deleted) ErrorLogger.logWarning(identifier)
        IssueInfoCache.getWriter(identifier).setAvailableOffline(!deleted).commit()
        eventBus.post(IssueListsUpdatedEvent(listOf(identifier.titleId)))
    }
}
