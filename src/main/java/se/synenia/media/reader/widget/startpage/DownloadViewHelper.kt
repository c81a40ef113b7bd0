/*
 * Shows the download controls for one issue: a download button, a delete button, a spinner and a
 * corner container. Callers pass in the current issue through updateViews, which stores it and
 * redraws the controls. A download click starts a download through the issue manager, and its
 * callbacks post view updates to the main thread. A delete click opens a confirmation dialog and
 * then deletes through the repository inside the activity's lifecycle scope. updateDownloadButton
 * picks one of four states (hidden, offline, downloading or downloadable) and moves focus to the
 * control that stays visible.
 */
package se.synenia.media.reader.widget.startpage

import android.app.Dialog
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import se.synenia.media.reader.base.R
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.PrenlyDialogBuilder
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

class DownloadViewHelper(
    private val downloadIssueButton: View,
    private val deleteIssueButton: View,
    private val downloadIssueSpinner: View,
    private val cornerDownloadComponents: View,
    private val showDownloadButton: Boolean,
) : KoinComponent {
    private val issueManager: IssueManager = PrenlyIssueManager.getInstance()
    private val publicationRepository by inject<PublicationRepository>()

    /**
     * Set only by updateViews and read later by the click handlers, so a click acts on the issue
     * shown most recently.
     */
    private var issueInfo: IssueInfo? = null
    private var issueIdentifier: IssueIdentifier? = null

    /**
     * The controls must be focusable so updateDownloadButton can pass focus from one to another
     * with requestFocus.
     */
    init {
        downloadIssueButton.isFocusable = true
        deleteIssueButton.isFocusable = true
        downloadIssueSpinner.isFocusable = true

        setupDownloadComponents()
    }

    fun updateViews(issueInfo: IssueInfo?) {
        this.issueInfo = issueInfo
        issueIdentifier = issueInfo?.identifier

        updateDownloadButton(issueInfo)
    }

    /**
     * The delegated call overwrites issueIdentifier with the cached info's identifier, so a cache
     * miss leaves it null.
     */
    fun updateViews(issueIdentifier: IssueIdentifier?) {
        this.issueIdentifier = issueIdentifier
        issueInfo = IssueInfoCache.get(issueIdentifier)

        updateViews(issueInfo)
    }

    private fun confirmDownloadedPublicationDeletion() {
        // lifecycleScope needs a ComponentActivity, so any other context makes the click do
        // nothing.
        val activity = deleteIssueButton.context as? ComponentActivity ?: return

        PrenlyDialogBuilder(
            activity,
            activity.getString(R.string.archive_delete_issue),
            activity.getString(R.string.archive_delete_issue_sub),
            { dialog: Dialog ->
                deleteDownloadedPublication(activity)
                // The dialog closes once the delete coroutine has been launched, not when the
                // deletion finishes.
                dialog.dismiss()
            },
            { dialog: Dialog ->
                dialog.dismiss()
            },
            null,
        )
            .setOkButtonContentDescription(activity.getString(R.string.ok_delete_download))
            .show()
    }

    private fun deleteDownloadedPublication(activity: ComponentActivity) {
        // With no stored identifier there is nothing to delete, so the call does nothing.
        val issueIdentifier = issueIdentifier ?: return

        activity.lifecycleScope.launch {
            publicationRepository.deleteDownloadedPublication(issueIdentifier)
            // The info is read from the cache again after deletion, so the offline flag shows the
            // result and the download button comes back.
            updateDownloadButton(IssueInfoCache.get(issueIdentifier))
        }
    }

    private fun downloadIssue(issueIdentifier: IssueIdentifier?) {
        // A cache miss stops here, so the !! below is reached only for an identifier that has
        // cached info.
        val issueInfo = IssueInfoCache.get(issueIdentifier) ?: return

        issueManager.downloadIssue(issueIdentifier!!, object : IssueManager.DownloadIssueCallback {
            override fun onDownloaded(issueInfos: Array<out IssueIdentifier>) {
                val issueInfo = IssueInfoCache.get(issueIdentifier) ?: return

                // View changes are posted to the main thread with Dispatch.async.main.
                Dispatch.async.main { updateDownloadButton(issueInfo) }
            }

            override fun onAccessDenied() {
            }

            override fun onDownloadStarted() {
                val issueInfo = IssueInfoCache.get(issueIdentifier) ?: return

                Dispatch.async.main { updateDownloadButton(issueInfo) }
            }

            override fun onFail(throwable: Throwable) {
                // Clears both the offline and the downloading flags, so the download button shows
                // again whenever showDownloadButton is true.
                Dispatch.async.main { updateDownloadButton(!showDownloadButton, false, false) }
            }

            override fun onDownloadProgress(percent: Int) {
                // Not used
            }
        })

        // Redraws straight away, so the spinner appears if the manager already reports this issue
        // as downloading.
        updateDownloadButton(issueInfo)
    }

    private fun setupDownloadComponents() {
        deleteIssueButton.setOnClickListener { confirmDownloadedPublicationDeletion() }
        // Uses the stored info's identifier, not the issueIdentifier field.
        downloadIssueButton.setOnClickListener { downloadIssue(issueInfo?.identifier) }
    }

    internal fun updateDownloadButton(issueInfo: IssueInfo?) {
        val offline = issueInfo?.isAvailableOffline ?: false
        val downloading = issueInfo?.let { issueManager.isDownloadingIssue(it) } ?: false
        // With null info, offline and downloading are both false and hideDownload is true, so
        // every control is hidden.
        val hideDownload = !showDownloadButton || issueInfo == null

        updateDownloadButton(hideDownload, offline, downloading)
    }

    internal fun updateDownloadButton(hideDownload: Boolean, offline: Boolean, downloading: Boolean) {
        // The states are checked in order: hidden, then offline, then downloading, so an offline
        // issue shows delete even while downloading is true.
        if (hideDownload) {
            downloadIssueSpinner.isVisible = false
            downloadIssueButton.isVisible = false
            deleteIssueButton.isVisible = false
            cornerDownloadComponents.isVisible = false

        } else if (offline) {
            cornerDownloadComponents.isVisible = true
            deleteIssueButton.isVisible = true

            // The new control is made visible before the old ones are hidden, so requestFocus can
            // move focus to it before the focused view disappears.
            if (downloadIssueSpinner.hasFocus() || downloadIssueButton.hasFocus()) {
                deleteIssueButton.requestFocus()
            }

            downloadIssueSpinner.isVisible = false
            downloadIssueButton.isVisible = false

        } else if (downloading) {
            cornerDownloadComponents.isVisible = true
            downloadIssueSpinner.isVisible = true

            if (downloadIssueButton.hasFocus() || deleteIssueButton.hasFocus()) {
                downloadIssueSpinner.requestFocus()
            }

            downloadIssueButton.isVisible = false
            deleteIssueButton.isVisible = false

        } else {
            cornerDownloadComponents.isVisible = true
            downloadIssueButton.isVisible = true

            if (downloadIssueSpinner.hasFocus() || deleteIssueButton.hasFocus()) {
                downloadIssueButton.requestFocus()
            }

            downloadIssueSpinner.isVisible = false
            deleteIssueButton.isVisible = false
        }
    }
}
