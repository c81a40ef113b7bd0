// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): reads the consents the SDK keeps.
package com.lorrefen.cmplibrary.util

import android.content.Context
import com.lorrefen.cmplibrary.model.exposed.SPConsents

/** The consents kept for this process; none until some are given with [keepConsents]. */
object SpUtils {
    @Volatile
    private var kept: SPConsents = SPConsents()

    /** The consents the SDK keeps for the user. */
    @JvmStatic
    fun userConsents(context: Context): SPConsents = kept

    /** Keeps [consents] as the user's consents. */
    @JvmStatic
    fun keepConsents(consents: SPConsents) {
        kept = consents
    }
}
