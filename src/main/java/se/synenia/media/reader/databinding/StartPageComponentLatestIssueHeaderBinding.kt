/*
 * Exposes the views of the latest-issue header on the start page: background and thumbnail images,
 * the download controls, three texts and the read button. Each is looked up by id once, when the
 * binding is made, and construction throws if one is missing. Bindings come from the inflate
 * overloads or from bind on a view that is already inflated.
 */
package se.synenia.media.reader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import se.synenia.media.reader.R

/** View binding of layout/start_page_component_latest_issue_header. */
class StartPageComponentLatestIssueHeaderBinding private constructor(val root: View) {
    /**
     * Properties are set in declaration order; the first absent id throws NullPointerException
     * from !!, so no binding is returned with a view missing.
     */
    val backgroundImage: ImageView = root.findViewById<ImageView>(R.id.background_image)!!
    val thumbnailImage: ImageView = root.findViewById<ImageView>(R.id.thumbnail_image)!!
    val cornerDownloadBackground: View = root.findViewById<View>(R.id.corner_download_background)!!
    val downloadIssueButton: View = root.findViewById<View>(R.id.download_issue_button)!!
    val issueRemoveDownload: View = root.findViewById<View>(R.id.issue_remove_download)!!
    val downloadProgressBar: View = root.findViewById<View>(R.id.download_progress_bar)!!
    val headerInfoContainer: View = root.findViewById<View>(R.id.header_info_container)!!
    val titleText: TextView = root.findViewById<TextView>(R.id.title_text)!!
    val infoText: TextView = root.findViewById<TextView>(R.id.info_text)!!
    val descriptionText: TextView = root.findViewById<TextView>(R.id.description_text)!!
    val readButton: Button = root.findViewById<Button>(R.id.read_button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): StartPageComponentLatestIssueHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StartPageComponentLatestIssueHeaderBinding {
            // The parent is passed only so its layout params apply; the view is added to it below
            // when asked, and a null parent leaves it detached whatever attachToParent says.
            val view = inflater.inflate(R.layout.start_page_component_latest_issue_header, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): StartPageComponentLatestIssueHeaderBinding = StartPageComponentLatestIssueHeaderBinding(view)
    }
}
