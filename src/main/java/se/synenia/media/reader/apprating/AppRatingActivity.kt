package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import io.reactivex.rxjava3.core.Observable

/**
 * Emits success when an AppRatingActivity resumes and failure when it pauses.
 */
internal fun Application.observeAppRatingActivity(): Observable<Result<Activity>> {
    val provider = RatingActivityProvider(this)
    return Observable.create(provider)
}

/** Marks an activity on which the app rating dialog may be shown while it is resumed. */
interface AppRatingActivity
