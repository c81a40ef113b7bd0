package se.synenia.media.reader.widget.startpage.banner.ui

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.synenia.media.reader.widget.startpage.banner.BannerComponentPresenter
import se.synenia.media.reader.widget.startpage.banner.state.BannerComponentUiState

/** Screens at least this wide (dp, shortest side) use the tablet images. */
private const val TABLET_MIN_WIDTH_DP = 600

/**
 * The banner image that fits the device, orientation and night mode, full width. Clicking runs
 * [onClickBanner] when the banner has a target. [startPageChecksum] keys the image so a changed
 * start page reloads it.
 */
@Composable
fun BannerComponent(
    presenter: BannerComponentPresenter,
    startPageChecksum: String,
    onClickBanner: () -> Unit,
) {
    val state = presenter.state.collectAsState().value as? BannerComponentUiState.Content ?: return
    val configuration = LocalConfiguration.current
    val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    val tablet = configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP
    val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    fun urlIn(sources: BannerComponentUiState.ImageSources) = when {
        tablet && landscape -> sources.tabletLandscape
        tablet -> sources.tabletPortrait
        landscape -> sources.phoneLandscape
        else -> sources.phonePortrait
    } ?: sources.fallback
    // At night a dark image that fits comes first, else the light one that fits.
    val url = (if (night) state.darkImageSources?.let(::urlIn) else null) ?: urlIn(state.lightImageSources) ?: return
    val description = state.bannerContentDescription.remoteDescription
        ?: state.bannerContentDescription.fallbackResourceId?.let { stringResource(it) }
    var modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
    if (state.clickable) modifier = modifier.clickable(onClick = onClickBanner)
    key(startPageChecksum, url) {
        AsyncImage(
            model = url,
            contentDescription = description,
            contentScale = ContentScale.FillWidth,
            modifier = modifier,
        )
    }
}
