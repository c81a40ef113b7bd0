/*
 * Wraps a decoded list of start page parts, exposing only non-empty parts and the distinct title
 * ids they reference.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.storage.model.startpage.StartPagePart
import se.synenia.storage.model.startpage.StartPagePartEmpty

@Serializable
data class StartPageLayout(
    val type: String? = null,
    @SerialName("parts") private val _parts: List<StartPagePart>? = null,
) {
    /**
     * A null list yields an empty list, and StartPagePartEmpty entries are filtered out again on
     * every access.
     */
    val parts: List<StartPagePart>
        get() = _parts?.filter { it !is StartPagePartEmpty } ?: emptyList()

    /**
     * A hash set drops duplicates, so the order is not guaranteed; for example, [3, 1, 3] gives 1
     * and 3 in some order.
     */
    val titleIds: List<Int>
        get() = parts.flatMap { it.titleIds }.toHashSet().toList()
}
