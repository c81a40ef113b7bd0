/*
 * Previews PublicationDownloadIndicatorIcon wrapping a spinner drawn in the theme's onPrimary
 * colour, so the download-in-progress look can be checked in tooling.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import se.synenia.media.reader.base.R

@Composable
@Preview
private fun PublicationDownloadIndicatorIconPreview() {
    PublicationDownloadIndicatorIcon {
        // The string is read here because stringResource is composable and cannot be called inside
        // the non-composable semantics block.
        val downloadInProgress = stringResource(id = R.string.download_in_progress)
        // No progress value is given, so the spinner is indeterminate, and its content description
        // states that a download is running.
        CircularProgressIndicator(
            modifier = Modifier.semantics { contentDescription = downloadInProgress },
            color = MaterialTheme.colorScheme.onPrimary,
        )
    }
}
