/*
 * Consent module used when the config is NoCmp or absent. Every consent check passes, no dialog is
 * ever shown, and one shared report instance is returned.
 */
package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.NoCmp
import io.reactivex.rxjava3.core.Observable

internal val NO_CMP_REPORT = ConsentManagementReport(
    moduleType = "no-cmp",
    purposeConsentsStatus = null,
    serviceConsentsStatus = null,
    prenlyConsentsStatus = null,
    tcString = null
)

/**
 * Compares by identity, so only the NO_CMP_REPORT instance counts, not an equal report built
 * elsewhere.
 */
internal val ConsentManagementReport.isNoCmp
    get() = this === NO_CMP_REPORT

object NoCmpModule: ConsentManagementModule {
    override fun <C : Cmp> matchesConfiguration(config: C?): Boolean = config is NoCmp || config == null

    override fun shouldDisplayConsentIntroDialog(): Boolean = false

    override fun debugConsentFor(
        feature: Cmp.Feature,
        purposes: List<Cmp.Purpose>,
    ): Pair<Boolean, String> = Pair(true, "no CMP")

    override fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>) = true

    override fun getConsentReport() = NO_CMP_REPORT

    override fun displayCmpIntroDialog(activity: FragmentActivity) {}

    override fun displayCmpSettingsDialog(activity: FragmentActivity) {}

    override fun subscribeForCmpStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> {
        // Emits INITIALIZED once and then completes, since this module never changes status.
        return Observable.just(ConsentManagementModule.CmpModuleStatus.INITIALIZED)
    }
}
