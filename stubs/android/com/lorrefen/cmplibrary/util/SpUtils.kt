// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): reads the consents the SDK keeps.
package com.lorrefen.cmplibrary.util

import android.content.Context
import com.google.gson.Gson
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.mobile_core.storage.getStorageOrDefault
import unnamed.AppContext

/** The consents kept in the platform storage (so they outlive the process); none until some are given with [keepConsents]. */
object SpUtils {
    private const val CONSENTS_KEY = "sp.consents"

    /** The consents the SDK keeps for the user. */
    @JvmStatic
    fun userConsents(context: Context): SPConsents {
        useContext(context)
        return getStorageOrDefault().getString(CONSENTS_KEY)?.let { Gson().fromJson(it, SPConsents::class.java) } ?: SPConsents()
    }

    /** Keeps [consents] as the user's consents. */
    @JvmStatic
    fun keepConsents(consents: SPConsents) {
        getStorageOrDefault().putString(CONSENTS_KEY, Gson().toJson(consents))
    }

    /** The SDK opens the platform storage with the app's context. */
    @JvmStatic
    fun useContext(context: Context) {
        AppContext.context = context.applicationContext
    }
}
