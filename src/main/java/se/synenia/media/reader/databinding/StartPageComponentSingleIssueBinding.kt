/*
 * Holds the views of one issue card on the start page: thumbnail, download controls, header,
 * subheader and body texts, and the read control. Each is found by id once when the binding is
 * made, and a missing id throws during construction.
 */
package se.synenia.media.reader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import se.synenia.media.reader.R

/** View binding of layout/start_page_component_single_issue. */
class StartPageComponentSingleIssueBinding private constructor(val root: View) {
    val thumbnailImage: ImageView = root.findViewById<ImageView>(R.id.thumbnail_image)!!
    val cornerDownloadBackground: View = root.findViewById<View>(R.id.corner_download_background)!!
    val downloadIssueButton: View = root.findViewById<View>(R.id.download_issue_button)!!
    val issueRemoveDownload: View = root.findViewById<View>(R.id.issue_remove_download)!!
    val downloadProgressBar: View = root.findViewById<View>(R.id.download_progress_bar)!!
    val headerTextView: TextView = root.findViewById<TextView>(R.id.header_text_view)!!
    val subheaderTextView: TextView = root.findViewById<TextView>(R.id.subheader_text_view)!!
    val bodyTextView: TextView = root.findViewById<TextView>(R.id.body_text_view)!!
    /**
     * Here the read control is an ImageView, whereas the latest-issue header binding types its
     * read_button as a Button.
     */
    val readButton: ImageView = root.findViewById<ImageView>(R.id.read_button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): StartPageComponentSingleIssueBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StartPageComponentSingleIssueBinding {
            // Inflated against the parent so its layout params apply, but attached only below,
            // when attachToParent is true; with a null parent the view stays detached.
            val view = inflater.inflate(R.layout.start_page_component_single_issue, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): StartPageComponentSingleIssueBinding = StartPageComponentSingleIssueBinding(view)
    }
}
