package se.synenia.media.reader.consentmanagement.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import se.synenia.media.reader.R
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp

/**
 * The first question of the app's own CMP: the introduction text, with accepting every purpose or
 * going on to the settings dialog. It cannot be dismissed without a choice.
 */
class PrenlyCmpIntroDialog : DialogFragment() {

    private val config: PrenlyCmp by lazy {
        Gson().fromJson(requireArguments().getString(ARG_CONFIG), PrenlyCmp::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val introduction = config.config.texts.introduction
        return AlertDialog.Builder(requireContext())
            .setTitle(introduction.heading)
            .setMessage(HtmlCompat.fromHtml(introduction.descriptionHtml, HtmlCompat.FROM_HTML_MODE_COMPACT))
            .setPositiveButton(R.string.cmp_accept_all) { _, _ ->
                val allConsented = config.config.texts.purposes.map { it.copy(consented = true) }
                PrenlyCmpSettingsDialog.applyConsent(config, allConsented, PrenlyConsentStorage.instance(requireContext()))
            }
            .setNegativeButton(R.string.cmp_settings) { _, _ ->
                // The settings dialog is opened by the module, which marks the current consents.
                ConsentManagementModuleHolder.displayCmpSettingsDialog(requireActivity())
            }
            .create()
    }

    /** Shows the dialog at once under [TAG]. */
    fun showNow(activity: FragmentActivity) {
        showNow(activity.supportFragmentManager, TAG)
    }

    companion object {
        const val TAG = "PrenlyCmpIntroDialog"
        private const val ARG_CONFIG = "config"

        fun newInstance(config: PrenlyCmp): PrenlyCmpIntroDialog = PrenlyCmpIntroDialog().apply {
            arguments = Bundle().apply { putString(ARG_CONFIG, Gson().toJson(config)) }
        }
    }
}
