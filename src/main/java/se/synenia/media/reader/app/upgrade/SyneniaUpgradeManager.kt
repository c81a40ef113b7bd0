package se.synenia.media.reader.app.upgrade

import android.app.Application
import se.synenia.media.reader.base.generic.lifecycle.GlobalContextTracker
import unnamed.AppVariantConfig

/** The app's upgrade manager: an upgrade is offered only while the app is in the foreground. */
class SyneniaUpgradeManager(
    application: Application,
    appUpgradeStateStorage: AppUpgradeStateStorage,
    private val globalContextTracker: GlobalContextTracker,
    private val appVariantConfig: AppVariantConfig,
) : BaseAppUpgradeManager(application, appUpgradeStateStorage) {

    override val versionCode: Int get() = appVariantConfig.versionCode

    override fun isUpgradeAllowed(): Boolean = globalContextTracker.appInForeground
}
