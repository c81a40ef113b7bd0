/*
 * Describes a start page's top bar as a serializable record, with separate light and dark colors
 * and images, a hidden flag and a preferred title icon read through its own serializer.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.FallbackSerializer

/**
 * Every property has a default, so JSON that leaves out any of these keys still decodes, with
 * colors and images left null.
 */
@Serializable
data class StartPageTopBar(
        @SerialName("background_color")
        val lightBackgroundColor: String? = null,
        @SerialName("dark_background_color")
        val darkBackgroundColor: String? = null,
        @SerialName("image")
        val lightImage: String? = null,
        @SerialName("dark_image")
        val darkImage: String? = null,
        @SerialName("text_color")
        val lightTextColor: String? = null,
        @SerialName("dark_text_color")
        val darkTextColor: String? = null,
        val hidden: Boolean = false,
        @SerialName("user_preferred_title_icon")
        @Serializable(with = UserPreferredTitleIconSerializer::class)
        val userPreferredTitleIcon: UserPreferredTitleIcon = UserPreferredTitleIcon.Random
) {

    @Serializable
    enum class UserPreferredTitleIcon {
        @SerialName("random")
        Random,
        @SerialName("newspaper")
        Newspaper,
    }

    /**
     * Built from this object's class name, the enum's generated serializer and Random, the same
     * value the property uses as its default.
     */
    object UserPreferredTitleIconSerializer : FallbackSerializer<UserPreferredTitleIcon>(
            UserPreferredTitleIconSerializer::class.java.name,
            UserPreferredTitleIcon.serializer(),
            UserPreferredTitleIcon.Random,
    )
}
