// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): the DSL that builds an SpConfig.
package com.lorrefen.cmplibrary.creation

import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.MessageLanguage
import com.lorrefen.cmplibrary.model.exposed.SpCampaign
import com.lorrefen.cmplibrary.model.exposed.SpConfig

/** Collects the account, property, language and campaigns; `+campaign` adds a campaign. */
class SpConfigDataBuilder {
    var accountId: Int = 0
    var propertyId: Int = 0
    var propertyName: String = ""
    var messLanguage: MessageLanguage = MessageLanguage.ENGLISH
    private val campaigns = mutableListOf<SpCampaign>()

    operator fun CampaignType.unaryPlus() {
        campaigns.add(SpCampaign(this))
    }

    /** Adds a campaign with targeting parameters. */
    operator fun Pair<CampaignType, List<Pair<String, String>>>.unaryPlus() {
        campaigns.add(SpCampaign(first, second))
    }

    fun build(): SpConfig = SpConfig(accountId, propertyId, propertyName, messLanguage, campaigns.toList())
}

/** Builds an [SpConfig] with the DSL in [block]. */
fun config(block: SpConfigDataBuilder.() -> Unit): SpConfig = SpConfigDataBuilder().apply(block).build()
