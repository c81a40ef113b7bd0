package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import io.reactivex.rxjava3.core.Observable as z05

/**
 * Emits success when an AppRatingActivity resumes and failure when it pauses.
 */
internal fun Application.observeAppRatingActivity(): z05<Result<Activity>> {
    val provider = RatingActivityProvider(this)
    return z05.create(provider)
}

/** Marks an activity on which the app rating dialog may be shown while it is resumed. */
interface AppRatingActivity
