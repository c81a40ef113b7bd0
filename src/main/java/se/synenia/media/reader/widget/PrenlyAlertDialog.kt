/*
 * Shows a Compose alert dialog with a centered title and message and two text buttons. The dialog
 * can only be closed through those buttons. Both buttons are built by DialogButton, which adds an
 * optional accessibility description and picks theme colors with resource fallbacks. A preview
 * renders a sample inside ReaderTheme.
 */
package se.synenia.media.reader.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import se.synenia.media.reader.R
import unnamed.ReaderTheme
import unnamed.readerThemeColors

/**
 * Labels default to the platform OK and Cancel strings. A non-null confirmDescription or
 * cancelDescription becomes that button's content description for accessibility services.
 */
@Composable
fun PrenlyAlertDialog(
    title: String,
    message: String,
    confirmLabel: String? = stringResource(android.R.string.ok),
    confirmDescription: String? = null,
    confirmClicked: () -> Unit,
    cancelLabel: String? = stringResource(android.R.string.cancel),
    cancelDescription: String? = null,
    dismissClicked: () -> Unit,
) {
    // Because onDismissRequest is empty, back presses and taps outside do nothing. The dialog
    // stays until the caller stops composing it, typically from confirmClicked or dismissClicked.
    AlertDialog(
        onDismissRequest = { /* Make it necessary to click button to dismiss. */ },
        confirmButton = {
            DialogButton(confirmLabel!!, confirmDescription, confirmClicked)
        },
        dismissButton = {
            DialogButton(cancelLabel!!, cancelDescription, dismissClicked)
        },
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        },
        text = {
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        },
        shape = RectangleShape,
        containerColor = colorResource(id = R.color.alertBackground)
    )
}

@Composable
private fun DialogButton(label: String, description: String? = null, onClick: () -> Unit) {
    // With a null description the plain Modifier is used and no semantics are added, so
    // accessibility reads the label text. Otherwise the description is set as the content
    // description.
    val modifier = description?.let { description ->
        Modifier.semantics {
            contentDescription = description
        }
    } ?: Modifier
    TextButton(
        modifier = modifier,
        onClick = onClick,
        // Theme colors take precedence over the resource colors when set.
        colors = ButtonDefaults.textButtonColors(
            containerColor = readerThemeColors().alertNormalButtonBackground
                ?: colorResource(id = R.color.alertNormalButtonBackground),
            contentColor = readerThemeColors().alertNormalButtonText
                ?: colorResource(id = R.color.alertNormalButtonText)
        )
    ) {
        // The visible text is always the label. The description only changes semantics, not what
        // is drawn.
        Text(label)
    }
}

/**
 * Passes custom labels and leaves both descriptions null, so the buttons are announced by their
 * text.
 */
@Preview
@Composable
fun PreviewAlertDialog() {
    ReaderTheme {
        PrenlyAlertDialog(
            title = "DELETE ISSUE",
            message = "Are you sure you want to delete this issue from the device?",
            confirmLabel = "Delete",
            confirmClicked = {},
            cancelLabel = "Cancel",
            dismissClicked = {})
    }
}
