package se.synenia.media.reader.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import unnamed.LoggerHolder

/**
 * Opens [uri] in the app that handles it, which for web links is the browser unless an installed
 * app claims the link. Does nothing but log when no app can open it.
 */
fun openAppOrBrowser(context: Context, uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        LoggerHolder.w("No app can open $uri", e)
    }
}
