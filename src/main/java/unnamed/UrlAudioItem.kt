package unnamed

import android.net.Uri
import kotlinx.parcelize.Parcelize

/** Audio played straight from [url], such as a podcast episode or other external audio. */
@Parcelize
data class UrlAudioItem(
    override val id: String,
    val url: Uri,
    override val title: String,
    override val subtitle: String,
    val imageUrl: String?,
) : AudioItem()
