package se.synenia.prenlyapi.api

import android.os.Build

/** Builds the client header that tells the backend which app build and platform is calling. */
object ClientHeaderCreator {
    const val HEADER_NAME = "X-Prenly-Client"

    /** For example "com.example.reader/14.7.1 (Android 15; API 35)". */
    @JvmStatic
    fun createHeaderValue(applicationId: String, versionName: String): String =
        "$applicationId/$versionName (Android ${Build.VERSION.RELEASE}; API ${Build.VERSION.SDK_INT})"
}
