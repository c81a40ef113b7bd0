package se.synenia.media.reader.app.upgrade

import android.app.Application
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.StateFlow

/** Asks the Play Store for updates and keeps the answer in the [AppUpgradeStateStorage]. */
abstract class BaseAppUpgradeManager(
    application: Application,
    private val appUpgradeStateStorage: AppUpgradeStateStorage,
) : AppUpgradeManager {

    private val playAppUpdateManager = AppUpdateManagerFactory.create(application)

    override val state: StateFlow<AppUpgradeState> get() = appUpgradeStateStorage.stateFlow

    /** The version code of the running app. */
    protected abstract val versionCode: Int

    /** False while an upgrade must not be offered. */
    protected abstract fun isUpgradeAllowed(): Boolean

    override fun requestFlexibleUpgrade() {
        playAppUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            // Without the Play Store (or when it has nothing newer) the task fails or reports no
            // update: that is the plain "no upgrade" answer.
            val available = task.isSuccessful &&
                task.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                isUpgradeAllowed()
            if (available) {
                val offeredVersion = versionCode
                appUpgradeStateStorage.update { copy(isUpgradeAvailable = true, checkedVersionCode = offeredVersion) }
            } else {
                @Suppress("UNCHECKED_CAST")
                appUpgradeStateStorage.update(FlexibleUpgradeStateMapper() as AppUpgradeState.() -> AppUpgradeState)
            }
        }
    }
}

/**
 * The state change for a flexible upgrade check that found no upgrade to offer. It depends on the
 * state alone, as [AppUpgradeStateStorage.update] requires; [FlexibleUpgradeStateMapper] hands on
 * to it.
 */
internal object FlexibleUpgradeUnavailable {
    @JvmStatic
    fun handleUpgradeState(state: AppUpgradeState): AppUpgradeState = state.copy(isUpgradeAvailable = false)
}
