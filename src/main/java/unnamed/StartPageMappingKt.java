/*
 * Converts start-page data from the API model package into the domain model types of the same
 * names. Three independent static functions do the work. The carousel mapper copies each field
 * across, rebuilding the issue filters and joining each light/dark color string pair into one
 * DualColor. The banner mapper turns each image's size-class string into a DeviceConfig singleton
 * while keeping the raw string. The tab-icon mapper translates one enum to its same-named
 * counterpart. No state is shared between them, so they can be called in any order and none
 * depends on another's output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import se.synenia.prenly.domain.model.color.DualColor;
import se.synenia.prenly.domain.model.startpage.BannerImage;
import se.synenia.prenly.domain.model.startpage.BannerImage.DeviceConfig;
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.prenly.domain.model.startpage.IssueFilter;
import se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined;

/**
 * Declared abstract and holding only static functions with no fields, so results depend only on
 * the arguments passed in.
 */
public abstract class StartPageMappingKt {
    /**
     * Builds the domain carousel params by reading every field of the API object and passing it to
     * the domain constructor. Scalars, strings, the titles list and the two title sets go across
     * without conversion. Only the issue filters and the fourteen color strings are reshaped. A
     * null argument fails with NullPointerException on the first field read.
     */
    public static final CarouselStartPageComponentParams toDomainCarouselParams(se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParams) {
        String header                           = carouselStartPageComponentParams.header;
        String description                      = carouselStartPageComponentParams.description;
        String cellHeader                       = carouselStartPageComponentParams.cellHeader;
        String cellSubheader                    = carouselStartPageComponentParams.cellSubheader;
        List<Integer> titles                    = carouselStartPageComponentParams.titles;
        boolean useUserPreferredTitle           = carouselStartPageComponentParams.useUserPreferredTitle;
        boolean showPartsForUserPreferredTitle  = carouselStartPageComponentParams.showPartsForUserPreferredTitle;
        boolean showInsertsForUserPreferredTitle = carouselStartPageComponentParams.showInsertsForUserPreferredTitle;
        // The four ints are copied without any range check, so a negative startIndex or a zero
        // issueLimit reaches the domain object unchanged.
        int startIndex                          = carouselStartPageComponentParams.startIndex;
        int issueLimit                          = carouselStartPageComponentParams.issueLimit;
        int numberOfDays                        = carouselStartPageComponentParams.numberOfDays;
        int startDay                            = carouselStartPageComponentParams.startDay;

        // Null is kept distinct from empty. A missing API list leaves issues null, while an empty
        // one runs the loop zero times and produces no filters, so "not set" and "no filters" stay
        // distinguishable.
        ArrayList<IssueFilter> issues;
        Iterable<se.synenia.prenlyapi.api.model.startpage.IssueFilter> apiFilters = carouselStartPageComponentParams.issues;
        if (apiFilters != null) {
            // The capacity is only a starting size; the list still grows if the source yields more
            // elements.
            ArrayList<IssueFilter> domains = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(apiFilters, 10));
            for (se.synenia.prenlyapi.api.model.startpage.IssueFilter f : apiFilters) {
                // Produces one domain filter per API filter, in iteration order, carrying only
                // interval and amount. Duplicates are not merged, so two identical filters in the
                // API list stay two entries.
                domains.add(new IssueFilter(f.getInterval(), f.getAmount()));
            }
            // issues is declared as an ArrayList, so the built list goes through
            // CollectionUtils.toArrayList before being stored there.
            issues = CollectionUtils.toArrayList(domains);
        } else {
            issues = null;
        }

