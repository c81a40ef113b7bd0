// Stand-in for the Kantar Sifo mobile analytics SDK: created once with a started activity, it takes page tags; the stand-in writes each tag to the log instead of sending it.
package se.kantarsifo.mobileanalytics.framework

import android.app.Activity
import android.util.Log

class TSMobileAnalytics private constructor(private val appName: String) {

    /** Reports one page view: category names the kind of page, contentId the page. */
    fun sendTag(category: String, contentId: String) {
        Log.d("TSMobileAnalytics", "$appName: $category $contentId")
    }

    companion object {
        @Volatile
        private var instance: TSMobileAnalytics? = null

        /** Creates the shared instance on first call and returns it. */
        @JvmStatic
        @Synchronized
        fun createInstance(activity: Activity, appName: String): TSMobileAnalytics =
            instance ?: TSMobileAnalytics(appName).also { instance = it }

        @JvmStatic
        fun getInstance(): TSMobileAnalytics? = instance
    }
}
