/*
 * Decides consents from purposes held in PrenlyConsentStorage together with the PrenlyCmp config.
 * At construction the module subscribes to storage changes, relaying them as status events on a
 * PublishSubject. It then clears stored data that belongs to another version hash or has expired,
 * and the same check later decides whether the intro dialog is due. Consent checks, the debug
 * result, the settings dialog and the report all read consents fresh from storage on each call.
 * The storage subscription lasts until release() is called.
 */
package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import org.joda.time.DateTime
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus
import unnamed.LoggerHolder

/**
 * Consent management backed by [PrenlyConsentStorage].
 * The current set of purposes is stored in [PrenlyCmp.Config]
 *
 * Consents are collected through an intro dialog and a settings dialog.
 */

class PrenlyCmpModule (
    private val globalConfig: PrenlyCmp,
    private val storage: PrenlyConsentStorage,
) : ConsentManagementModule {

    private val cmpUpdatesStream = PublishSubject.create<CmpModuleStatus>()

    private val storageDisposable: Disposable

    init {
        // Modified consents become CONSENTS_CHANGED, and a cleared store becomes INVALIDATED.
        storageDisposable = storage.subscribeForPrenlyCmpStorageUpdates()
            .subscribe(
                {
                    when (it) {
                        PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsModified -> {
                            cmpUpdatesStream.onNext(CmpModuleStatus.CONSENTS_CHANGED)
                        }
                        PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsStorageCleared -> {
                            cmpUpdatesStream.onNext(CmpModuleStatus.INVALIDATED)
                        }
                    }
                },
                { LoggerHolder.logger.logError() }
            )

        // consents saved for another config version, or expired ones, are cleared
        if (isCurrentConsentDataInvalid()) {
            // This runs after the subscription, so the clear flows through the mapping above. A
            // PublishSubject keeps no past items and no caller can have subscribed yet, so an
            // INVALIDATED delivered during construction is not seen by later subscribers.
            storage.clearConsentData()
        }
    }

    private fun expirationDatePassed() : Boolean {
        val timestamp = storage.getConsentsSavedTimestamp()
        // A zero timestamp means nothing has been saved, which counts as expired.
        if (timestamp == 0L)
            return true

        // after a reject-all, its own expiry applies when the config defines one
        val rejectAllExpiration = globalConfig.config.fullyRejectedConsentExpiresIn
        val consentExpiration = globalConfig.config.consentExpiresIn

        // The reject-all expiry applies only when it is nonzero and a reject-all timestamp exists.
        // Example: consents saved at T with consentExpiresIn 86400 and no reject-all expire after
        // T plus one day.
        val expirationSeconds = when {
            rejectAllExpiration == 0 || storage.getRejectAllTimestamp() == 0L ->
                consentExpiration
            else ->
                rejectAllExpiration
        }

        // Joda's DateTime reads the stored timestamp as epoch milliseconds, while the expiry is
        // added in seconds.
        val timeToCompareAgainst = DateTime(timestamp).plusSeconds(expirationSeconds)

        return DateTime.now().isAfter(timeToCompareAgainst)
    }

    private fun hasConsentForPurpose(purpose: Cmp.Purpose, consents: Map<Cmp.Purpose, Boolean>): Boolean {
        // Mandatory purposes always count as consented. A purpose absent from the stored map
        // counts as not consented.
        return purpose.mandatory || consents[purpose] == true
    }

    private fun isCurrentConsentDataInvalid() = wasVersionHashChanged() || expirationDatePassed()

    override fun <C : Cmp> matchesConfiguration(config: C?): Boolean {
        // Only the version hash is compared, so a config with other changes but the same hash
        // keeps this module in the factory.
        return config is PrenlyCmp && globalConfig.versionHash == config.versionHash
    }

    fun release() {
        // After this call, storage changes no longer reach status subscribers.
        storageDisposable.dispose()
    }

    override fun shouldDisplayConsentIntroDialog(): Boolean {
        // Re-evaluated on each call, so it becomes true again once consents expire while the
        // module lives.
        return isCurrentConsentDataInvalid()
    }

    private fun wasVersionHashChanged(): Boolean {
        return storage.lastDisplayedVersionHash() != globalConfig.versionHash
    }

    override fun debugConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Pair<Boolean, String> {
        // With no purposes, consent is refused, the same as in hasConsentFor.
        if (purposes.isEmpty()) {
            return Pair(false, "no purpose mapped to feature")
        }

        val consents = storage.readConsents()

        val missingPurposes = purposes
            .map { purpose -> if (hasConsentForPurpose(purpose, consents)) null else purpose.id }
            .filterNotNull()

        // Example: a mandatory purpose A plus a purpose B not stored as true gives false, with B's
        // id listed inside the brackets.
        val debugString = if (missingPurposes.isEmpty()) "all purposes consented"
        else "purposes not consented: " + missingPurposes.joinToString(prefix = "[", separator = ",", postfix = "]")

        return Pair(missingPurposes.isEmpty(), debugString)
    }

    override fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Boolean {
        if (purposes.isEmpty()) {
            return false
        }

        val consents = storage.readConsents()
        return purposes.all { hasConsentForPurpose(it, consents) }
    }

    override fun displayCmpIntroDialog(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // Skips only when an intro dialog with this tag exists and is not being removed. A dialog
        // that is being dismissed does not block a new one.
        if (fragmentManager.findFragmentByTag(PrenlyCmpIntroDialog.TAG)?.isRemoving == false) {
            // already shown
            return
        }

        PrenlyCmpIntroDialog.newInstance(globalConfig)
            .showNow(activity)
    }

    override fun displayCmpSettingsDialog(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // Unlike the intro dialog, this skips only when the existing settings dialog is visible.
        if (fragmentManager.findFragmentByTag(PrenlyCmpSettingsDialog.TAG)?.isVisible == true) {
            // already shown
            return
        }

        val currentConsents = storage.readConsents()

        // mark each configured purpose with its current consent
        val updatedTextureWithConsents = globalConfig.config.texts.purposes.map {
            // Text entries whose id maps to no Cmp.Purpose are shown as not consented.
            val purpose = Cmp.Purpose.byId(it.id)

            it.copy(
                consented = purpose != null && hasConsentForPurpose(purpose, currentConsents)
            )
        }.let {
            // The updated purpose list is nested back through texts, config and the PrenlyCmp, so
            // the dialog receives a complete config.
            globalConfig.config.texts.copy(purposes = it)
        }.let {
            globalConfig.config.copy(texts = it)
        }.let {
            globalConfig.copy(config = it)
        }

        PrenlyCmpSettingsDialog.newInstance(config = updatedTextureWithConsents)
            .show(activity)
    }

    override fun getConsentReport(): ConsentManagementReport {

        val currentConsents = storage.readConsents()

        // Every Cmp.Purpose entry is reported by id, with mandatory ones as true.
        // prenlyConsentsStatus carries the raw stored map.
        val purposes = Cmp.Purpose.entries
            .associate { it.id to hasConsentForPurpose(it, currentConsents) }

        return ConsentManagementReport(
            moduleType = "prenly-cmp",
            purposeConsentsStatus = purposes,
            serviceConsentsStatus = null,
            prenlyConsentsStatus = currentConsents,
            tcString = null
        )
    }

    override fun subscribeForCmpStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> {
        // Each subscriber first gets INITIALIZED, then only the changes made after it subscribed.
        // hide() keeps callers from pushing into the subject.
        return Observable.concat(
            Observable.just(CmpModuleStatus.INITIALIZED),
            cmpUpdatesStream.hide()
        )
    }
}
