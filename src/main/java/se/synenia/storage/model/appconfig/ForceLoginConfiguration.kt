/*
 * Carries twenty nullable strings, named as light and dark pairs for each screen element, as a
 * plain kotlinx.serialization model with no logic of its own.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present in the
 * input; an explicit null decodes fine, but a missing key makes decoding fail.
 */
@Serializable
data class ForceLoginConfiguration(
    val lightBackgroundColor: String?,
    val darkBackgroundColor: String?,
    val lightButtonBackgroundColor: String?,
    val darkButtonBackgroundColor: String?,
    val lightButtonBorderColor: String?,
    val darkButtonBorderColor: String?,
    val lightButtonTextColor: String?,
    val darkButtonTextColor: String?,
    val lightDescriptionTextColor: String?,
    val darkDescriptionTextColor: String?,
    val lightHeadingTextColor: String?,
    val darkHeadingTextColor: String?,
    val lightLinkTextColor: String?,
    val darkLinkTextColor: String?,
    val lightSecondaryButtonBackgroundColor: String?,
    val darkSecondaryButtonBackgroundColor: String?,
    val lightSecondaryButtonBorderColor: String?,
    val darkSecondaryButtonBorderColor: String?,
    val lightSecondaryButtonTextColor: String?,
    val darkSecondaryButtonTextColor: String?,
)
