package se.synenia.media.reader.app.upgrade

import kotlinx.coroutines.flow.StateFlow

/** Holds the [AppUpgradeState] shared by the upgrade managers. */
interface AppUpgradeStateStorage {
    val stateFlow: StateFlow<AppUpgradeState>

    /** Replaces the state with the result of [update] applied to the current state. */
    fun update(update: AppUpgradeState.() -> AppUpgradeState)
}
