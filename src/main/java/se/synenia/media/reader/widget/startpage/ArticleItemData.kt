/*
 * Holds what one article cell needs: its identity, display texts, thumbnail, and audio and queue
 * states. The defaults describe an article that is not being opened and has no audio to play or
 * queue.
 */
package se.synenia.media.reader.widget.startpage

import se.synenia.media.reader.imageloader.IssueMediaThumbnail
import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * One article cell of the articles component: what it shows and its audio play and queue states.
 */
data class ArticleItemData(
    val articleId: Long,
    val issueIdentifier: IssueIdentifier,
    val sectionName: String?,
    val pageNumber: Int?,
    val audioDuration: Int?,
    val headline: String,
    val excerptText: String?,
    val imageData: IssueMediaThumbnail?,
    val isBeingOpen: Boolean = false,
    val audioStatus: AudioStatus = AudioStatus.NotAvailable,
    val hasAudio: Boolean = false,
    val isPlaying: Boolean = false,
    val audioQueueStatus: AudioQueueStatus = AudioQueueStatus.NotAvailable,
    val isInAudioQueue: Boolean = false,
    val isAudioLoading: Boolean = false,
) {
    /**
     * Read-only aliases that return the constructor values unchanged.
     */
    val pageNo: Int? get() = pageNumber
    val excerpt: String? get() = excerptText
    val thumbnail: IssueMediaThumbnail? get() = imageData

    /**
     * These are sealed, so a when over these statuses, as in ArticleItem's buttons, must cover
     * every case.
     */
    sealed interface AudioStatus {
        data object NotAvailable : AudioStatus
        data object Available : AudioStatus
        data object Loading : AudioStatus
        data object Playing : AudioStatus
    }

    sealed interface AudioQueueStatus {
        data object NotAvailable : AudioQueueStatus
        data object Available : AudioQueueStatus
        data object Queued : AudioQueueStatus
    }
}
