/*
 * One tab of the app's tab bar: its type, name, icon and, for custom tabs, a web page. The type is
 * read from a string through TabPageType. The icon is read through IconDeserializer, which takes
 * either a plain icon name or an object with a custom name and a fallback. Both paths end at
 * UNKNOWN when nothing matches.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode

/**
 * A tab of the app. The icon is either the name of one of the app's icons, or an object with a
 * custom icon's name and a "fallback" app icon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TabPage(
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("type") val type: TabPageType = TabPageType.UNKNOWN,
    @JsonProperty("icon") @JsonDeserialize(using = IconDeserializer::class) val icon: Icon = Icon.Predefined.UNKNOWN,
    @JsonProperty("custom_tab_properties") val customTabProperties: CustomTabProperties? = null,
) {
    /**
     * The kinds of tab, each named by its configuration string.
     */
    enum class TabPageType {
        @JsonProperty("start") START,
        @JsonProperty("archive") ARCHIVE,
        @JsonProperty("my_content") MY_CONTENT,
        @JsonProperty("title_page") TITLE_PAGE,
        @JsonProperty("podcasts") PODCASTS,
        @JsonProperty("settings") SETTINGS,
        @JsonProperty("custom") CUSTOM,
        /**
         * UNKNOWN covers unknown type strings when the mapper enables
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE; a missing type also gives UNKNOWN through
         * the field default.
         */
        @JsonEnumDefaultValue UNKNOWN,
    }

    /**
     * Settings of a custom tab. url is required; the rest default to an empty header list and
     * switches that are off.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CustomTabProperties @JsonCreator constructor(
        @JsonProperty("url") val url: String,
        @JsonProperty("extra_http_headers") val extraHttpHeaders: List<String> = emptyList(),
        @JsonProperty("show_browser_navigator") val showBrowserNavigator: Boolean = false,
        @JsonProperty("enable_js_bridge") val enableJsBridge: Boolean = false,
    )

    /**
     * Either a custom icon given by name or one of the predefined icons; because the interface is
     * sealed, a when over Icon can cover both cases.
     */
    sealed interface Icon {
        /**
         * name is kept exactly as given, without the conversion that fromJson applies;
         * fallbackIcon is the predefined icon read from "fallback".
         */
        data class Custom(val name: String, val fallbackIcon: Predefined = Predefined.UNKNOWN) : Icon

        /**
         * Entry names are the configuration names upper-cased, with '-' turned into '_'. UNKNOWN
         * stands for any name with no match.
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

            companion object {
                /** The icon for a configuration value such as "chat-bubble"; UNKNOWN when there is none. */
                fun fromJson(value: String?): Predefined {
                    // For example, "chat-bubble" becomes "CHAT_BUBBLE". uppercase() ignores the
                    // device locale, so the same text maps the same way everywhere. A null value
                    // stays null.
                    val name = value?.replace('-', '_')?.uppercase()
                    // A null or unmatched name, such as "rocket", finds no entry and gives
                    // UNKNOWN.
                    return entries.firstOrNull { it.name == name } ?: UNKNOWN
                }
            }
        }
    }

    /** Reads "icon" as either a predefined icon's name or {"custom": name, "fallback": name}. */
    class IconDeserializer : JsonDeserializer<Icon>() {
        override fun deserialize(parser: JsonParser, context: DeserializationContext): Icon {
            // Reads the whole icon value as a tree, so its shape can be checked before it is read.
            val node: JsonNode = parser.codec.readTree(parser)
            return if (node.isObject) {
                // get returns null when the object has no "custom" key, and the fallback is then
                // returned on its own.
                val custom = node.get("custom")?.asText()
                val fallback = Icon.Predefined.fromJson(node.get("fallback")?.asText())
                // For example, {"custom":"my-logo","fallback":"bell"} gives Custom("my-logo",
                // BELL), while {"fallback":"bell"} gives BELL.
                if (custom != null) Icon.Custom(custom, fallback) else fallback
            } else {
                // A plain string such as "gear" gives GEAR. Any other scalar is read through its
                // text, so 5 becomes "5" and gives UNKNOWN.
                Icon.Predefined.fromJson(node.asText())
            }
        }
    }
}
