package unnamed

import android.media.MediaPlayer

/** Hands the audio of a [UrlAudioItem] to the player. */
interface ExternalAudioDetailsProvider {
    fun setDataSource(player: MediaPlayer, item: UrlAudioItem)
}
