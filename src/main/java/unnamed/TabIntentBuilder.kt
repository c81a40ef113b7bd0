package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds an intent that opens a URL in the browser (the part of a custom tabs intent builder the
 * app uses).
 */
class TabIntentBuilder {
    fun build(): TabIntent = TabIntent(Intent(Intent.ACTION_VIEW))

    /** A browser intent; [launchUrl] starts it for a URL. */
    class TabIntent(val intent: Intent) {
        fun launchUrl(context: Context, url: Uri) {
            intent.data = url
            context.startActivity(intent)
        }
    }
}
