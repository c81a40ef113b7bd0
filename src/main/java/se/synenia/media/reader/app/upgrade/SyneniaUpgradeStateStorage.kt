package se.synenia.media.reader.app.upgrade

import org.koin.core.annotation.Single
import unnamed.dt4
import unnamed.n46
import unnamed.w57
import unnamed.y57
import unnamed.z57

@Single
class SyneniaUpgradeStateStorage : AppUpgradeStateStorage {

    private val _stateFlow: dt4<AppUpgradeState> = z57.a(AppUpgradeState())

    override val stateFlow: w57<AppUpgradeState> = n46(_stateFlow as y57<AppUpgradeState>)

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
        } while (!state.i(value, update(value)))
    }
}
