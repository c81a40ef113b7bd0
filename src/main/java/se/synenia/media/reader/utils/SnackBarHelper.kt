/*
 * Posts the message to the main thread, then shows it as a snackbar on the current activity's
 * content view, or as a toast on the application context when there is no such view.
 */
package se.synenia.media.reader.utils

import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.thread.Dispatch

/** Shows short messages over the activity in front, or as a toast when no activity is. */
object SnackBarHelper {

    @JvmStatic
    @JvmOverloads
    fun showSnackBar(message: String, durationMillis: Int = Snackbar.LENGTH_LONG) {
        Dispatch.async.main {
            val activity = SyneniaReaderApplication.currentActivity
            val root = activity?.findViewById<android.view.View>(android.R.id.content)
            if (root != null) {
                Snackbar.make(root, message, durationMillis).show()
            } else {
                // The toast ignores durationMillis and always uses the long toast length.
                Toast.makeText(SyneniaReaderApplication.context, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
