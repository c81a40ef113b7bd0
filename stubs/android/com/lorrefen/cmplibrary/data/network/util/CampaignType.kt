// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): the consent campaigns a property can run.
package com.lorrefen.cmplibrary.data.network.util

enum class CampaignType { GDPR, CCPA }
