/*
 * Polymorphic banner target; JSON picks the concrete subtype by its "type" field.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed interface BannerTarget {
    val targetName: String
}
