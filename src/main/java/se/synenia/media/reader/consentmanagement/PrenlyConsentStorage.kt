package se.synenia.media.reader.consentmanagement

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import se.synenia.prenly.domain.consentmanagement.Cmp

/**
 * The consents given in the app's own CMP dialogs, kept in shared preferences: one flag per
 * purpose, when they were saved, when everything optional was last rejected (0 when not), and the
 * config versionHash they were given for.
 */
class PrenlyConsentStorage private constructor(private val preferences: SharedPreferences) {

    enum class PrenlyConsentStorageChange { ConsentsModified, ConsentsStorageCleared }

    private val changes = PublishSubject.create<PrenlyConsentStorageChange>()

    fun subscribeForPrenlyCmpStorageUpdates(): Observable<PrenlyConsentStorageChange> = changes.hide()

    /** The stored consent of each purpose that has one. */
    fun readConsents(): Map<Cmp.Purpose, Boolean> =
        Cmp.Purpose.entries
            .filter { preferences.contains(consentKey(it)) }
            .associateWith { preferences.getBoolean(consentKey(it), false) }

    /** Milliseconds since the epoch, or 0 when no consents are saved. */
    fun getConsentsSavedTimestamp(): Long = preferences.getLong(KEY_SAVED_TIMESTAMP, 0L)

    /** When the saved consents rejected every optional purpose, or 0. */
    fun getRejectAllTimestamp(): Long = preferences.getLong(KEY_REJECT_ALL_TIMESTAMP, 0L)

    fun lastDisplayedVersionHash(): String? = preferences.getString(KEY_VERSION_HASH, null)

    /**
     * Replaces the stored consents with [consents], given for the config [versionHash]. Purposes
     * missing from [consents] are stored as not consented.
     */
    fun saveConsents(consents: Map<Cmp.Purpose, Boolean>, versionHash: String) {
        val now = System.currentTimeMillis()
        val rejectedAll = Cmp.Purpose.entries.filterNot { it.mandatory }.none { consents[it] == true }
        preferences.edit().apply {
            Cmp.Purpose.entries.forEach { putBoolean(consentKey(it), consents[it] == true) }
            putLong(KEY_SAVED_TIMESTAMP, now)
            putLong(KEY_REJECT_ALL_TIMESTAMP, if (rejectedAll) now else 0L)
            putString(KEY_VERSION_HASH, versionHash)
        }.apply()
        changes.onNext(PrenlyConsentStorageChange.ConsentsModified)
    }

    fun clearConsentData() {
        preferences.edit().clear().apply()
        changes.onNext(PrenlyConsentStorageChange.ConsentsStorageCleared)
    }

    companion object {
        private const val PREFERENCES_NAME = "prenly_cmp_consents"
        private const val KEY_SAVED_TIMESTAMP = "consents_saved_timestamp"
        private const val KEY_REJECT_ALL_TIMESTAMP = "reject_all_timestamp"
        private const val KEY_VERSION_HASH = "last_displayed_version_hash"

        @Volatile
        private var instance: PrenlyConsentStorage? = null

        private fun consentKey(purpose: Cmp.Purpose) = "consent_${purpose.id}"

        /** The one storage of the process, so every module and dialog sees the same changes. */
        fun instance(context: Context): PrenlyConsentStorage =
            instance ?: synchronized(this) {
                instance ?: PrenlyConsentStorage(
                    context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
