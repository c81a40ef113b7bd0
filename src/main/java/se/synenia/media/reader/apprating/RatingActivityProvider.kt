package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.os.Bundle
import io.reactivex.rxjava3.core.ObservableEmitter as m15
import io.reactivex.rxjava3.functions.Cancellable as ok0
import io.reactivex.rxjava3.core.ObservableOnSubscribe as p25
import io.reactivex.rxjava3.core.ObservableEmitter as w15

internal class RatingActivityProvider(
    private val application: Application
) : p25<Result<Activity>>, ok0, Application.ActivityLifecycleCallbacks {

    /**
     * Null before subscribe and after cancel, and lifecycle events are dropped while it is null.
     */
    private var emitter: w15<Result<Activity>>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is AppRatingActivity) {
            (emitter as m15<Result<Activity>>?)?.onNext(Result.success(activity))
        }
    }

    /**
     * Pausing emits a failure so the manager stops using this activity instead of showing the
     * dialog on it.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity is AppRatingActivity) {
            (emitter as m15<Result<Activity>>?)?.onNext(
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

    override fun subscribe(emitter: w15<Result<Activity>>) {
        // Unregister the lifecycle callbacks once the subscription ends
        emitter.setCancellable(this)
        // The emitter is set before the callbacks are registered, so a resume is never lost to a
        // null emitter.
        this.emitter = emitter
        application.registerActivityLifecycleCallbacks(this)
    }
}
