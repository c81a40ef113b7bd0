/*
 * Tracks app-wide activity state through lifecycle callbacks, which run only after initialize
 * registers them. A count of started activities decides whether the app is in the foreground. A
 * weak reference holds the resumed activity, and two StateFlows publish the resumed and the last
 * started activity. Pause and stop clear state only for the activity currently held.
 */
package se.synenia.media.reader.base.generic.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.WeakReference

/**
 * Follows the app's activities: which one is resumed, which one was started last, and whether any
 * is in the foreground.
 */
class GlobalContextTracker(private val application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Starts minus stops. Because B starts before A stops during a switch, the count briefly
     * reaches 2 and never drops to zero between activities.
     */
    private var startedCount = 0
    /**
     * Weak, so this tracker does not keep an activity alive; resumedActivity reads null once the
     * activity is collected.
     */
    private var resumed: WeakReference<Activity>? = null
    private val _resumedActivityFlow = MutableStateFlow<Activity?>(null)
    private val _startedActivityFlow = MutableStateFlow<Activity?>(null)

    val resumedActivity: Activity?
        get() = resumed?.get()

    val resumedActivityFlow: StateFlow<Activity?> = _resumedActivityFlow

    val startedActivityFlow: StateFlow<Activity?> = _startedActivityFlow

    val appInForeground: Boolean
        get() = startedCount > 0

    fun initialize() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        _startedActivityFlow.value = activity
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
        _resumedActivityFlow.value = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Identity check, so that a pause for any other activity leaves the held one and the flow
        // untouched.
        if (resumed?.get() === activity) {
            resumed = null
            _resumedActivityFlow.value = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A's stop arrives after B has started, so the flow is cleared only while A is still the
        // last started activity.
        startedCount--
        if (_startedActivityFlow.value === activity) _startedActivityFlow.value = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
