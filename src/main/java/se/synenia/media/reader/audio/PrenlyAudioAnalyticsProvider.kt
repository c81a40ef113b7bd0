/*
 * Forwards player start and stop events to Analytics, with the call chosen by the item's class. A
 * PrenlyAudioItem is reported as article audio through a TitleOpen built from its fields. A
 * UrlAudioItem is reported as external audio with the duration attached. A null item, or any other
 * class, logs nothing.
 */
package se.synenia.media.reader.audio

import org.joda.time.LocalDate
import se.synenia.media.reader.reporting.Analytics
import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem
import unnamed.ExternalAudio
import unnamed.PrenlyAudioItem
import unnamed.TitleOpen
import unnamed.UrlAudioItem

/** Reports audio starts and stops to [Analytics]: article audio for Prenly items, external audio for URL items. */
class PrenlyAudioAnalyticsProvider : AudioAnalyticsProvider {
    /**
     * The argument order differs per call: article audio takes the duration before the position,
     * while external audio carries it inside ExternalAudio.
     */
    override fun logAudioStart(audioItem: AudioItem?, positionSeconds: Int, durationMillis: Long) {
        when (audioItem) {
            is PrenlyAudioItem -> Analytics.logArticleAudioStart(audioItem.toTitleOpen(), durationMillis, positionSeconds)
            is UrlAudioItem -> Analytics.logExternalAudioStart(audioItem.toExternalAudio(durationMillis), positionSeconds)
            null -> Unit
        }
    }

    override fun logAudioStop(audioItem: AudioItem?, positionSeconds: Int, durationMillis: Long, playedSeconds: Int) {
        when (audioItem) {
            is PrenlyAudioItem ->
                Analytics.logArticleAudioStop(audioItem.toTitleOpen(), durationMillis, positionSeconds, playedSeconds)

            is UrlAudioItem ->
                Analytics.logExternalAudioStop(audioItem.toExternalAudio(durationMillis), positionSeconds, playedSeconds)

            null -> Unit
        }
    }

    /**
     * publicationDate is parsed with Joda's ISO parser, so it must be an ISO date string; null
     * stays null. Missing slugs become empty strings, and a missing article name falls back to the
     * title.
     */
    private fun PrenlyAudioItem.toTitleOpen() = TitleOpen(
        titleId = publicationId,
        publicationDate = publicationDate?.let { LocalDate.parse(it) },
        issueId = issueId,
        issueSlug = issueSlug.orEmpty(),
        articleId = articleId,
        articleName = articleName ?: title,
        articleSlug = articleSlug.orEmpty(),
    )

    private fun UrlAudioItem.toExternalAudio(durationMillis: Long) = ExternalAudio(id, title, durationMillis)
}
