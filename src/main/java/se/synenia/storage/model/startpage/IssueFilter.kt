/*
 * Stored issue filter; a missing interval is null and a missing amount is 0.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.Serializable

@Serializable
data class IssueFilter(val interval: String? = null, val amount: Int = 0)
