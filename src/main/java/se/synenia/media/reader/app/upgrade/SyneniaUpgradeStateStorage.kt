package se.synenia.media.reader.app.upgrade

import org.koin.core.annotation.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Single
class SyneniaUpgradeStateStorage : AppUpgradeStateStorage {

    private val _stateFlow: MutableStateFlow<AppUpgradeState> = MutableStateFlow(AppUpgradeState())

    override val stateFlow: StateFlow<AppUpgradeState> = _stateFlow.asStateFlow()

    /**
     * The update function may run more than once when another writer wins the race, so it must
     * have no side effects and depend only on its argument.
     */
    override fun update(update: AppUpgradeState.() -> AppUpgradeState) {
        var value: AppUpgradeState
        // Retry until the new state is set atomically over the one it was computed from
        do {
            value = _stateFlow.value
        } while (!_stateFlow.compareAndSet(value, update(value)))
    }
}
