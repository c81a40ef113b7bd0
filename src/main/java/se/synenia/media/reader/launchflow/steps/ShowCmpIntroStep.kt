package se.synenia.media.reader.launchflow.steps

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.rxCompletable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.base.generic.lifecycle.GlobalContextTracker
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.launchflow.LaunchStep

/**
 * Shows the consent intro of the configuration's CMP when it asks for one (no consents given yet,
 * or given for another version or expired): on the first resumed activity that can hold its
 * dialog. Completes once the intro is shown, or at once when none is needed.
 */
class ShowCmpIntroStep(private val consentManagementModuleHolder: ConsentManagementModuleHolder) : LaunchStep, KoinComponent {
    override fun run(): Completable = Completable.defer {
        if (!consentManagementModuleHolder.shouldDisplayConsentIntroDialog()) {
            Completable.complete()
        } else {
            rxCompletable(Dispatchers.Main) {
                val activity = get<GlobalContextTracker>().resumedActivityFlow.filterIsInstance<FragmentActivity>().first()
                // Asked again: the consents may have been given while waiting for the activity.
                if (consentManagementModuleHolder.shouldDisplayConsentIntroDialog()) {
                    consentManagementModuleHolder.displayCmpIntroDialog(activity)
                }
            }
        }
    }
}
