/*
 * Holds the settings for a text component on a start page, decoded with kotlinx.serialization.
 * Colour keys come in light and dark pairs, and the unprefixed key feeds the light variant.
 * Alignment is decoded through a custom serializer built on the enum's own serializer.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.EnumWithDefaultSerializer

/**
 * Every property has a default, so keys missing from the input decode as null, or as LEFT for
 * alignment. Colours stay as unparsed strings.
 */
@Serializable
internal data class TextStartPageComponentParams(
    val header: String? = null,
    val body: String? = null,
    @Serializable(with = TextAlignmentSerializer::class) val alignment: TextAlignment = TextAlignment.DEFAULT,

    @SerialName("background_color") val lightBackgroundColor: String? = null,

    @SerialName("dark_background_color") val darkBackgroundColor: String? = null,

    @SerialName("header_text_color") val lightHeaderTextColor: String? = null,

    @SerialName("dark_header_text_color") val darkHeaderTextColor: String? = null,

    @SerialName("body_text_color") val lightBodyTextColor: String? = null,

    @SerialName("dark_body_text_color") val darkBodyTextColor: String? = null,

    @SerialName("link_text_color") val lightLinkTextColor: String? = null,

    @SerialName("dark_link_text_color") val darkLinkTextColor: String? = null
) {
    /**
     * Uses its own class name as the serial name and passes the generated enum serializer and
     * DEFAULT to EnumWithDefaultSerializer.
     */
    object TextAlignmentSerializer : EnumWithDefaultSerializer<TextAlignment>(
        TextAlignmentSerializer::class.java.name,
        TextAlignment.serializer(),
        TextAlignment.DEFAULT
    )

    @Serializable
    internal enum class TextAlignment {
        /**
         * The data uses lowercase names, so "center" decodes to CENTER.
         */
        @SerialName("left")
        LEFT,

        @SerialName("center")
        CENTER,

        @SerialName("right")
        RIGHT;

        companion object {
            /**
             * The getter returns LEFT, which is also the constructor default for alignment.
             */
            val DEFAULT: TextAlignment get() = LEFT
        }
    }
}
