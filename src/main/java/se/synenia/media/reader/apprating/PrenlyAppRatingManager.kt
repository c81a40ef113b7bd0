/*
 * Decides when to show the Play in-app review dialog, and shows it. At creation it subscribes to
 * resume and pause events from observeAppRatingActivity, and each resume runs one
 * shouldShowAppRatingDialog check. That check combines the config flag, consent for recurring
 * rating requests, a 60-day interval kept in AppRatingStorage and a reading threshold. A positive
 * result reaches RatingActivityObserver on the main thread, which starts the review flow.
 */
package se.synenia.media.reader.apprating

import android.app.Activity
import android.app.Application
import com.google.android.play.core.review.ReviewManagerFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.annotation.Singleton
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.database.IssuesDataSource
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.IssueInfo
import unnamed.ConfigurationRepository
import unnamed.Logger
import java.util.concurrent.atomic.AtomicReference

@Singleton(binds = [AppRatingManager::class], createdAtStart = true)
class PrenlyAppRatingManager(
    application: Application,
    private val configurationRepository: ConfigurationRepository,
    private val appRatingStorage: AppRatingStorage
) : AppRatingManager {

    companion object {
        /**
         * This is 60 days in milliseconds: 1000 × 3600 × 24 × 60 = 5,184,000,000.
         */
        private const val FREQUENCY_SHOW_RATING_DIALOG_MILLIS = 1000L * 3600 * 24 * 60
        private const val ISSUES_IN_TITLE_TO_SHOW_RATING = 4
    }

    /**
     * switchMap drops any pending check when the next event arrives, so a pause, which is emitted
     * as a failure, cancels a show that has not yet been delivered.
     */
    init {
        // Whenever a rating activity resumes, show the dialog there if rating is currently allowed
        application.observeAppRatingActivity().switchMap { result ->
            if (result.isSuccess) {
                // take(1) makes one decision per resume, instead of reacting to later config or
                // consent changes while the activity stays resumed.
                shouldShowAppRatingDialog().take(1).switchMap { showAppRating ->
                    val activity = if (showAppRating) result.getOrNull() else null
                    if (activity != null && !activity.isDestroyed) {
                        Observable.just(activity)
                    } else {
                        Observable.empty()
                    }
                }
            } else {
                Observable.empty()
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(RatingActivityObserver())
    }

    /**
     * Math.abs also counts a stored time in the future as elapsed. When nothing is stored the
     * value is 0, so the check passes.
     */
    internal fun enoughTimePassedSinceLastRating(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastTimeRateAppShowed = appRatingStorage.lastTimeRateAppShowed()
        val delta = Math.abs(currentTime - lastTimeRateAppShowed)
        return delta >= FREQUENCY_SHOW_RATING_DIALOG_MILLIS
    }

    /**
     * True when any list in the map from getLatestIssues(7) has at least
     * ISSUES_IN_TITLE_TO_SHOW_RATING (4) read issues; an empty map gives false.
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
     * Emits false while config disallows rating, and otherwise a fresh decision on each consent
     * status change. distinctUntilChanged keeps repeated config values from restarting the consent
     * stream.
     */
    override fun shouldShowAppRatingDialog(): Observable<Boolean> {
        return configurationRepository.appRatingAllowed.distinctUntilChanged().switchMap { configAllowsRating ->
            if (configAllowsRating) {
                // The emitted status itself is ignored; each change only re-runs the three checks
                // on the io scheduler.
                ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
                    .observeOn(Schedulers.io())
                    .map { status ->
                        ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.RECURRING_RATING_REQUEST)
                                && enoughTimePassedSinceLastRating()
                                && hasReadLatestIssues()
                    }
            } else {
                Observable.just(false)
            }
        }
    }

    override fun showAppRatingDialog(activity: Activity) {
        // The time is stored before asking, so the interval restarts even if the review request
        // fails or the user dismisses it.
        userMaybeRatedApp()
        val context = activity.applicationContext ?: activity

        val reviewManager = ReviewManagerFactory.create(context)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Launch the review flow with the review info that came back
                reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener {
                    Logger.debug(arrayOf<Any?>())
                }
                return@addOnCompleteListener
            }

            task.exception
            Logger.log(arrayOf<Any?>())
        }
    }

    override fun userMaybeRatedApp() {
        updateLastTimeShowRating()
    }

    private fun hasReadLatestIssues(issues: List<IssueInfo>): Boolean =
        issuesReadInTitle(issues) >= ISSUES_IN_TITLE_TO_SHOW_RATING

    /**
     * Holds the upstream Disposable itself through DisposableHelper, so dispose cancels the
     * subscription made in init.
     */
    inner class RatingActivityObserver : AtomicReference<Disposable>(), Disposable, Observer<Activity> {
        override fun onSubscribe(d: Disposable) {
            DisposableHelper.set(this, d)
        }

        override fun isDisposed(): Boolean =
            DisposableHelper.isDisposed(get())

        override fun onComplete() {
            Logger.log(arrayOf<Any?>())
        }

        override fun onError(e: Throwable) {
            Logger.error(arrayOf<Any?>())
        }

        override fun onNext(activity: Activity) {
            showAppRatingDialog(activity)
        }

        override fun dispose() {
            DisposableHelper.dispose(this)
        }
    }
}
