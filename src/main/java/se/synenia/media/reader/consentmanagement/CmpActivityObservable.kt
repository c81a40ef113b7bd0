package se.synenia.media.reader.consentmanagement

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference

/**
 * Each Activity that comes to the front as success, and each Activity being destroyed as a
 * failure holding an [ActivityUnavailableException]. The callbacks are registered while subscribed.
 */
fun Application.observeCmpActivity(): Observable<Result<Activity>> = Observable.create { emitter ->
    val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            emitter.onNext(Result.success(activity))
        }

        override fun onActivityDestroyed(activity: Activity) {
            emitter.onNext(Result.failure(ActivityUnavailableException(WeakReference(activity))))
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
    registerActivityLifecycleCallbacks(callbacks)
    emitter.setCancellable { unregisterActivityLifecycleCallbacks(callbacks) }
}
