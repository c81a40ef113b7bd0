/*
 * Holds the forced login screen's colours and turns each user click into a side effect for the
 * activity to carry out. The colours are read once from the current configuration when the view
 * model is built, and none of the handlers here change the state afterwards. Alongside, it watches
 * the user manager and posts Finish whenever the user is logged in or forced login is not enabled.
 */
package se.synenia.media.reader.forcelogin

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration

/** State of the forced login screen: its colours, and the steps it asks its activity to take. */
class ForceLoginViewModel(
    @Suppress("unused") private val application: Application,
    private val userManager: UserManager,
) : ViewModel(), ContainerHost<ForceLoginState, ForceLoginSideEffect> {

    /**
     * The state starts with the configured colours before any intent runs.
     */
    override val container = container<ForceLoginState, ForceLoginSideEffect>(initialState())

    init {
        // The screen closes as soon as sign-in is no longer required.
        viewModelScope.launch {
            // Checked on every emission, so Finish can be posted more than once while the flow
            // keeps emitting.
            userManager.shouldShowForceLoginFlow.collect { info ->
                if (info.isLoggedIn || info.forceLoginConfiguration !is ForceLoginConfiguration.Enabled) {
                    intent { postSideEffect(ForceLoginSideEffect.Finish) }
                }
            }
        }
    }

    /**
     * Each click handler only posts a side effect; the activity does the actual work.
     */
    fun onLoginClicked() = intent { postSideEffect(ForceLoginSideEffect.RunAuthFlow) }

    fun onInfoClicked() = intent { postSideEffect(ForceLoginSideEffect.ShowExplanationDialog) }

    fun onPrivacySettingsClicked() = intent { postSideEffect(ForceLoginSideEffect.OpenCMP) }

    fun onLinkClicked(url: String) = intent { postSideEffect(ForceLoginSideEffect.OpenExternalUrl(url)) }

    /**
     * With no configuration, or a forced login setting that is not Enabled, the state keeps
     * ForceLoginState's default colours.
     */
    private fun initialState(): ForceLoginState {
        val configuration = ConfigurationRepositoryFactory.repo.currentConfiguration?.forceLoginConfiguration
        return if (configuration is ForceLoginConfiguration.Enabled) {
            ForceLoginState(
                backgroundColor = configuration.backgroundColor,
                buttonBackgroundColor = configuration.buttonBackgroundColor,
                buttonBorderColor = configuration.buttonBorderColor,
                buttonTextColor = configuration.buttonTextColor,
                descriptionTextColor = configuration.descriptionTextColor,
                headingTextColor = configuration.headingTextColor,
                linkTextColor = configuration.linkTextColor,
                secondaryButtonBackgroundColor = configuration.secondaryButtonBackgroundColor,
                secondaryButtonBorderColor = configuration.secondaryButtonBorderColor,
                secondaryButtonTextColor = configuration.secondaryButtonTextColor,
            )
        } else {
            ForceLoginState()
        }
    }
}
