/*
 * Turns activity lifecycle callbacks into an Observable stream of results. Subscribing registers
 * the callbacks on the application and keeps the emitter. Resuming an AppRatingActivity emits a
 * success holding it, and pausing one emits a failure. Disposing the subscription calls cancel,
 * which clears the emitter and unregisters the callbacks.
 */
package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.os.Bundle
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Cancellable

internal class RatingActivityProvider(
    private val application: Application
) : ObservableOnSubscribe<Result<Activity>>, Cancellable, Application.ActivityLifecycleCallbacks {

    /**
     * Only one emitter is held, so a second subscribe replaces the first.
     */
    private var emitter: ObservableEmitter<Result<Activity>>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is AppRatingActivity) {
            emitter?.onNext(Result.success(activity))
        }
    }

    /**
     * The failure lets the manager's switchMap drop a pending dialog for an activity that is
     * leaving the foreground.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity is AppRatingActivity) {
            emitter?.onNext(
                Result.failure(ActivityNotFoundException("AppRating Activity paused"))
            )
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun cancel() {
        emitter = null
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun subscribe(emitter: ObservableEmitter<Result<Activity>>) {
        // Unregister the lifecycle callbacks once the subscription ends
        emitter.setCancellable(this)
        this.emitter = emitter
        application.registerActivityLifecycleCallbacks(this)
    }
}
