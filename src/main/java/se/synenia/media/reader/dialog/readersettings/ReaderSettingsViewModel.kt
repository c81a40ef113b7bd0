package se.synenia.media.reader.dialog.readersettings

import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.scope.ScopeViewModel
import org.koin.core.parameter.parametersOf
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsAction
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsActionProcessor
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState

/**
 * State holder of the reader settings dialog. Its actions go to the [ReaderSettingsActionProcessor]
 * of this view model's Koin scope, which is handed this view model as its container host.
 */
class ReaderSettingsViewModel : ScopeViewModel(), ContainerHost<ReaderSettingsState, Nothing> {

    override val container = container<ReaderSettingsState, Nothing>(ReaderSettingsState.Loading)

    private val actionProcessor: ReaderSettingsActionProcessor by lazy {
        scope.get { parametersOf(this@ReaderSettingsViewModel) }
    }

    val state: StateFlow<ReaderSettingsState> get() = container.stateFlow

    fun sendAction(action: ReaderSettingsAction) {
        actionProcessor.process(action)
    }
}
