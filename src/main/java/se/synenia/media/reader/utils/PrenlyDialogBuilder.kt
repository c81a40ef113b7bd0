package se.synenia.media.reader.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.widget.Button

/**
 * A confirmation dialog with a title, a message, an OK button and a Cancel button; each button
 * hands the dialog to its action, which decides whether to dismiss it. [onDismiss] runs however
 * the dialog closes.
 */
class PrenlyDialogBuilder(
    private val activity: Activity,
    private val title: String,
    private val message: String,
    private val onOk: (Dialog) -> Unit,
    private val onCancel: (Dialog) -> Unit,
    private val onDismiss: (() -> Unit)?,
) {
    private var okButtonContentDescription: String? = null

    fun setOkButtonContentDescription(description: String): PrenlyDialogBuilder = apply {
        okButtonContentDescription = description
    }

    fun show(): Dialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            val ok: Button? = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok?.contentDescription = okButtonContentDescription
            ok?.setOnClickListener { onOk(dialog) }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { onCancel(dialog) }
        }
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.show()
        return dialog
    }
}
