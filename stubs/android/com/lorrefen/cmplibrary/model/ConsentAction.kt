// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): an action the user took in a consent message.
package com.lorrefen.cmplibrary.model

import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.exposed.ActionType

/** What the user did, in which campaign; [customActionId] is set for custom actions. */
data class ConsentAction(
    val actionType: ActionType,
    val campaignType: CampaignType,
    val customActionId: String? = null,
)

/** The privacy manager tab to open at. */
enum class PMTab { DEFAULT, PURPOSES, VENDORS, FEATURES }
