/*
 * Contract for deciding when to ask for an app rating and recording that it was asked.
 */
package se.synenia.media.reader.apprating

import android.app.Activity
import io.reactivex.rxjava3.core.Observable

interface AppRatingManager {

    fun shouldShowAppRatingDialog(): Observable<Boolean>

    fun showAppRatingDialog(activity: Activity)

    fun userMaybeRatedApp()

}