        // Each of the seven color pairs is combined the same way, with the light value first and
        // the dark value second. The strings are not parsed or validated here, so a null or
        // malformed color reaches DualColor as it came. Swapping the two arguments would still
        // compile but exchange which string lands in each slot.
        String lightBackgroundColor             = carouselStartPageComponentParams.lightBackgroundColor;
        String darkBackgroundColor              = carouselStartPageComponentParams.darkBackgroundColor;
        DualColor backgroundColor               = new DualColor(lightBackgroundColor, darkBackgroundColor);
        String lightCellBackgroundColor         = carouselStartPageComponentParams.lightCellBackgroundColor;
        String darkCellBackgroundColor          = carouselStartPageComponentParams.darkCellBackgroundColor;
        DualColor cellBackgroundColor           = new DualColor(lightCellBackgroundColor, darkCellBackgroundColor);
        String lightHeaderTextColor             = carouselStartPageComponentParams.lightHeaderTextColor;
        String darkHeaderTextColor              = carouselStartPageComponentParams.darkHeaderTextColor;
        DualColor headerTextColor               = new DualColor(lightHeaderTextColor, darkHeaderTextColor);
        String lightDescriptionTextColor        = carouselStartPageComponentParams.lightDescriptionTextColor;
        String darkDescriptionTextColor         = carouselStartPageComponentParams.darkDescriptionTextColor;
        DualColor descriptionTextColor          = new DualColor(lightDescriptionTextColor, darkDescriptionTextColor);
        String lightCellTextColor               = carouselStartPageComponentParams.lightCellTextColor;
        String darkCellTextColor                = carouselStartPageComponentParams.darkCellTextColor;
        DualColor cellTextColor                 = new DualColor(lightCellTextColor, darkCellTextColor);
        String lightCellHeaderTextColor         = carouselStartPageComponentParams.lightCellHeaderTextColor;
        String darkCellHeaderTextColor          = carouselStartPageComponentParams.darkCellHeaderTextColor;
        DualColor cellHeaderTextColor           = new DualColor(lightCellHeaderTextColor, darkCellHeaderTextColor);
        String lightCellSubheaderTextColor      = carouselStartPageComponentParams.lightCellSubheaderTextColor;
        String darkCellSubheaderTextColor       = carouselStartPageComponentParams.darkCellSubheaderTextColor;
        DualColor cellSubheaderTextColor        = new DualColor(lightCellSubheaderTextColor, darkCellSubheaderTextColor);

        // size stays a raw string rather than being resolved to a type, unlike the banner size
        // classes below, so an unexpected value is not detected here.
        String size                             = carouselStartPageComponentParams.size;
        // These sets and the titles list above are handed over as given, with no copy made here
        // and null left as null.
        HashSet<Integer> showPartsForTitles     = carouselStartPageComponentParams.showPartsForTitles;
        HashSet<Integer> showInsertsForTitles   = carouselStartPageComponentParams.showInsertsForTitles;
        boolean useFavoriteTitles               = carouselStartPageComponentParams.useFavoriteTitles;
        boolean showPartsForFavoriteTitles      = carouselStartPageComponentParams.showPartsForFavoriteTitles;
        boolean showInsertsForFavoriteTitles    = carouselStartPageComponentParams.showInsertsForFavoriteTitles;
        boolean showIssueDownloadButton         = carouselStartPageComponentParams.showIssueDownloadButton;
        boolean countIssuesPerTitle             = carouselStartPageComponentParams.countIssuesPerTitle;

