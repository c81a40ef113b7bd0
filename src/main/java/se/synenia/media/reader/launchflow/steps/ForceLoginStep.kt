package se.synenia.media.reader.launchflow.steps

import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.rxCompletable
import se.synenia.media.reader.launchflow.LaunchStep
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration

/**
 * Makes the user's signed-in state known, so that the force login watchdog can ask for a login the
 * configuration requires. Completes once the user may go on: at once when no login is required or
 * the user is signed in, otherwise once the user has signed in.
 */
class ForceLoginStep(private val userManager: UserManager) : LaunchStep {
    override fun run(): Completable = userManager.refreshLoginState().andThen(
        rxCompletable {
            userManager.shouldShowForceLoginFlow.first {
                it.isLoggedIn || it.forceLoginConfiguration !is ForceLoginConfiguration.Enabled
            }
        }
    )
}
