package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import unnamed.xi0
import unnamed.z05

/**
 * Emits success when an AppRatingActivity resumes and failure when it pauses.
 */
internal fun Application.observeAppRatingActivity(): z05<Result<Activity>> {
    val provider = RatingActivityProvider(this)
    return xi0(provider, 1)
}
