/*
 * Models one start-page tab: its icon, an optional display name, its kind, and for custom tabs the
 * settings of the page it loads. The id getter derives a key from the kind, using the custom URL
 * where one exists. An icon is either a predefined constant or a custom one, found through a
 * resource name built from its own name and backed by a predefined fallback. All four tab fields
 * are var, so a tab can be changed after it is built, and id follows those changes because it is
 * recomputed on each read.
 */
package se.synenia.prenly.domain.model.startpage

import java.util.Locale

data class TabPage(
    var icon: Icon,
    var name: String?,
    var type: TabPageType,
    var customTabProperties: CustomTabProperties? = null
) {
    // Custom tabs are identified by their URL when they have one, all other tabs by their type name
    val id: String
        get() = when(type) {
            // A CUSTOM tab whose customTabProperties is null falls back to the id "CUSTOM", so
            // every such tab gets that same id.
            TabPageType.CUSTOM -> customTabProperties?.url ?: type.name
            else -> type.name
        }

    enum class TabPageType {
        START, ARCHIVE, MY_CONTENT, TITLE_PAGE, PODCASTS, SETTINGS, CUSTOM, UNKNOWN
    }

    data class CustomTabProperties(
        val extraHttpHeaders: MutableList<String>,
        val url: String,
        val showBrowserNavigator: Boolean,
        val enableJsBridge: Boolean,
        val contributesContentToStartPage: Boolean,
    )

    /**
     * Sealed, so a when over an Icon needs only the Custom and Predefined branches.
     */
    sealed interface Icon {
        /**
         * fallbackIcon defaults to UNKNOWN when no predefined icon is given.
         */
        data class Custom(val name: String, val fallbackIcon: Predefined = Predefined.UNKNOWN): Icon {
            /**
             * Built once when the object is created; for example the name "Credit-Card" gives
             * "ic_tab_credit_card". Locale.ROOT keeps the lowercasing the same whatever the device
             * language is.
             */
            val drawableResName: String =
                "ic_tab_" + name.replace('-', '_').lowercase(Locale.ROOT)
        }

        enum class Predefined :Icon {
            ANIMAL_FOOTPRINT,
            BADMINTON_BALL,
            BELL,
            BOOKMARK,
            BUBBLE,
            CALENDAR,
            CALENDAR_EMPTY,
            CALENDAR_WITH_TEXT,
            CARROT_APPLE,
            CART,
            CAT,
            CHAT_BUBBLE,
            CHESS_HORSE,
            CLOCK,
            CLOCK_SIMPLE,
            CLOCK_WITH_ARROW,
            CONTACT,
            CREDIT_CARD,
            CROSSWORD_WITH_PEN,
            CROWN,
            CURSOR_CLICK,
            DOG,
            DOWNLOAD,
            ENVELOPE,
            ENVELOPE_NEWS,
            ENVELOPE_OPEN,
            ENVELOPE_WITH_HEART,
            FACEBOOK,
            FACEBOOK_CIRCLE,
            FIRST_NEWS,
            FISHING_HOOK,
            FISHING_POLE_WITH_FISH,
            FLOWER,
            FOOTBALL,
            GALLERY,
            GAME_CONTROLLER,
            GEAR,
            GLOBE,
            GLOBE_WITH_USERS,
            GRID,
            HAND_SHAKE,
            HAND_WITH_SPROUT,
            HAPPY_SAD_MASK,
            HEADPHONES,
            HEADSET,
            HEART,
            HOUSE,
            IMAGES_TEXT,
            INFO_CIRCLE,
            INSTAGRAM,
            LAPTOP,
            LIGHT_BULB_WITH_GLOW,
            LINK,
            LINKEDIN_SQUARE,
            LIST,
            LOCATION_PIN,
            LOCATION_PIN_ON_MAP,
            MAGNIFIER,
            MAP,
            MEGAPHONE,
            MICROPHONE,
            NAVIGATION_ARROW,
            NEWS,
            NEWSPAPER,
            NEWSPAPER_ROLL,
            NOTE_WITH_PEN,
            NOTEBOOK,
            PLATE_WITH_UTENSILS,
            PODCASTER,
            SEARCH,
            SHOPPING_BAG,
            SHUTTLE,
            SPEECH_BUBBLES,
            SUDOKU,
            SUN,
            SUN_CLOUD,
            TIK_TOK,
            TOOLS,
            TROPHY,
            TROPHY_WITH_STAR,
            USER,
            USER_WITH_GEAR,
            USER_WITH_PAPER,
            USERS,
            VIDEO,
            WEB,
            X_SQUARE,
            YOUTUBE,

            /**
             * Used as the default fallback of Custom icons.
             */
            UNKNOWN
        }
    }

}
