package se.synenia.media.reader.audio

import unnamed.AudioItem
import unnamed.PlaybackStatus
import unnamed.PlayerState
import unnamed.PrenlyAudioItem
import unnamed.QueueItem

/** True for the audio of article [articleId] in issue [issueId]. */
internal fun AudioItem.isArticle(issueId: String?, articleId: Long): Boolean =
    this is PrenlyAudioItem && this.issueId == issueId && this.articleId.toLong() == articleId

/** Whether any entry of [queue] holds the audio of the given article. */
fun isArticleInTheQueue(queue: List<QueueItem>, issueId: String, articleId: Long): Boolean =
    queue.any { it.audioItem.isArticle(issueId, articleId) }

/** Whether the given article is the current item and is playing or about to play. */
fun isPlayingSame(playerState: PlayerState, issueId: String?, articleId: Long): Boolean {
    val state = playerState.playbackState.state
    return (state == PlaybackStatus.Playing || state == PlaybackStatus.Loading) &&
        playerState.currentItem?.isArticle(issueId, articleId) == true
}
