package se.synenia.media.reader.audio

import android.content.Context
import android.media.MediaPlayer
import unnamed.ExternalAudioDetailsProvider
import unnamed.UrlAudioItem

/** Opens an item's URL through [context], so content and file URIs play as well as web addresses. */
class DefaultExternalAudioDetailsProvider(private val context: Context) : ExternalAudioDetailsProvider {
    override fun setDataSource(player: MediaPlayer, item: UrlAudioItem) {
        player.setDataSource(context, item.url)
    }
}
