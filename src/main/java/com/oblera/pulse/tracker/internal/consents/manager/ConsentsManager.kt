package com.oblera.pulse.tracker.internal.consents.manager

import android.content.Context
import com.google.gson.Gson
import com.oblera.pulse.tracker.consents.ConsentSource
import com.oblera.pulse.tracker.consents.Consents

/**
 * Holds the user's current consents and keeps them across app starts; consents read back from
 * storage are marked as coming from the cache.
 */
class ConsentsManager(context: Context, private val gson: Gson) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Volatile
    private var currentConsents: Consents? = load()

    fun getConsents(): Consents? = currentConsents

    fun setConsents(consents: Consents) {
        currentConsents = consents
        preferences.edit().putString(KEY_CONSENTS, gson.toJson(consents, Consents::class.java)).apply()
    }

    private fun load(): Consents? = try {
        preferences.getString(KEY_CONSENTS, null)
            ?.let { gson.fromJson(it, Consents::class.java) }
            ?.copy(source = ConsentSource.CACHE)
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val PREFERENCES_NAME = "pulse_consents"
        const val KEY_CONSENTS = "consents"
    }
}
