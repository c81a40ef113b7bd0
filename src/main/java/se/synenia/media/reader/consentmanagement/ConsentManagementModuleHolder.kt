package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import se.synenia.prenly.domain.consentmanagement.Cmp
import unnamed.CmpUpdater
import unnamed.ErrorLogger

/**
 * The app-wide entry to consent management. It holds the module for the current CMP configuration
 * and swaps it when the configuration's CMP changes; features are mapped to purposes by that
 * configuration.
 */
object ConsentManagementModuleHolder : KoinComponent {

    private data class Current(val cmp: Cmp?, val module: ConsentManagementModule)

    private val current = BehaviorSubject.create<Current>()
    private var cmpSubscription: Disposable? = null

    /**
     * Starts with [module] and follows each CMP configuration from then on. A configuration the
     * current module does not match gets a new module from Koin.
     */
    @Synchronized
    fun init(module: ConsentManagementModule) {
        current.onNext(Current(null, module))
        cmpSubscription?.dispose()
        cmpSubscription = get<CmpUpdater>().cmpUpdates.subscribe(::onCmp) { ErrorLogger.logError(it) }
    }

    @Synchronized
    private fun onCmp(cmp: Cmp) {
        val module = current.value?.module
        val next = if (module != null && module.matchesConfiguration(cmp)) {
            module
        } else {
            // The Cmp parameter is what the module definition resolves its configuration from.
            get<ConsentManagementModule> { parametersOf(cmp) }
        }
        current.onNext(Current(cmp, next))
    }

    private val module: ConsentManagementModule
        get() = current.value?.module ?: NoCmpModule

    /** Whether [feature] may be used; false until a module is set. */
    fun hasConsentForFeature(feature: Cmp.Feature): Boolean {
        val (cmp, module) = current.value ?: return false
        val purposes = cmp?.featureByPurpose?.purposesFor(feature).orEmpty()
        return module.hasConsentFor(feature, purposes)
    }

    /**
     * The status of the current module; each new module or configuration starts a new
     * subscription to that module's statuses.
     */
    fun subscribeForConsentModuleStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> =
        current.distinctUntilChanged().switchMap { it.module.subscribeForCmpStatusChanges() }

    fun getConsentReport(): ConsentManagementReport = module.getConsentReport()

    fun shouldDisplayConsentIntroDialog(): Boolean = module.shouldDisplayConsentIntroDialog()

    fun displayCmpIntroDialog(activity: FragmentActivity) = module.displayCmpIntroDialog(activity)

    fun displayCmpSettingsDialog(activity: FragmentActivity) = module.displayCmpSettingsDialog(activity)
}
