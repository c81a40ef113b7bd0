package unnamed

import android.os.Parcelable

/** An item the audio player can queue: a Prenly article's audio or an audio file at a URL. */
sealed class AudioItem : Parcelable {
    /** Identifies the played media; the same audio always gives the same id. */
    abstract val id: String
    abstract val title: String
    abstract val subtitle: String
}
