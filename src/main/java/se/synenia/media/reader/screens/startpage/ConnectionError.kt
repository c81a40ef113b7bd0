/*
 * Draws the start page's error screen from a HomePageState.Error: an image and two texts from the
 * state's resources, centred in a column. Below them are a retry button and a button leading to
 * downloaded content. It holds no state of its own; both taps go straight to the caller's
 * callbacks.
 */
package se.synenia.media.reader.screens.startpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import se.synenia.media.reader.R
import se.synenia.media.reader.screens.startpage.model.HomePageState

/**
 * Shown instead of the start page when it could not be loaded: what went wrong and what to do,
 * a retry button, and a way to the content already downloaded.
 */
@Composable
internal fun ConnectionError(
    state: HomePageState.Error,
    onRetry: () -> Unit,
    onMyContentClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy with CenterVertically puts 12 dp between the children and centres the whole group
    // vertically in the full-size column.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image, the info text and the retry instructions are resource ids carried by the
        // error state, so each kind of error can supply its own.
        Image(painter = painterResource(state.errorImageResource), contentDescription = null)
        Text(text = stringResource(state.infoText), textAlign = TextAlign.Center)
        Text(text = stringResource(state.retryInstructionsText), textAlign = TextAlign.Center)
        Button(onClick = onRetry) {
            Text(text = stringResource(R.string.retry))
        }
        TextButton(onClick = onMyContentClicked) {
            Text(text = stringResource(R.string.show_downloaded))
        }
    }
}
