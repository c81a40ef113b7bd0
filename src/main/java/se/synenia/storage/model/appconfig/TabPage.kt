/*
 * Stores one app tab: its name, its kind, its icon and, for custom tabs, web view properties. The
 * icon is either a predefined enum value or a named custom icon with a fallback. IconSerializer
 * stores both kinds through one flat surrogate object with predefined, custom and fallback fields.
 * On reading, a custom name is checked first, and any unmatched icon name becomes UNKNOWN instead
 * of failing.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A missing type or icon reads as UNKNOWN, and a missing custom tab block reads as null.
 */
@Serializable
data class TabPage(
    val name: String? = null,
    val type: TabPageType = TabPageType.UNKNOWN,
    val icon: Icon = Icon.Predefined.UNKNOWN,
    @SerialName("custom_tab_properties") val customTabProperties: CustomTabProperties? = null,
) {
    /**
     * Values are stored under these exact constant names; UNKNOWN is also the value used when the
     * type key is absent.
     */
    @Serializable
    enum class TabPageType { START, ARCHIVE, MY_CONTENT, TITLE_PAGE, PODCASTS, SETTINGS, CUSTOM, UNKNOWN }

    /**
     * url is required. The header list defaults to empty, and the navigator and JS bridge flags
     * default to false.
     */
    @Serializable
    data class CustomTabProperties(
        val url: String,
        @SerialName("extra_http_headers") val extraHttpHeaders: List<String> = emptyList(),
        @SerialName("show_browser_navigator") val showBrowserNavigator: Boolean = false,
        @SerialName("enable_js_bridge") val enableJsBridge: Boolean = false,
    )

    /** A tab icon: one of the app's own icons, or a named custom icon with an app icon to fall back to. */
    @Serializable(with = IconSerializer::class)
    sealed interface Icon {
        /**
         * A custom icon keeps its name together with a predefined icon stored as its fallback.
         */
        data class Custom(val name: String, val fallbackIcon: Predefined = Predefined.UNKNOWN) : Icon

        /**
         * The enum constants are themselves Icon values, so a tab can hold one directly. byName
         * matches them by exact constant name.
         */
        enum class Predefined : Icon {
            ANIMAL_FOOTPRINT, BADMINTON_BALL, BELL, BOOKMARK, BUBBLE, CALENDAR, CALENDAR_EMPTY,
            CALENDAR_WITH_TEXT, CARROT_APPLE, CART, CAT, CHAT_BUBBLE, CHESS_HORSE, CLOCK, CLOCK_SIMPLE,
            CLOCK_WITH_ARROW, CONTACT, CREDIT_CARD, CROSSWORD_WITH_PEN, CROWN, CURSOR_CLICK, DOG, DOWNLOAD,
            ENVELOPE, ENVELOPE_NEWS, ENVELOPE_OPEN, ENVELOPE_WITH_HEART, FACEBOOK, FACEBOOK_CIRCLE,
            FIRST_NEWS, FISHING_HOOK, FISHING_POLE_WITH_FISH, FLOWER, FOOTBALL, GALLERY, GAME_CONTROLLER,
            GEAR, GLOBE, GLOBE_WITH_USERS, GRID, HAND_SHAKE, HAND_WITH_SPROUT, HAPPY_SAD_MASK, HEADPHONES,
            HEADSET, HEART, HOUSE, IMAGES_TEXT, INFO_CIRCLE, INSTAGRAM, LAPTOP, LIGHT_BULB_WITH_GLOW, LINK,
            LINKEDIN_SQUARE, LIST, LOCATION_PIN, LOCATION_PIN_ON_MAP, MAGNIFIER, MAP, MEGAPHONE, MICROPHONE,
            NAVIGATION_ARROW, NEWS, NEWSPAPER, NEWSPAPER_ROLL, NOTE_WITH_PEN, NOTEBOOK, PLATE_WITH_UTENSILS,
            PODCASTER, SEARCH, SHOPPING_BAG, SHUTTLE, SPEECH_BUBBLES, SUDOKU, SUN, SUN_CLOUD, TIK_TOK, TOOLS,
            TROPHY, TROPHY_WITH_STAR, USER, USER_WITH_GEAR, USER_WITH_PAPER, USERS, VIDEO, WEB, X_SQUARE,
            YOUTUBE, UNKNOWN;

            /**
             * For example, byName("BELL") gives BELL, while byName("bell") or byName(null) gives
             * UNKNOWN, since the match is case-sensitive.
             */
            companion object {
                /** The icon with this name, or UNKNOWN. */
                fun byName(name: String?): Predefined = entries.firstOrNull { it.name == name } ?: UNKNOWN
            }
        }
    }

    /** Stored form of an icon: a predefined icon's name, or a custom icon's name and its fallback. */
    @Serializable
    private data class IconSurrogate(
        val predefined: String? = null,
        val custom: String? = null,
        val fallback: String? = null,
    )

    /**
     * Reuses the surrogate's descriptor, so an icon is stored in the surrogate's flat shape rather
     * than as a polymorphic object.
     */
    object IconSerializer : KSerializer<Icon> {
        override val descriptor = IconSurrogate.serializer().descriptor

        /**
         * Fills only one of predefined or custom; a custom icon also fills fallback with its
         * fallback's name.
         */
        override fun serialize(encoder: Encoder, value: Icon) {
            // For example, Custom("logo", BELL) becomes custom "logo" with fallback "BELL", while
            // BELL alone becomes predefined "BELL".
            val surrogate = when (value) {
                is Icon.Predefined -> IconSurrogate(predefined = value.name)
                is Icon.Custom -> IconSurrogate(custom = value.name, fallback = value.fallbackIcon.name)
            }
            encoder.encodeSerializableValue(IconSurrogate.serializer(), surrogate)
        }

        /**
         * Reads the surrogate and rebuilds the icon. An unknown name does not make it throw,
         * because byName falls back to UNKNOWN.
         */
        override fun deserialize(decoder: Decoder): Icon {
            val surrogate = decoder.decodeSerializableValue(IconSurrogate.serializer())
            // A custom name wins if both custom and predefined are present. An object with neither
            // reaches byName(null), which gives Predefined.UNKNOWN.
            return if (surrogate.custom != null) {
                // A missing or unmatched fallback name becomes UNKNOWN.
                Icon.Custom(surrogate.custom, Icon.Predefined.byName(surrogate.fallback))
            } else {
                Icon.Predefined.byName(surrogate.predefined)
            }
        }
    }
}
