package se.synenia.media.reader.app.upgrade

import org.koin.core.annotation.Single
import kotlinx.coroutines.flow.MutableStateFlow as dt4
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.StateFlow as w57
import kotlinx.coroutines.flow.MutableStateFlow as y57

@Single
class SyneniaUpgradeStateStorage : AppUpgradeStateStorage {

    private val _stateFlow: dt4<AppUpgradeState> = dt4(AppUpgradeState())

    override val stateFlow: w57<AppUpgradeState> = (_stateFlow as y57<AppUpgradeState>).asStateFlow()

    /**
     * The update function may run more than once when another writer wins the race, so it must
     * have no side effects and depend only on its argument.
     */
    override fun update(update: AppUpgradeState.() -> AppUpgradeState) {
        val flow = _stateFlow
        var state: y57<AppUpgradeState>
        var value: AppUpgradeState
        // Retry until the new state is set atomically over the one it was computed from
        do {
            state = flow as y57<AppUpgradeState>
            value = state.value
        } while (!state.compareAndSet(value, update(value)))
    }
}
