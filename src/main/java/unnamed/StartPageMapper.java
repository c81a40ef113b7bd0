/*
 * Converts start-page configuration between three model layers: domain models, storage models and
 * API transfer objects. Domain-to-storage methods split each DualColor into separate light and
 * dark values, map icons case by case and encode banner device configs as string keys.
 * Storage-to-domain methods rebuild the DualColors, map icons by constant name and decode the keys
 * back. API-to-domain conversion is delegated to StartPageMappingKt. All members are static, hold
 * no state, and the conversions shown here build new objects without modifying their input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import se.synenia.prenly.domain.model.color.DualColor;
import se.synenia.prenly.domain.model.startpage.BannerImage;
import se.synenia.prenly.domain.model.startpage.IssueFilter;
import se.synenia.storage.model.appconfig.TabPage.Icon.Predefined;
import se.synenia.storage.model.startpage.CarouselStartPageComponentParams;

/**
 * Holds only static methods. Being abstract, it cannot be instantiated directly.
 */
public abstract class StartPageMapper {

    /**
     * Converts domain carousel params to the storage form. A null issue-filter list stays null
     * instead of becoming an empty list, and storage-to-domain toCarouselParams keeps null the
     * same way, so a round trip preserves the difference.
     */
    public static final CarouselStartPageComponentParams toCarouselParams(se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParams) {
        // Typed as a raw Iterable. The loop below casts each element to the domain IssueFilter, so
        // any other element type throws ClassCastException.
        Iterable issueFilters = carouselStartPageComponentParams.getIssueFilters();
        ArrayList mappedIssueFilters;
        if (issueFilters != null) {
            // The size only sets initial capacity. The list starts empty and grows through add.
            ArrayList issueFilterList = new ArrayList(CollectionSizes.sizeOrDefault(issueFilters, 10));
            for (IssueFilter issueFilter : (Iterable<IssueFilter>) issueFilters) {
                // Each filter is copied field by field, keeping its position. For example, two
                // domain filters give two storage filters with the same interval and amount, in
                // the same order.
                issueFilterList.add(new se.synenia.storage.model.startpage.IssueFilter(issueFilter.getInterval(), issueFilter.getAmount()));
            }
            // The filter argument is the result of CollectionUtils.toList, not issueFilterList
            // itself.
            mappedIssueFilters = CollectionUtils.toList(issueFilterList);
        } else {
            mappedIssueFilters = null;
        }
        // The arguments are positional and must follow the storage constructor's order: text
        // fields, title options, paging values (startIndex is read as a field, not through a
        // getter), the filters, seven colours each split into light then dark (14 values), then
        // size and display flags. Swapping two arguments of the same type would compile but store
        // wrong values. Each colour getter must return non-null, because getLightColor is called
        // on its result.
        return new CarouselStartPageComponentParams(
                carouselStartPageComponentParams.getHeader(),
                carouselStartPageComponentParams.getDescription(),
                carouselStartPageComponentParams.getCellHeader(),
                carouselStartPageComponentParams.getCellSubheader(),
                carouselStartPageComponentParams.getTitles(),
                carouselStartPageComponentParams.getUseUserPreferredTitle(),
                carouselStartPageComponentParams.getShowPartsForUserPreferredTitle(),
                carouselStartPageComponentParams.getShowInsertsForUserPreferredTitle(),
                carouselStartPageComponentParams.startIndex,
                carouselStartPageComponentParams.getIssueLimit(),
                carouselStartPageComponentParams.getNumberOfDays(),
                carouselStartPageComponentParams.getStartDay(),
                mappedIssueFilters,
                carouselStartPageComponentParams.getBackgroundColor().getLightColor(),
                carouselStartPageComponentParams.getBackgroundColor().getDarkColor(),
                carouselStartPageComponentParams.getCellBackgroundColor().getLightColor(),
                carouselStartPageComponentParams.getCellBackgroundColor().getDarkColor(),
                carouselStartPageComponentParams.getHeaderTextColor().getLightColor(),
                carouselStartPageComponentParams.getHeaderTextColor().getDarkColor(),
                carouselStartPageComponentParams.getDescriptionTextColor().getLightColor(),
                carouselStartPageComponentParams.getDescriptionTextColor().getDarkColor(),
                carouselStartPageComponentParams.getCellTextColor().getLightColor(),
                carouselStartPageComponentParams.getCellTextColor().getDarkColor(),
                carouselStartPageComponentParams.getCellHeaderTextColor().getLightColor(),
                carouselStartPageComponentParams.getCellHeaderTextColor().getDarkColor(),
                carouselStartPageComponentParams.getCellSubheaderTextColor().getLightColor(),
                carouselStartPageComponentParams.getCellSubheaderTextColor().getDarkColor(),
                carouselStartPageComponentParams.getSize(),
                carouselStartPageComponentParams.getShowPartsForTitles(),
                carouselStartPageComponentParams.getShowInsertsForTitles(),
                carouselStartPageComponentParams.getUseFavoriteTitles(),
                carouselStartPageComponentParams.getShowPartsForFavoriteTitles(),
                carouselStartPageComponentParams.getShowInsertsForFavoriteTitles(),
                carouselStartPageComponentParams.getShowIssueDownloadButton(),
                carouselStartPageComponentParams.getCountIssuesPerTitle()
        );
    }