        // Arguments are positional and must line up with the domain constructor's 28 parameters.
        // Many neighbours share a type, such as the four ints, the runs of booleans and the seven
        // DualColors. Moving one out of place still compiles but silently puts a value into the
        // wrong field, so check the order whenever a field is added on either side.
        return new CarouselStartPageComponentParams(
                header,
                description,
                cellHeader,
                cellSubheader,
                titles,
                useUserPreferredTitle,
                showPartsForUserPreferredTitle,
                showInsertsForUserPreferredTitle,
                startIndex,
                issueLimit,
                numberOfDays,
                startDay,
                issues,
                backgroundColor,
                cellBackgroundColor,
                headerTextColor,
                descriptionTextColor,
                cellTextColor,
                cellHeaderTextColor,
                cellSubheaderTextColor,
                size,
                showPartsForTitles,
                showInsertsForTitles,
                useFavoriteTitles,
                showPartsForFavoriteTitles,
                showInsertsForFavoriteTitles,
                showIssueDownloadButton,
                countIssuesPerTitle
        );
    }

    /**
     * Produces one domain BannerImage per API image, in the same order. Each keeps the original
     * size-class string next to its resolved DeviceConfig and the unchanged source. An empty list
     * yields an empty result, while a null list throws because it is iterated directly. For
     * example, an image with size class "tablet-portrait" becomes ("tablet-portrait",
     * TabletPortrait, source).
     */
    public static final ArrayList<BannerImage> toDomainBannerImages(List<se.synenia.prenlyapi.api.model.startpage.BannerImage> list) {
        ArrayList<BannerImage> destination = new ArrayList(CollectionSizes.collectionSizeOrDefault(list, 10));
        for (se.synenia.prenlyapi.api.model.startpage.BannerImage bannerImage : list) {
            String sizeClass = bannerImage.sizeClass;
            String source = bannerImage.source;
            // Unrecognised size classes map to Unknown, a missing one to Fallback
            DeviceConfig mappedSizeClass = DeviceConfig.Unknown.INSTANCE;
            // The null test has to come before the switch, because switching on a null String
            // throws NullPointerException.
            if (sizeClass != null) {
                // Matching uses String.equals, so it is exact and case-sensitive with no trimming.
                // Values such as "Phone-Portrait", "phone_portrait" or " phone-portrait" miss
                // every case and keep the Unknown default. A case without its break would fall
                // through into the next assignment.
                switch (sizeClass) {
                    case "phone-landscape":
                        mappedSizeClass = DeviceConfig.PhoneLandscape.INSTANCE;
                        break;
                    case "phone-portrait":
                        mappedSizeClass = DeviceConfig.PhonePortrait.INSTANCE;
                        break;
                    case "tablet-landscape":
                        mappedSizeClass = DeviceConfig.TabletLandscape.INSTANCE;
                        break;
                    case "tablet-portrait":
                        mappedSizeClass = DeviceConfig.TabletPortrait.INSTANCE;
                        break;
                }
            } else {
                mappedSizeClass = DeviceConfig.Fallback.INSTANCE;
            }
            // Keeping the raw string preserves what was sent even when the mapping gave Unknown.
            // For example, a size class of "watch" yields ("watch", Unknown, source), and a null
            // one yields (null, Fallback, source).
            destination.add(new BannerImage(sizeClass, mappedSizeClass, source));
        }
        return CollectionUtils.toArrayList(destination);
    }

    /**
     * Maps each API tab icon to the domain constant of the same name through 89 named cases, with
     * UNKNOWN handled like any other. A null argument throws NullPointerException at the switch,
     * since switching on a null enum reference does. A new icon needs a constant in both enums and
     * a case here, or the default branch throws.
     */
    public static final Predefined toDomainTabIcon(se.synenia.prenlyapi.api.model.appconfig.TabPage.Icon.Predefined predefined) {
        switch (predefined) {
            // Each case returns at once, so no case falls through to another.
            case ANIMAL_FOOTPRINT: return Predefined.ANIMAL_FOOTPRINT;
            case BADMINTON_BALL: return Predefined.BADMINTON_BALL;
            case BELL: return Predefined.BELL;
            case BOOKMARK: return Predefined.BOOKMARK;
            case BUBBLE: return Predefined.BUBBLE;
            case CALENDAR: return Predefined.CALENDAR;
            case CALENDAR_EMPTY: return Predefined.CALENDAR_EMPTY;
            case CALENDAR_WITH_TEXT: return Predefined.CALENDAR_WITH_TEXT;
            case CARROT_APPLE: return Predefined.CARROT_APPLE;
            case CART: return Predefined.CART;
            case CAT: return Predefined.CAT;
            case CHAT_BUBBLE: return Predefined.CHAT_BUBBLE;
            case CHESS_HORSE: return Predefined.CHESS_HORSE;
            case CLOCK: return Predefined.CLOCK;
            case CLOCK_SIMPLE: return Predefined.CLOCK_SIMPLE;
            case CLOCK_WITH_ARROW: return Predefined.CLOCK_WITH_ARROW;
            case CONTACT: return Predefined.CONTACT;
            case CREDIT_CARD: return Predefined.CREDIT_CARD;
            case CROSSWORD_WITH_PEN: return Predefined.CROSSWORD_WITH_PEN;
            case CROWN: return Predefined.CROWN;
            case CURSOR_CLICK: return Predefined.CURSOR_CLICK;
            case DOG: return Predefined.DOG;
            case DOWNLOAD: return Predefined.DOWNLOAD;
            case ENVELOPE: return Predefined.ENVELOPE;
            case ENVELOPE_NEWS: return Predefined.ENVELOPE_NEWS;
            case ENVELOPE_OPEN: return Predefined.ENVELOPE_OPEN;
            case ENVELOPE_WITH_HEART: return Predefined.ENVELOPE_WITH_HEART;
            case FACEBOOK: return Predefined.FACEBOOK;
            case FACEBOOK_CIRCLE: return Predefined.FACEBOOK_CIRCLE;
            case FIRST_NEWS: return Predefined.FIRST_NEWS;
            case FISHING_HOOK: return Predefined.FISHING_HOOK;
            case FISHING_POLE_WITH_FISH: return Predefined.FISHING_POLE_WITH_FISH;
            case FLOWER: return Predefined.FLOWER;
            case FOOTBALL: return Predefined.FOOTBALL;
            case GALLERY: return Predefined.GALLERY;
            case GAME_CONTROLLER: return Predefined.GAME_CONTROLLER;
            case GEAR: return Predefined.GEAR;
            case GLOBE: return Predefined.GLOBE;
            case GLOBE_WITH_USERS: return Predefined.GLOBE_WITH_USERS;
            case GRID: return Predefined.GRID;
            case HAND_SHAKE: return Predefined.HAND_SHAKE;
            case HAND_WITH_SPROUT: return Predefined.HAND_WITH_SPROUT;
            case HAPPY_SAD_MASK: return Predefined.HAPPY_SAD_MASK;
            case HEADPHONES: return Predefined.HEADPHONES;
            case HEADSET: return Predefined.HEADSET;
            case HEART: return Predefined.HEART;
            case HOUSE: return Predefined.HOUSE;
            case IMAGES_TEXT: return Predefined.IMAGES_TEXT;
            case INFO_CIRCLE: return Predefined.INFO_CIRCLE;
            case INSTAGRAM: return Predefined.INSTAGRAM;
            case LAPTOP: return Predefined.LAPTOP;
            case LIGHT_BULB_WITH_GLOW: return Predefined.LIGHT_BULB_WITH_GLOW;
            case LINK: return Predefined.LINK;
            case LINKEDIN_SQUARE: return Predefined.LINKEDIN_SQUARE;
            case LIST: return Predefined.LIST;
            case LOCATION_PIN: return Predefined.LOCATION_PIN;
            case LOCATION_PIN_ON_MAP: return Predefined.LOCATION_PIN_ON_MAP;
            case MAGNIFIER: return Predefined.MAGNIFIER;
            case MAP: return Predefined.MAP;
            case MEGAPHONE: return Predefined.MEGAPHONE;
            case MICROPHONE: return Predefined.MICROPHONE;
            case NAVIGATION_ARROW: return Predefined.NAVIGATION_ARROW;
            case NEWS: return Predefined.NEWS;
            case NEWSPAPER: return Predefined.NEWSPAPER;
            case NEWSPAPER_ROLL: return Predefined.NEWSPAPER_ROLL;
            case NOTE_WITH_PEN: return Predefined.NOTE_WITH_PEN;
            case NOTEBOOK: return Predefined.NOTEBOOK;
            case PLATE_WITH_UTENSILS: return Predefined.PLATE_WITH_UTENSILS;
            case PODCASTER: return Predefined.PODCASTER;
            case SEARCH: return Predefined.SEARCH;
            case SHOPPING_BAG: return Predefined.SHOPPING_BAG;
            case SHUTTLE: return Predefined.SHUTTLE;
            case SPEECH_BUBBLES: return Predefined.SPEECH_BUBBLES;
            case SUDOKU: return Predefined.SUDOKU;
            case SUN: return Predefined.SUN;
            case SUN_CLOUD: return Predefined.SUN_CLOUD;
            case TIK_TOK: return Predefined.TIK_TOK;
            case TOOLS: return Predefined.TOOLS;
            case TROPHY: return Predefined.TROPHY;
            case TROPHY_WITH_STAR: return Predefined.TROPHY_WITH_STAR;
            case USER: return Predefined.USER;
            case USER_WITH_GEAR: return Predefined.USER_WITH_GEAR;
            case USER_WITH_PAPER: return Predefined.USER_WITH_PAPER;
            case USERS: return Predefined.USERS;
            case VIDEO: return Predefined.VIDEO;
            case WEB: return Predefined.WEB;
            case X_SQUARE: return Predefined.X_SQUARE;
            case YOUTUBE: return Predefined.YOUTUBE;
            case UNKNOWN: return Predefined.UNKNOWN;
            // Reached only for an API constant that none of the cases above names. It throws
            // NoWhenBranchMatchedException rather than returning a default, so an unmapped icon
            // fails loudly instead of becoming UNKNOWN.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
