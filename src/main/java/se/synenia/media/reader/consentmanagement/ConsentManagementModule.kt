package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import se.synenia.prenly.domain.consentmanagement.Cmp

/** One consent management platform: answers consent questions and shows its consent dialogs. */
interface ConsentManagementModule {
    /** What a module reports on its status stream. */
    enum class CmpModuleStatus {
        /** The module is ready; consents can be read. */
        INITIALIZED,
        /** The user's consents changed. */
        CONSENTS_CHANGED,
        /** The stored consents were dropped and must be asked for again. */
        INVALIDATED,
    }

    /** True when this module serves [config] as it is, so no new module is needed. */
    fun <C : Cmp> matchesConfiguration(config: C?): Boolean

    fun shouldDisplayConsentIntroDialog(): Boolean

    /** Whether [feature] may be used given its [purposes], with the reason as text. */
    fun debugConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Pair<Boolean, String>

    fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Boolean

    fun getConsentReport(): ConsentManagementReport

    fun displayCmpIntroDialog(activity: FragmentActivity)

    fun displayCmpSettingsDialog(activity: FragmentActivity)

    fun subscribeForCmpStatusChanges(): Observable<CmpModuleStatus>
}

/** Builds the module for one kind of CMP configuration. */
interface CmpModuleFactory<C : Cmp> {
    fun createModule(configuration: C): ConsentManagementModule
}

/** A CMP that only some app flavors include; null when [configuration] is not one it serves. */
interface FlavorCmpModuleProvider {
    fun tryCreateModule(configuration: Cmp?): ConsentManagementModule?
}
