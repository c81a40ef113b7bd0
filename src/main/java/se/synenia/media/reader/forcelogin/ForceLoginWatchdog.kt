/*
 * Watches UserManager's force-login flow and opens ForceLoginActivity on the resumed activity. A
 * request that arrives while the app is in the background, or while no activity is resumed, is
 * held in pendingForceLoginRequest. A second collector on resumedActivityFlow launches it later,
 * once an activity resumes in the foreground. Neither collector runs until start() is called.
 */
package se.synenia.media.reader.forcelogin

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.annotation.Named
import org.koin.core.annotation.Singleton
import se.synenia.media.reader.base.generic.lifecycle.GlobalContextTracker
import se.synenia.media.reader.usermanager.UserManager

@Singleton(createdAtStart = true)
class ForceLoginWatchdog(private val globalContextTracker: GlobalContextTracker, @param:Named(
    "APP_COROUTINE_SCOPE")private val applicationCoroutineScope: CoroutineScope) {
    /**
     * Request still waiting to be shown. The force-login collector sets it. It is cleared once it
     * has been handled, or when a later emission no longer asks for force login.
     */
    private var pendingForceLoginRequest: UserManager.ForceLoginInfo? = null

    private fun observeForceLogin() {
        applicationCoroutineScope.launch {
            UserManager.shouldShowForceLoginFlow.collect { forceLoginInfo ->
                if (forceLoginInfo.shouldDisplayForceLogin()) {
                    val currentActivity = globalContextTracker.resumedActivity
                    if (globalContextTracker.appInForeground && currentActivity != null) {
                        pendingForceLoginRequest = forceLoginInfo
                        markAsHandledAndStartForceLoginActivity()
                    } else {
                        pendingForceLoginRequest = forceLoginInfo
                    }
                } else {
                    pendingForceLoginRequest = null
                }
            }
        }
    }

    /**
     * If no activity is resumed, this does nothing and the request stays pending. Otherwise it
     * marks the request handled and clears it before starting the activity, so a later activity
     * emission cannot launch it a second time.
     */
    private fun markAsHandledAndStartForceLoginActivity() {
        globalContextTracker.resumedActivity?.let { activity ->
            pendingForceLoginRequest?.markAsHandled()
            pendingForceLoginRequest = null
            activity.startActivity(Intent(activity, ForceLoginActivity::class.java))
        }
    }

    private fun observeCurrentActivityAssigned() {
        applicationCoroutineScope.launch {
            globalContextTracker.resumedActivityFlow.collect {
                if (pendingForceLoginRequest?.shouldDisplayForceLogin() == true && globalContextTracker.appInForeground) {
                    markAsHandledAndStartForceLoginActivity()
                }
            }
        }
    }

    /**
     * Launches both collectors in the shared application scope.
     */
    fun start() {
        observeForceLogin()
        observeCurrentActivityAssigned()
    }
}
