/*
 * Issue target payload decoded from the JSON keys "title" and "issue".
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetIssueData(
    @SerialName(value = "title") private val _title: Int? = -1,
    val issue: String? = null
) {
    /**
     * A missing title keeps -1; an explicit null reads as 0.
     */
    val title: Int
        get() = _title ?: 0
}
