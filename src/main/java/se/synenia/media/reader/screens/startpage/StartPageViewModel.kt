package se.synenia.media.reader.screens.startpage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import se.synenia.media.reader.apprating.AppRatingManager
import se.synenia.media.reader.launchflow.LaunchFlowContainer
import se.synenia.media.reader.launchflow.steps.CacheAppConfigurationStep
import se.synenia.media.reader.pushmessages.settings.AppNotificationSettingsManager
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import timber.log.Timber
import unnamed.MissingAppConfigHandler
import unnamed.NotificationsPermissionProvider
import unnamed.ThemeProvider

/**
 * The start page activity's view model, shared by the screens it shows: it refreshes the app
 * configuration (which carries the start page) and tells whether the user may pick their own title.
 * At creation it runs the launch flow, which readies the configuration; when the app has none at
 * all it goes to the missing-configuration handler. It takes the services the generated Koin
 * definition passes; those for other launch steps (theme, notifications, user, rating) are kept.
 */
class StartPageViewModel(
    application: Application,
    private val titleManager: TitleManager,
    private val themeProvider: ThemeProvider,
    private val launchFlowContainer: LaunchFlowContainer,
    private val notificationsPermissionProvider: NotificationsPermissionProvider,
    private val notificationSettingsManager: AppNotificationSettingsManager,
    private val userManager: UserManager,
    private val appRatingManager: AppRatingManager,
    private val missingAppConfigHandler: MissingAppConfigHandler,
) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    /** Set when the missing-configuration handler relaunched the app: the home page then shows its error state instead. */
    var relaunchedWithoutConfiguration = false

    init {
        // The launch flow readies the configuration the home page follows. Without any
        // configuration the app cannot run, which the missing-configuration handler deals with.
        disposables.add(
            launchFlowContainer.launchFlow().observeOn(AndroidSchedulers.mainThread()).subscribe(
                { Timber.d("Launch flow done") },
                { error ->
                    Timber.w(error, "The launch flow failed")
                    if (error is CacheAppConfigurationStep.MissingAppConfigException && !relaunchedWithoutConfiguration) missingAppConfigHandler.handleMissingAppConfig()
                },
            )
        )
    }

    /**
     * Fetches the app configuration; the home page follows the published result. A failed fetch is
     * published to the home page as an error by the configuration repository, so it is only logged
     * here. [forced] tells that the user asked for it, e.g. by pulling to refresh or tapping retry.
     */
    fun fetchAppConfig(forced: Boolean) {
        disposables.add(
            ConfigurationRepositoryFactory.repo.fetchConfiguration(forced).subscribe(
                { Timber.d("App configuration fetched") },
                { error -> Timber.w(error, "Could not fetch the app configuration") },
            )
        )
    }

    /** True while there is more than one title the user can pick as their own. */
    fun showTitlePicker(): Flow<Boolean> =
        titleManager.observeTitles().asFlow().map { titles -> titles.count { it.isUserPreferredOption } > 1 }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
