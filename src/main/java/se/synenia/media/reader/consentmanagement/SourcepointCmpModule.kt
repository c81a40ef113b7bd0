/*
 * Binds one consent library instance at a time to the most recent Activity and answers consent
 * queries from the latest GDPR consent data. Activity results arrive on the main thread through
 * CmpActivityObserver. A success for a new Activity builds a fresh library in initializeSdk, and
 * an ActivityUnavailableException for the bound Activity releases it in releaseSdkForActivity.
 * LocalClient receives the library's callbacks, caches consents and publishes status changes on
 * cmpUpdatesStream. Queries read the cached consents, or a synchronous read before any arrive, and
 * map each Cmp.Purpose to configured category ids through hasConsentForPurpose.
 */
package se.synenia.media.reader.consentmanagement

import android.app.Activity
import android.app.Application
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.lorrefen.cmplibrary.NativeMessageController
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.core.nativemessage.MessageStructure
import com.lorrefen.cmplibrary.creation.config
import com.lorrefen.cmplibrary.creation.delegate.spConsentLibLazy
import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.GDPRConsent
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SpConfig
import com.lorrefen.cmplibrary.util.SpUtils

import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

import se.synenia.media.reader.base.generic.extension.nanoDurationMillis
import se.synenia.media.reader.base.generic.extension.setIfDifferent
import se.synenia.media.reader.base.generic.extension.setIfEqual
import se.synenia.media.reader.consentmanagement.action.CustomActionHandler
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.serialization.json.JsonPrimitive
import unnamed.ErrorLogger

/**
 * Sourcepoint implementation of [ConsentManagementModule].
 *
 * Manages the lifecycle of [SpConsentLib] across Activities, handles consent
 * state updates from Sourcepoint's [SpClient] callbacks, and provides
 * consent queries against the active Sourcepoint consent data.
 */
