package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.Serializable

/** The URL a link banner opens. */
@Serializable
data class BannerTargetLinkData(@JvmField val url: String? = null)