    /**
     * Converts a domain icon to the storage icon with the same name by explicit cases. A null
     * argument throws NullPointerException at the switch. Storage-to-domain conversion uses
     * valueOf instead, so the two directions fail differently when the enums do not match.
     */
    public static final Predefined toTabIconPredefined(se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined predefined) {
        switch (predefined) {
            // The cases are in alphabetical order with UNKNOWN last. Each one returns the storage
            // constant of the same name.
            case ANIMAL_FOOTPRINT:
                return Predefined.ANIMAL_FOOTPRINT;
            case BADMINTON_BALL:
                return Predefined.BADMINTON_BALL;
            case BELL:
                return Predefined.BELL;
            case BOOKMARK:
                return Predefined.BOOKMARK;
            case BUBBLE:
                return Predefined.BUBBLE;
            case CALENDAR:
                return Predefined.CALENDAR;
            case CALENDAR_EMPTY:
                return Predefined.CALENDAR_EMPTY;
            case CALENDAR_WITH_TEXT:
                return Predefined.CALENDAR_WITH_TEXT;
            case CARROT_APPLE:
                return Predefined.CARROT_APPLE;
            case CART:
                return Predefined.CART;
            case CAT:
                return Predefined.CAT;
            case CHAT_BUBBLE:
                return Predefined.CHAT_BUBBLE;
            case CHESS_HORSE:
                return Predefined.CHESS_HORSE;
            case CLOCK:
                return Predefined.CLOCK;
            case CLOCK_SIMPLE:
                return Predefined.CLOCK_SIMPLE;
            case CLOCK_WITH_ARROW:
                return Predefined.CLOCK_WITH_ARROW;
            case CONTACT:
                return Predefined.CONTACT;
            case CREDIT_CARD:
                return Predefined.CREDIT_CARD;
            case CROSSWORD_WITH_PEN:
                return Predefined.CROSSWORD_WITH_PEN;
            case CROWN:
                return Predefined.CROWN;
            case CURSOR_CLICK:
                return Predefined.CURSOR_CLICK;
            case DOG:
                return Predefined.DOG;
            case DOWNLOAD:
                return Predefined.DOWNLOAD;
            case ENVELOPE:
                return Predefined.ENVELOPE;
            case ENVELOPE_NEWS:
                return Predefined.ENVELOPE_NEWS;
            case ENVELOPE_OPEN:
                return Predefined.ENVELOPE_OPEN;
            case ENVELOPE_WITH_HEART:
                return Predefined.ENVELOPE_WITH_HEART;
            // FACEBOOK and FACEBOOK_CIRCLE are separate constants in both enums, so each keeps its
            // own case.
            case FACEBOOK:
                return Predefined.FACEBOOK;
            case FACEBOOK_CIRCLE:
                return Predefined.FACEBOOK_CIRCLE;
            case FIRST_NEWS:
                return Predefined.FIRST_NEWS;
            case FISHING_HOOK:
                return Predefined.FISHING_HOOK;
            case FISHING_POLE_WITH_FISH:
                return Predefined.FISHING_POLE_WITH_FISH;
            case FLOWER:
                return Predefined.FLOWER;
            case FOOTBALL:
                return Predefined.FOOTBALL;
            case GALLERY:
                return Predefined.GALLERY;
            case GAME_CONTROLLER:
                return Predefined.GAME_CONTROLLER;
            case GEAR:
                return Predefined.GEAR;
            case GLOBE:
                return Predefined.GLOBE;
            case GLOBE_WITH_USERS:
                return Predefined.GLOBE_WITH_USERS;
            case GRID:
                return Predefined.GRID;
            case HAND_SHAKE:
                return Predefined.HAND_SHAKE;
            case HAND_WITH_SPROUT:
                return Predefined.HAND_WITH_SPROUT;
            case HAPPY_SAD_MASK:
                return Predefined.HAPPY_SAD_MASK;
            case HEADPHONES:
                return Predefined.HEADPHONES;
            case HEADSET:
                return Predefined.HEADSET;
            case HEART:
                return Predefined.HEART;
            case HOUSE:
                return Predefined.HOUSE;
            case IMAGES_TEXT:
                return Predefined.IMAGES_TEXT;
            case INFO_CIRCLE:
                return Predefined.INFO_CIRCLE;
            case INSTAGRAM:
                return Predefined.INSTAGRAM;
            case LAPTOP:
                return Predefined.LAPTOP;
            case LIGHT_BULB_WITH_GLOW:
                return Predefined.LIGHT_BULB_WITH_GLOW;
            // LINK and LINKEDIN_SQUARE are separate icons, and each maps only to its own name.
            case LINK:
                return Predefined.LINK;
            case LINKEDIN_SQUARE:
                return Predefined.LINKEDIN_SQUARE;
            case LIST:
                return Predefined.LIST;
            case LOCATION_PIN:
                return Predefined.LOCATION_PIN;
            case LOCATION_PIN_ON_MAP:
                return Predefined.LOCATION_PIN_ON_MAP;
            case MAGNIFIER:
                return Predefined.MAGNIFIER;
            case MAP:
                return Predefined.MAP;
            case MEGAPHONE:
                return Predefined.MEGAPHONE;
            case MICROPHONE:
                return Predefined.MICROPHONE;
            case NAVIGATION_ARROW:
                return Predefined.NAVIGATION_ARROW;
            case NEWS:
                return Predefined.NEWS;
            case NEWSPAPER:
                return Predefined.NEWSPAPER;
            case NEWSPAPER_ROLL:
                return Predefined.NEWSPAPER_ROLL;
            case NOTE_WITH_PEN:
                return Predefined.NOTE_WITH_PEN;
            case NOTEBOOK:
                return Predefined.NOTEBOOK;
            case PLATE_WITH_UTENSILS:
                return Predefined.PLATE_WITH_UTENSILS;
            case PODCASTER:
                return Predefined.PODCASTER;
            // SEARCH and MAGNIFIER are separate constants, and neither maps to the other.
            case SEARCH:
                return Predefined.SEARCH;
            case SHOPPING_BAG:
                return Predefined.SHOPPING_BAG;
            case SHUTTLE:
                return Predefined.SHUTTLE;
            case SPEECH_BUBBLES:
                return Predefined.SPEECH_BUBBLES;
            case SUDOKU:
                return Predefined.SUDOKU;
            case SUN:
                return Predefined.SUN;
            case SUN_CLOUD:
                return Predefined.SUN_CLOUD;
            case TIK_TOK:
                return Predefined.TIK_TOK;
            case TOOLS:
                return Predefined.TOOLS;
            case TROPHY:
                return Predefined.TROPHY;
            case TROPHY_WITH_STAR:
                return Predefined.TROPHY_WITH_STAR;
            case USER:
                return Predefined.USER;
            case USER_WITH_GEAR:
                return Predefined.USER_WITH_GEAR;
            case USER_WITH_PAPER:
                return Predefined.USER_WITH_PAPER;
            case USERS:
                return Predefined.USERS;
            case VIDEO:
                return Predefined.VIDEO;
            case WEB:
                return Predefined.WEB;
            case X_SQUARE:
                return Predefined.X_SQUARE;
            case YOUTUBE:
                return Predefined.YOUTUBE;
            // UNKNOWN maps through like any other icon, so an unrecognised domain icon is stored
            // as UNKNOWN instead of failing.
            case UNKNOWN:
                return Predefined.UNKNOWN;
            // Reached only by a domain constant that has no case above. A constant added to the
            // domain enum without a case here throws NoWhenBranchMatchedException at run time, not
            // at compile time.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Converts domain banner images to storage form in the same order, turning each device config
     * into a string key. A null list throws when iterator() is called, and an empty list gives an
     * empty result.
     */
    public static final ArrayList toBannerImages(List list) {
        int sizeOrDefault = CollectionSizes.sizeOrDefault(list, 10);
        ArrayList bannerImages = new ArrayList(sizeOrDefault);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // This is a raw cast, so an element that is not a domain BannerImage throws
            // ClassCastException.
            BannerImage bannerImage = (BannerImage) it.next();
            String sizeClass = bannerImage.getSizeClass();
            String source = bannerImage.getSource();
            BannerImage.DeviceConfig deviceConfig = bannerImage.getDeviceConfig();
            String deviceConfigValue;
            // Each DeviceConfig is a singleton, so comparing to its INSTANCE picks the case. For
            // example, PhonePortrait.INSTANCE gives "phone-portrait".
            if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.PhonePortrait.INSTANCE)) {
                deviceConfigValue = "phone-portrait";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.PhoneLandscape.INSTANCE)) {
                deviceConfigValue = "phone-landscape";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.TabletPortrait.INSTANCE)) {
                deviceConfigValue = "tablet-portrait";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.TabletLandscape.INSTANCE)) {
                deviceConfigValue = "tablet-landscape";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.Fallback.INSTANCE)) {
                // Fallback is stored as null, not as a string. fromStorageBannerImages checks for
                // null first and reads it back as Fallback.
                deviceConfigValue = null;
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.Unknown.INSTANCE)) {
                // Unknown is stored as the literal "Unknown". The reverse method matches no key
                // for it and maps it back to Unknown through its final branch.
                deviceConfigValue = "Unknown";
            } else {
                // Reached only by a DeviceConfig other than the six checked above, which throws
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
            }
            // The storage constructor takes sizeClass, key and source. For example, a
            // TabletLandscape image becomes (sizeClass, "tablet-landscape", source).
            bannerImages.add(new se.synenia.storage.model.startpage.BannerImage(
                    sizeClass,
                    deviceConfigValue,
                    source
            ));
        }
        // Returns the result of CollectionUtils.toList, unlike fromStorageBannerImages, which
        // returns its ArrayList directly.
        return CollectionUtils.toList(bannerImages);
    }


    /**
     * Maps stored carousel parameters to the domain, pairing each light and dark colour into one
     * DualColor.
     */
    public static final se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams toCarouselParams(CarouselStartPageComponentParams params) {
        // issueFilters stays null when the stored params have no issues, which matches how the
        // domain-to-storage overload keeps null.
        ArrayList<IssueFilter> issueFilters = null;
        if (params.getIssues() != null) {
            issueFilters = new ArrayList<>();
            for (se.synenia.storage.model.startpage.IssueFilter filter : params.getIssues()) {
                // Each stored filter becomes a domain IssueFilter with the same interval and
                // amount, in the same order.
                issueFilters.add(new IssueFilter(filter.getInterval(), filter.getAmount()));
            }
        }
        // The argument order mirrors the domain constructor. Each DualColor takes the light value
        // first, so swapping the pair would invert the light and dark themes. Java chooses this
        // overload over the other toCarouselParams by the argument's static type.
        return new se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams(
                params.getHeader(),
                params.getDescription(),
                params.getCellHeader(),
                params.getCellSubheader(),
                params.getTitles(),
                params.getUseUserPreferredTitle(),
                params.getShowPartsForUserPreferredTitle(),
                params.getShowInsertsForUserPreferredTitle(),
                params.getStartIndex(),
                params.getIssueLimit(),
                params.getNumberOfDays(),
                params.getStartDay(),
                issueFilters,
                new DualColor(params.getLightBackgroundColor(), params.getDarkBackgroundColor()),
                new DualColor(params.getLightCellBackgroundColor(), params.getDarkCellBackgroundColor()),
                new DualColor(params.getLightHeaderTextColor(), params.getDarkHeaderTextColor()),
                new DualColor(params.getLightDescriptionTextColor(), params.getDarkDescriptionTextColor()),
                new DualColor(params.getLightCellTextColor(), params.getDarkCellTextColor()),
                new DualColor(params.getLightCellHeaderTextColor(), params.getDarkCellHeaderTextColor()),
                new DualColor(params.getLightCellSubheaderTextColor(), params.getDarkCellSubheaderTextColor()),
                params.getSize(),
                params.getShowPartsForTitles(),
                params.getShowInsertsForTitles(),
                params.getUseFavoriteTitles(),
                params.getShowPartsForFavoriteTitles(),
                params.getShowInsertsForFavoriteTitles(),
                params.getShowIssueDownloadButton(),
                params.getCountIssuesPerTitle()
        );
    }

    /**
     * Maps a stored icon to the domain icon of the same name.
     */
    public static final se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined toPredefinedIcon(Predefined predefined) {
        // Works only while both enums share constant names. A storage constant with no domain
        // counterpart throws IllegalArgumentException from valueOf, and a null argument throws
        // NullPointerException. For example, storage BELL gives "BELL", which gives domain BELL.
        return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.valueOf(predefined.name());
    }

    /**
     * Maps stored banner images to the domain, the reverse of toBannerImages: "phone-portrait" and
     * the other three keys give their device config, a null key Fallback, anything else Unknown.
     */
    public static final ArrayList fromStorageBannerImages(List<se.synenia.storage.model.startpage.BannerImage> list) {
        // The size only sets initial capacity. The list starts empty and is filled in input order.
        ArrayList<BannerImage> bannerImages = new ArrayList<>(CollectionSizes.sizeOrDefault(list, 10));
        for (se.synenia.storage.model.startpage.BannerImage image : list) {
            // Keys are compared with case-sensitive equals, so "Phone-Portrait" does not match and
            // ends up as Unknown.
            String deviceConfigValue = image.getDeviceConfig();
            BannerImage.DeviceConfig deviceConfig;
            // The null check must come first, because the branches below call equals on
            // deviceConfigValue.
            if (deviceConfigValue == null) {
                deviceConfig = BannerImage.DeviceConfig.Fallback.INSTANCE;
            } else if (deviceConfigValue.equals("phone-portrait")) {
                deviceConfig = BannerImage.DeviceConfig.PhonePortrait.INSTANCE;
            } else if (deviceConfigValue.equals("phone-landscape")) {
                deviceConfig = BannerImage.DeviceConfig.PhoneLandscape.INSTANCE;
            } else if (deviceConfigValue.equals("tablet-portrait")) {
                deviceConfig = BannerImage.DeviceConfig.TabletPortrait.INSTANCE;
            } else if (deviceConfigValue.equals("tablet-landscape")) {
                deviceConfig = BannerImage.DeviceConfig.TabletLandscape.INSTANCE;
            } else {
                // Any other key, including the "Unknown" written by toBannerImages and any
                // misspelled key, becomes Unknown.
                deviceConfig = BannerImage.DeviceConfig.Unknown.INSTANCE;
            }
            // The domain constructor takes sizeClass, device config and source, the same order as
            // the storage one.
            bannerImages.add(new BannerImage(image.getSizeClass(), deviceConfig, image.getSource()));
        }
        return bannerImages;
    }

    // API transfer objects to domain: the mappings stand in StartPageMappingKt

    public static final se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams toDomainCarouselParams(se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParams) {
        return StartPageMappingKt.toDomainCarouselParams(carouselStartPageComponentParams);
    }

    public static final ArrayList<BannerImage> toDomainBannerImages(List<se.synenia.prenlyapi.api.model.startpage.BannerImage> list) {
        return StartPageMappingKt.toDomainBannerImages(list);
    }

    public static final se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined toDomainIcon(se.synenia.prenlyapi.api.model.appconfig.TabPage.Icon.Predefined predefined) {
        return StartPageMappingKt.toDomainTabIcon(predefined);
    }
}
