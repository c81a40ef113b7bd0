/*
 * Holds a section's two optional colours, read from snake_case keys and left null when absent; it
 * is also java-serialisable.
 */
package se.synenia.prenly.domain.model

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class SectionMeta(
    @SerialName("primary_color")
    var primaryColor: String? = null,
    @SerialName("secondary_color")
    var secondaryColor: String? = null,
) : Serializable
