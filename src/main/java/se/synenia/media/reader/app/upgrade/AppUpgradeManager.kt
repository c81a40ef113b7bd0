package se.synenia.media.reader.app.upgrade

import kotlinx.coroutines.flow.StateFlow

/** Asks the store for a newer version of the app. */
interface AppUpgradeManager {
    val state: StateFlow<AppUpgradeState>

    /** Checks for an upgrade that can be installed in the background and records the answer. */
    fun requestFlexibleUpgrade()
}
