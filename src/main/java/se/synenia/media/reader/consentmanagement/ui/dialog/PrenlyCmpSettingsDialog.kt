package se.synenia.media.reader.consentmanagement.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import se.synenia.media.reader.R
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp

/**
 * The app's own CMP settings: each configured purpose with its description and a checkbox showing
 * its current consent. Mandatory purposes are checked and cannot be changed. Saving stores the
 * checked purposes.
 */
class PrenlyCmpSettingsDialog : DialogFragment() {

    private val config: PrenlyCmp by lazy {
        Gson().fromJson(requireArguments().getString(ARG_CONFIG), PrenlyCmp::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val texts = config.config.texts
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(context).apply {
            text = HtmlCompat.fromHtml(texts.customSettings.descriptionHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        })
        val checkBoxes = texts.purposes.mapIndexed { index, purpose ->
            val mandatory = Cmp.Purpose.byId(purpose.id)?.mandatory == true
            val checkBox = CheckBox(context).apply {
                // A fixed id lets the dialog restore the checked state after recreation.
                id = index + 1
                text = purpose.heading
                isChecked = purpose.consented || mandatory
                isEnabled = !mandatory
            }
            content.addView(checkBox)
            content.addView(TextView(context).apply {
                text = HtmlCompat.fromHtml(purpose.descriptionHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
            })
            checkBox
        }

        return AlertDialog.Builder(context)
            .setTitle(texts.customSettings.heading)
            .setView(ScrollView(context).apply { addView(content) })
            .setPositiveButton(R.string.cmp_save) { _, _ ->
                val chosen = texts.purposes.zip(checkBoxes) { purpose, box -> purpose.copy(consented = box.isChecked) }
                applyConsent(config, chosen, PrenlyConsentStorage.instance(context))
            }
            .create()
    }

    /** Shows the dialog under [TAG]. */
    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, TAG)
    }

    companion object {
        const val TAG = "PrenlyCmpSettingsDialog"
        private const val ARG_CONFIG = "config"

        fun newInstance(config: PrenlyCmp): PrenlyCmpSettingsDialog = PrenlyCmpSettingsDialog().apply {
            arguments = Bundle().apply { putString(ARG_CONFIG, Gson().toJson(config)) }
        }

        /**
         * Stores the consent of each of [purposes] (the config's purposes with their consented
         * flags) for [config]'s version. Mandatory purposes are stored as consented; unknown ids
         * are skipped.
         */
        @JvmStatic
        fun applyConsent(config: PrenlyCmp, purposes: List<*>, storage: PrenlyConsentStorage) {
            val consents = purposes
                .filterIsInstance<PrenlyCmp.Config.PrenlyPurposes>()
                .mapNotNull { purpose ->
                    Cmp.Purpose.byId(purpose.id)?.let { it to (it.mandatory || purpose.consented) }
                }
                .toMap()
            storage.saveConsents(consents, config.versionHash)
        }
    }
}
