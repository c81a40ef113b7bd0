package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import org.koin.core.annotation.Singleton
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.database.IssuesDataSource
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.IssueInfo
import unnamed.ConfigurationRepository
import unnamed.co1
import unnamed.d93
import unnamed.fl8
import unnamed.gn8
import unnamed.it1
import unnamed.jl6
import unnamed.kg8
import unnamed.lb7
import unnamed.mj8
import unnamed.ne8
import unnamed.nl8
import unnamed.oe8
import unnamed.pt1
import unnamed.q35
import unnamed.qi
import unnamed.r15
import unnamed.uf
import unnamed.v7
import unnamed.x15
import unnamed.yd7
import unnamed.z05
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

@Singleton(binds = [AppRatingManager::class], createdAtStart = true)
class PrenlyAppRatingManager(
    application: Application,
    private val configurationRepository: ConfigurationRepository,
    private val appRatingStorage: AppRatingStorage
) : AppRatingManager {

    companion object {
        /**
         * 60 days: 1000 ms * 3600 s * 24 h * 60 = 5,184,000,000 ms. The 1000L keeps the product in
         * Long, since it exceeds the Int range.
         */
        private const val FREQUENCY_SHOW_RATING_DIALOG_MILLIS = 1000L * 3600 * 24 * 60
        /**
         * A group of latest issues qualifies once at least this many of them are read.
         */
        private const val ISSUES_IN_TITLE_TO_SHOW_RATING = 4
    }

    init {
        // Whenever a rating activity resumes, show the dialog there if rating is currently allowed
        application.observeAppRatingActivity().t { result ->
            if (result.isSuccess) {
                r15(shouldShowAppRatingDialog().t { showAppRating ->
                    val activity = if (showAppRating) result.getOrNull() else null
                    // The activity can be destroyed while the checks run, so it is checked again
                    // before emitting.
                    if (activity != null && !activity.isDestroyed) {
                        z05.l(activity)
                    } else {
                        // A paused activity or a disallowed rating yields an empty result, so no
                        // dialog is shown.
                        x15.p
                    }
                }, 4)
            } else {
                x15.p
            }
        }.n(qi.a()).a(RatingActivityObserver())
    }

    /**
     * Math.abs lets a stored time in the future, such as after a clock change, still count as
     * elapsed. With nothing stored, the value is 0, so the first check passes.
     */
    internal fun enoughTimePassedSinceLastRating(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastTimeRateAppShowed = appRatingStorage.lastTimeRateAppShowed()
        val delta = Math.abs(currentTime - lastTimeRateAppShowed)
        return delta >= FREQUENCY_SHOW_RATING_DIALOG_MILLIS
    }

    /**
     * A single group in the result with enough read issues is enough.
     */
    internal fun hasReadLatestIssues(): Boolean =
        IssuesDataSource.getLatestIssues(7).values.any { hasReadLatestIssues(it) }

    private fun issuesReadInTitle(issues: List<IssueInfo>): Int {
        return issues.count { it.isRead }
    }

    private fun updateLastTimeShowRating() {
        appRatingStorage.setLastTimeRateAppShowed(System.currentTimeMillis())
    }

    /**
     * Re-evaluated on every consent status emission. The emitted status is ignored and consent is
     * read fresh, along with the time and reading checks.
     */
    override fun shouldShowAppRatingDialog(): z05<Boolean> {
        return r15(configurationRepository.appRatingAllowed, 0).t { configAllowsRating ->
            if (configAllowsRating) {
                ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
                    .n(jl6.b)
                    .m { status ->
                        ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.RECURRING_RATING_REQUEST)
                                && enoughTimePassedSinceLastRating()
                                && hasReadLatestIssues()
                    }
            } else {
                z05.l(false)
            }
        }
    }

    override fun showAppRatingDialog(activity: Activity) {
        // The timestamp is saved before the review is requested. The waiting period therefore
        // starts even if the request fails or no dialog appears.
        userMaybeRatedApp()
        val context = activity.applicationContext ?: activity

        val reviewManager = co1(fl8(context))
        val reviewClient = reviewManager.q as fl8
        val logger = fl8.c
        logger.a("requestInAppReview (%s)", arrayOf<Any?>(reviewClient.b))

        // Request the review info, failing right away when the Play Store service is unavailable
        val requestTask: gn8
        // Without a service connection, a task already failed with code -1 is built instead of
        // connecting.
        if (reviewClient.a == null) {
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e(
                    "PlayCore",
                    v7.c(logger.q, "Play Store app is either not installed or not the official version", arrayOf<Any?>())
                )
            }
            val errorMessages = oe8.a
            val message = String.format(
                Locale.getDefault(), "Review Error(%d): %s", -1,
                if (!errorMessages.containsKey(-1)) ""
                else (errorMessages[-1] as String?) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        (oe8.b[-1] as String?) + ")"
            )
            val status = Status(-1, message, null, null)
            requestTask = uf.z(d93(status))
        } else {
            val taskSource = yd7()
            val connection = reviewClient.a
            val requestRunnable = mj8(reviewClient, taskSource, taskSource, 0)
            // The pending task is registered under the connection lock before the request is
            // posted, so the connection can track it until it completes.
            synchronized(connection.f) {
                connection.e.add(taskSource)
                taskSource.a.j(nl8(connection, taskSource))
            }
            synchronized(connection.f) {
                // A previous count above 0 means a request already opened the connection, so this
                // one only logs.
                if (connection.k.getAndIncrement() > 0) {
                    val connectionLogger = connection.b
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", v7.c(connectionLogger.q, "Already connected to the service.", arrayOf<Any?>()))
                    }
                }
            }
            connection.a().post(mj8(connection, taskSource, requestRunnable, 1))
            requestTask = taskSource.a
        }

        requestTask.j { task ->
            if (task.h()) {
                val reviewInfo = task.f()
                if (reviewInfo != null) {
                    val info = reviewInfo as ne8
                    // Launch the review flow unless the review info says there is nothing to show
                    val launchTask: gn8?
                    if (info.q) {
                        launchTask = uf.A(null)
                    } else {
                        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                        intent.putExtra("confirmation_intent", info.p)
                        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                        val launchSource = yd7()
                        // The launch task completes through launchSource, which is handed to the
                        // dialog activity inside the result receiver.
                        intent.putExtra("result_receiver", kg8(reviewManager.r as Handler, launchSource))
                        activity.startActivity(intent)
                        launchTask = launchSource.a
                    }
                    launchTask?.j {
                        lb7.k(arrayOf<Any?>())
                    }
                }
                // Success with no review info ends here without launching anything.
                return@j
            }

            task.e()
            lb7.y(arrayOf<Any?>())
        }
    }

    override fun userMaybeRatedApp() {
        updateLastTimeShowRating()
    }

    private fun hasReadLatestIssues(issues: List<IssueInfo>): Boolean =
        issuesReadInTitle(issues) >= ISSUES_IN_TITLE_TO_SHOW_RATING

    /**
     * Keeps its own subscription so dispose() can cancel it. Each activity it receives gets the
     * rating dialog.
     */
    inner class RatingActivityObserver : AtomicReference<it1>(), it1, q35<Activity> {
        override fun onSubscribe(d: it1) {
            pt1.set(this, d)
        }

        override fun isDisposed(): Boolean =
            pt1.isDisposed(get())

        override fun onComplete() {
            lb7.x(arrayOf<Any?>())
        }

        override fun onError(e: Throwable) {
            lb7.q(arrayOf<Any?>())
        }

        override fun onNext(activity: Activity) {
            showAppRatingDialog(activity)
        }

        override fun dispose() {
            pt1.dispose(this)
        }
    }
}
