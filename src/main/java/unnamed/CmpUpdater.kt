package unnamed

import io.reactivex.rxjava3.core.Observable
import se.synenia.prenly.domain.consentmanagement.Cmp

/** Gives the consent management settings of the current app configuration, and each new one. */
interface CmpUpdater {
    /** The current configuration's CMP, or null before any configuration is known. */
    val cmp: Cmp?

    /** The CMP of each configuration that changes it, starting with the current one. */
    val cmpUpdates: Observable<Cmp>
}
