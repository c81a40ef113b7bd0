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
            val available = task.isSuccessful &&
                task.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                isUpgradeAllowed()
            val checkedVersion = versionCode
            appUpgradeStateStorage.update { copy(isUpgradeAvailable = available, checkedVersionCode = checkedVersion) }
        }
    }
}
