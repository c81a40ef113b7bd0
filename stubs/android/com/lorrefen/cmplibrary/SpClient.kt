// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): the app's callbacks, and the library handle it drives.
package com.lorrefen.cmplibrary

import android.view.View
import com.lorrefen.cmplibrary.core.nativemessage.MessageStructure
import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

/** Callbacks from the SDK to the app. */
interface SpClient {
    fun onConsentReady(consent: SPConsents)
    fun onError(error: Throwable)
    fun onAction(view: View, consentAction: ConsentAction): ConsentAction
    fun onMessageReady(message: JSONObject)
    fun onUIFinished(view: View)
    fun onUIReady(view: View)
    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)
    fun onNoIntentActivitiesFound(url: String)
    fun onSpFinished(sPConsents: SPConsents)
}

/** Lets the app answer a native message it drew itself. */
interface NativeMessageController {
    fun removeNativeView(view: View)
    fun showNativeView(view: View)
}

/** One SDK instance, bound to one Activity. */
interface SpConsentLib {
    /** Runs the message flow for the configured campaigns. */
    fun loadMessage()

    /** Opens the privacy manager [pmId] at [pmTab] for [campaignType]. */
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)

    /** Shows a message view the SDK handed over in onUIReady. */
    fun showView(view: View)

    /** Removes a message view the SDK handed over in onUIFinished. */
    fun removeView(view: View)

    /** Stops delivering callbacks; the instance cannot be used again. */
    fun dispose()
}