class SourcepointCmpModule(
    private val application: Application,
    private val config: SourcepointCmp,
    private val customActionHandler: CustomActionHandler,
    activitySource: Observable<Result<Activity>>,
) : ConsentManagementModule {
    /**
     * getInstanceId identifies an Activity by its hash code in hex. INSTANCE_ID_NONE is what
     * activityInstanceId holds while no Activity is bound.
     */
    companion object {
        private const val INSTANCE_ID_NONE = ""
        private const val TCDATA_KEY_TCSTRING = "IABTCF_TCString"
        private fun getInstanceId(activity: Activity): String =
            Integer.toHexString(activity.hashCode())
    }

    /**
     * Replays the latest status to each new subscriber, so a subscriber that arrives after
     * INITIALIZED still receives it.
     */
    private val cmpUpdatesStream = BehaviorSubject.create<ConsentManagementModule.CmpModuleStatus>()
    private val spConsentLib = AtomicReference<SpConsentLib>()
    private val activityObserver = CmpActivityObserver()
    private var activityInstanceId = AtomicReference<String>(INSTANCE_ID_NONE)
    /**
     * Set to true whenever a library is created or released, which means the intro message has not
     * been requested for the current binding; only displayCmpIntroDialog clears it.
     */
    private val requiresUiSetup = AtomicBoolean(true)
    /**
     * Set only by LocalClient.onConsentReady, and null until the library first delivers consents.
     */
    private val consents = AtomicReference<SPConsents>()

    init {
        // Activity events are handled on the main thread, so the library is created and disposed
        // there.
        activitySource.observeOn(AndroidSchedulers.mainThread()).subscribe(activityObserver)
    }

    override fun subscribeForCmpStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> {
        return cmpUpdatesStream.hide()
    }

    override fun shouldDisplayConsentIntroDialog(): Boolean {
        val hasConsentData =
            getConsents().gdpr?.consent?.consentStatus?.hasConsentData ?: false
        // Also true when gdpr or consent is missing, because the elvis fallback then reports no
        // consent data.
        return requiresUiSetup.get() || hasConsentData == false
    }

    override fun getConsentReport(): ConsentManagementReport {
        val consents = getConsents()
        val consent = consents.gdpr?.consent
        // Without GDPR consent the report has empty maps, and only mandatory purposes count as
        // consented.
        if (consent == null) {
            val noGrantedVendors = emptyMap<String, Boolean>()
            return ConsentManagementReport(
                moduleType = "sourcepoint",
                purposeConsentsStatus = noGrantedVendors,
                serviceConsentsStatus = noGrantedVendors,
                prenlyConsentsStatus = Cmp.Purpose.entries.associateWithTo(EnumMap(Cmp.Purpose::class.java)) { it.mandatory },
                tcString = null,
            )
        }

        val grantedVendors = consent.grants.mapValues { (_, acceptance) -> acceptance.granted }
        // ANDs each purpose key across all vendors' purposeGrants, and a key seen for the first
        // time starts as true. Example: vendor A {p1:true} and vendor B {p1:false, p2:true} give
        // {p1:false, p2:true}.
        val vendorsEligibleToServe = consent.grants.values
            .map { 
                it.purposeGrants
            }
            .fold(HashMap<String, Boolean>()) { accumulated, purposes ->
                for ((key, value) in purposes) {
                    val current = accumulated.getOrDefault(key, true) // default to true if not present
                    accumulated[key] = current && value // logical AND
                }
                accumulated
            }

        val purposesWithConsent = Cmp.Purpose.entries.associateWithTo(EnumMap(Cmp.Purpose::class.java)) { purpose ->
            hasConsentForPurpose(purpose, consent)
        }

        return ConsentManagementReport(
            moduleType = "sourcepoint",
            purposeConsentsStatus = vendorsEligibleToServe,
            serviceConsentsStatus = grantedVendors,
            prenlyConsentsStatus = purposesWithConsent,
            tcString = when (val tcString = consent.tcData[TCDATA_KEY_TCSTRING]) {
                is JsonPrimitive -> tcString.content
                else -> tcString?.toString()
            },
        )
    }

    override fun debugConsentFor(
        feature: Cmp.Feature,
        purposes: List<Cmp.Purpose>,
    ): Pair<Boolean, String> {
        // The checks run in order and the first failure returns, so the text carries a single
        // message.
        if (purposes.isEmpty()) {
            return Pair(false, "no purpose mapped to feature")
        }
        val consent = getConsents().gdpr?.consent
            ?: return Pair(false, "Failed to load user consents")
        val messages = mutableListOf<String>() // Diagnostic messages to return in the result
        // Mandatory purposes are exempt here, since hasConsentForPurpose always accepts them.
        val purposesWithoutConsentID =
            purposes.filter { !it.mandatory && config.config.purposeIds[it].isNullOrEmpty() }
                .mapNotNull { it.id }
        // A non-mandatory purpose with no configured category ids can never be confirmed, so this is reported
        // before any consent lookup.
        if (purposesWithoutConsentID.isNotEmpty()) {
            messages.add("purposes without mapped ID: ${purposesWithoutConsentID.joinToString(",", "[", "]")}")
            return Pair(false, messages.joinToString())
        }
        val purposesNotConsented = purposes
            .mapNotNull {
                if (!hasConsentForPurpose(it,consent)) {
                    it.id
                } else {
                    null
                }
            }
        if (purposesNotConsented.isNotEmpty()) {
            messages.add("purposes not enabled: ${purposesNotConsented.joinToString(",", "[", "]")}")
            return Pair(false, messages.joinToString())
        }
        messages.add("all purposes consented")

        return Pair(true, messages.joinToString())
    }

    override fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Boolean {
        if (purposes.isEmpty()) {
            // An empty list of purposes is allowed, but never grants consent.
            return false
        }

        val consent = getConsents().gdpr?.consent
            ?: return false

        // Every purpose must pass hasConsentForPurpose, so one purpose whose categories are not
        // all accepted denies the feature.
        return purposes.all { purpose ->
            hasConsentForPurpose(purpose, consent)
        }
    }

    /**
     * A module is reusable only for a SourcepointCmp with the same versionHash and an equal inner
     * config. Any other Cmp type, or null, fails.
     */
    override fun <C : Cmp> matchesConfiguration(config: C?): Boolean {
        return config is SourcepointCmp
                && config.versionHash == this.config.versionHash
                && config.config == this.config.config
    }

    /**
     * Disposes the bound library and the activity subscription, so later Activity events no longer
     * rebuild the library.
     */
    fun release() {
        spConsentLib.get()?.dispose()
        activityObserver.dispose()
    }

    override fun displayCmpIntroDialog(activity: FragmentActivity) {
        spConsentLib.get()?.loadMessage()
        // The flag is cleared even when no library is bound and loadMessage was not called.
        requiresUiSetup.set(false)
    }

    override fun displayCmpSettingsDialog(activity: FragmentActivity) {
        // Opens the privacy manager on its purposes tab for the GDPR campaign, and does nothing
        // until a library is bound.
        spConsentLib.get()?.loadPrivacyManager(
            config.config.privacyManagerId,
            PMTab.PURPOSES,
            CampaignType.GDPR
        )
    }

    /**
     * Mandatory purposes always pass. Any other purpose needs a non-empty list of configured
     * category ids, all of them present in acceptedCategories, and a null accepted list fails.
     * Example: configured [a, b] with accepted [a, b, c] passes, while accepted [a] fails.
     */
    private fun hasConsentForPurpose(purpose: Cmp.Purpose, consent: GDPRConsent): Boolean {
        if (purpose.mandatory) {
            return true
        }
        val matchingServerConfig = config.config.purposeIds[purpose]
            ?: return false

        return matchingServerConfig.isNotEmpty()
                && consent.acceptedCategories?.containsAll(matchingServerConfig) ?: false
    }

    /**
     * Builds the library configuration from the module's SourcepointCmp and the device locale. The
     * custom action handler receives the builder after the ids are set, so it can add settings or
     * replace them.
     */
    private fun createSpConfig(): SpConfig =
        config {
            // Qualified with the outer class so that the module's config property is read inside
            // the builder's scope.
            accountId = this@SourcepointCmpModule.config.config.accountId
            propertyId = this@SourcepointCmpModule.config.config.propertyId
            propertyName = this@SourcepointCmpModule.config.config.propertyName
            messLanguage = Locale.getDefault().toMessageLanguage()
            customActionHandler.setupConfiguration(this)
        }

    private fun getConsents(): SPConsents {
        // Returns the consents cached by onConsentReady. Until those arrive, each call reads
        // stored consents from the library synchronously and does not cache the result.
        return consents.get() ?: run {
            // Synchronous read, no consents have been delivered by the CMP yet
            val start = System.nanoTime()
            SpUtils.userConsents(application).also {
                start.nanoDurationMillis()
                ErrorLogger.log()
            }
        }
    }

    /**
     * Stores its upstream Disposable in itself. setOnce allows a single subscription, and dispose
     * marks it disposed so the activity stream stops.
     */
    inner class CmpActivityObserver : AtomicReference<Disposable>(), Observer<Result<Activity>>, Disposable {
        override fun dispose() {
            DisposableHelper.dispose(this)
        }

        override fun isDisposed(): Boolean = DisposableHelper.isDisposed(get())

        override fun onSubscribe(d: Disposable) {
            DisposableHelper.setOnce(this, d)
        }

        override fun onNext(result: Result<Activity>) {
            // The onSuccess branch returns from onNext, so the fold result is always the failure's
            // Throwable.
            val activity = result.fold(
                onSuccess = {
                    initializeSdk(it)
                    return
                },
                onFailure = { it }
            )
            // Only an ActivityUnavailableException whose Activity can still be obtained releases
            // the library; other failures are ignored.
            when (activity) {
                is ActivityUnavailableException -> activity.activity.get()?.let { destroyed ->
                    releaseSdkForActivity(destroyed)
                }
            }
        }

        /**
         * After onError the source has ended, so no further Activity changes are handled.
         */
        override fun onError(e: Throwable) {
            ErrorLogger.logError()
        }

        override fun onComplete() = ErrorLogger.logComplete()
    }

    /**
     * Initializes the Sourcepoint SDK if the activity instance has changed.
     *
     * If this Activity instance differs from what we've seen before, a new [SpConsentLib] instance
     * is constructed lazily and replaces the previous one.
     */
    private fun initializeSdk(newActivity: Activity) {
        // Leaves the current library in place when setIfDifferent reports that the stored id
        // already matches this Activity, for example on a repeated event for the same instance.
        if (activityInstanceId.setIfDifferent(getInstanceId(newActivity)).not()) {
            getInstanceId(newActivity)
            ErrorLogger.log()
            return
        }

        // Reading value builds the library immediately. getAndSet swaps it in, and the previous
        // instance, which was bound to the old Activity, is disposed.
        spConsentLib.getAndSet(
            spConsentLibLazy() {
                spClient = LocalClient()
                spConfig = createSpConfig()
                activity = newActivity
                // Back presses do not dismiss the message
                dismissMessageOnBackPress = false
            }.value
        )?.let {
            // Cancel the old Sourcepoint library if it was in use
            it.dispose()
        }
        // A new library has shown nothing yet, so the intro message is owed again. INITIALIZED
        // tells subscribers that the library is ready.
        requiresUiSetup.set(true)
        cmpUpdatesStream.onNext(ConsentManagementModule.CmpModuleStatus.INITIALIZED)
    }

    /**
     * Frees up the Sourcepoint SDK from the given [destroyingActivity] instance.
     */
    private fun releaseSdkForActivity(destroyingActivity: Activity) {
        // Resets the id only if it still matches the destroyed Activity. Example: A is bound, then
        // B is bound, then A is destroyed; the id is B's, so B's library is kept.
        if (activityInstanceId.setIfEqual(getInstanceId(destroyingActivity), INSTANCE_ID_NONE).not()) {
            // The SDK is not bound to this Activity instance.
            return
        }

        spConsentLib.getAndSet(null)?.dispose()
        requiresUiSetup.set(true)
    }

    inner class LocalClient : SpClient {
        override fun onConsentReady(consent: SPConsents) {
            // Stores the new consents and emits CONSENTS_CHANGED only when they differ from the
            // cached ones by equals.
            if (this@SourcepointCmpModule.consents.setIfDifferent(consent, SPConsents?::equals)) {
                this@SourcepointCmpModule.cmpUpdatesStream.onNext(ConsentManagementModule.CmpModuleStatus.CONSENTS_CHANGED)
            }
        }

        override fun onError(error: Throwable) {
            ErrorLogger.logError()
        }

        /**
         * Custom actions are also passed to the handler, and every action is returned to the
         * library unchanged.
         */
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            if (consentAction.actionType == ActionType.CUSTOM) {
                customActionHandler.handleAction(consentAction)
            }

            return consentAction
        }

        override fun onMessageReady(message: JSONObject) {
            message.toString()
            ErrorLogger.log()
        }

        override fun onUIFinished(view: View) {
            // Removes the finished message view through whichever library is bound at that moment.
            spConsentLib.get()?.removeView(view)
        }

        /**
         * Shows the message view and gives it focus.
         */
        override fun onUIReady(view: View) {
            spConsentLib.get()?.apply {
                showView(view)
                view.requestFocus()
            }
        }

        override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {}

        override fun onNoIntentActivitiesFound(url: String) { ErrorLogger.log() }

        override fun onSpFinished(sPConsents: SPConsents) {}
    }

}
