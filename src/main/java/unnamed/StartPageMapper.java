package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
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
 * Static mappers from the domain start-page model into the storage model. Each method builds new
 * storage objects and keeps nothing between calls.
 */
public abstract class StartPageMapper {

    /**
     * Copies every carousel field positionally. Each colour pair is split into separate light and
     * dark arguments. A null colour getter result throws NullPointerException here, because its
     * getLightColor is called directly.
     */
    public static final CarouselStartPageComponentParams toCarouselParams(se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParams) {
        Iterable issueFilters = carouselStartPageComponentParams.getIssueFilters();
        ArrayList mappedIssueFilters;
        // Null issue filters stay null rather than becoming an empty list, so the storage model
        // can tell "absent" from "empty".
        if (issueFilters != null) {
            // The initial capacity comes from sizeOrDefault, with 10 as the fallback. It only
            // sizes the list and does not limit the number of filters.
            ArrayList issueFilterList = new ArrayList(CollectionSizes.sizeOrDefault(issueFilters, 10));
            for (IssueFilter issueFilter : (Iterable<IssueFilter>) issueFilters) {
                // Each filter is rebuilt from its interval and amount alone. Any other state on
                // the domain filter is not carried over.
                issueFilterList.add(new se.synenia.storage.model.startpage.IssueFilter(issueFilter.getInterval(), issueFilter.getAmount()));
            }
            mappedIssueFilters = CollectionUtils.toList(issueFilterList);
        } else {
            mappedIssueFilters = null;
        }
        // The arguments are purely positional. Inserting or reordering one must match the storage
        // constructor exactly, or values land in the wrong fields. startIndex is read as a field,
        // not through a getter.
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
     * Maps each icon one-to-one by name. A domain constant with no case here falls to the default
     * and throws ParseError, so new icons must be added on both sides. A null argument fails at
     * the switch with NullPointerException.
     */
    public static final Predefined toTabIconPredefined(se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined predefined) {
        switch (predefined) {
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
            // UNKNOWN maps to UNKNOWN instead of throwing, so an icon marked unknown still
            // converts.
            case UNKNOWN:
                return Predefined.UNKNOWN;
            // Reached only by a domain constant that has no case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The list must be non-null because iterator() is called on it. Every element is cast to
     * BannerImage, and any other type throws ClassCastException. Output order follows input order.
     */
    public static final ArrayList toBannerImages(List list) {
        int sizeOrDefault = CollectionSizes.sizeOrDefault(list, 10);
        ArrayList bannerImages = new ArrayList(sizeOrDefault);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BannerImage bannerImage = (BannerImage) it.next();
            String sizeClass = bannerImage.getSizeClass();
            String source = bannerImage.getSource();
            BannerImage.DeviceConfig deviceConfig = bannerImage.getDeviceConfig();
            String deviceConfigValue;
            // Each device config is compared with the singleton INSTANCE objects. Exactly one
            // branch matches, so the order of the checks does not change the result.
            if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.PhonePortrait.INSTANCE)) {
                deviceConfigValue = "phone-portrait";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.PhoneLandscape.INSTANCE)) {
                deviceConfigValue = "phone-landscape";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.TabletPortrait.INSTANCE)) {
                deviceConfigValue = "tablet-portrait";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.TabletLandscape.INSTANCE)) {
                deviceConfigValue = "tablet-landscape";
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.Fallback.INSTANCE)) {
                // Fallback is stored as a null device config, not as a string key.
                deviceConfigValue = null;
            } else if (Intrinsics.areEqual(deviceConfig, BannerImage.DeviceConfig.Unknown.INSTANCE)) {
                // Unknown is written as the capitalised literal "Unknown". The other four keys are
                // lower-case with a hyphen.
                deviceConfigValue = "Unknown";
            } else {
                // Any device config not matched above aborts the whole conversion. No partial list
                // is returned.
                throw new NoWhenBranchMatchedException();
            }
            // The constructor takes sizeClass, then device config, then source. This order differs
            // from the order the getters are read above.
            bannerImages.add(new se.synenia.storage.model.startpage.BannerImage(
                    sizeClass,
                    deviceConfigValue,
                    source
            ));
        }
        return CollectionUtils.toList(bannerImages);
    }


    /**
     * Maps stored carousel parameters to the domain, pairing each light and dark colour into one
     * DualColor.
     */
    public static final se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams toCarouselParams(CarouselStartPageComponentParams params) {
        ArrayList<IssueFilter> issueFilters = null;
        if (params.getIssues() != null) {
            issueFilters = new ArrayList<>();
            for (se.synenia.storage.model.startpage.IssueFilter filter : params.getIssues()) {
                issueFilters.add(new IssueFilter(filter.getInterval(), filter.getAmount()));
            }
        }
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
        return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.valueOf(predefined.name());
    }

    /**
     * Maps stored banner images to the domain, the reverse of toBannerImages: "phone-portrait" and
     * the other three keys give their device config, a null key Fallback, anything else Unknown.
     */
    public static final ArrayList fromStorageBannerImages(List<se.synenia.storage.model.startpage.BannerImage> list) {
        ArrayList<BannerImage> bannerImages = new ArrayList<>(CollectionSizes.sizeOrDefault(list, 10));
        for (se.synenia.storage.model.startpage.BannerImage image : list) {
            String deviceConfigValue = image.getDeviceConfig();
            BannerImage.DeviceConfig deviceConfig;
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
                deviceConfig = BannerImage.DeviceConfig.Unknown.INSTANCE;
            }
            bannerImages.add(new BannerImage(image.getSizeClass(), deviceConfig, image.getSource()));
        }
        return bannerImages;
    }

    // API transfer objects to domain, moved from StartPageMappingKt

    /**
     * Copies every carousel setting across unchanged, and pairs the separate light and dark color
     * strings into one DualColor per role.
     */
    public static final se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams toDomainCarouselParams(se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams carouselStartPageComponentParams) {
        String header                           = carouselStartPageComponentParams.header;
        String description                      = carouselStartPageComponentParams.description;
        String cellHeader                       = carouselStartPageComponentParams.cellHeader;
        String cellSubheader                    = carouselStartPageComponentParams.cellSubheader;
        List<Integer> titles                    = carouselStartPageComponentParams.titles;
        boolean useUserPreferredTitle           = carouselStartPageComponentParams.useUserPreferredTitle;
        boolean showPartsForUserPreferredTitle  = carouselStartPageComponentParams.showPartsForUserPreferredTitle;
        boolean showInsertsForUserPreferredTitle = carouselStartPageComponentParams.showInsertsForUserPreferredTitle;
        int startIndex                          = carouselStartPageComponentParams.startIndex;
        int issueLimit                          = carouselStartPageComponentParams.issueLimit;
        int numberOfDays                        = carouselStartPageComponentParams.numberOfDays;
        int startDay                            = carouselStartPageComponentParams.startDay;

        ArrayList<IssueFilter> issues;
        Iterable<se.synenia.prenlyapi.api.model.startpage.IssueFilter> apiFilters = carouselStartPageComponentParams.issues;
        // A missing filter list stays null rather than becoming an empty list, so consumers can
        // still tell "no filters sent" from "empty filters".
        if (apiFilters != null) {
            ArrayList<IssueFilter> domains = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(apiFilters, 10));
            // Each filter keeps only its interval and amount, and source order is preserved.
            for (se.synenia.prenlyapi.api.model.startpage.IssueFilter f : apiFilters) {
                domains.add(new IssueFilter(f.getInterval(), f.getAmount()));
            }
            issues = CollectionUtils.toArrayList(domains);
        } else {
            issues = null;
        }

        String lightBackgroundColor             = carouselStartPageComponentParams.lightBackgroundColor;
        String darkBackgroundColor              = carouselStartPageComponentParams.darkBackgroundColor;
        // DualColor takes the light value first and the dark value second. Both are Strings, so
        // swapping them would still compile but invert the themes.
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

        String size                             = carouselStartPageComponentParams.size;
        // The same set instances are passed on here without copying. Unlike issues, titles and
        // these sets are not null-checked.
        HashSet<Integer> showPartsForTitles     = carouselStartPageComponentParams.showPartsForTitles;
        HashSet<Integer> showInsertsForTitles   = carouselStartPageComponentParams.showInsertsForTitles;
        boolean useFavoriteTitles               = carouselStartPageComponentParams.useFavoriteTitles;
        boolean showPartsForFavoriteTitles      = carouselStartPageComponentParams.showPartsForFavoriteTitles;
        boolean showInsertsForFavoriteTitles    = carouselStartPageComponentParams.showInsertsForFavoriteTitles;
        boolean showIssueDownloadButton         = carouselStartPageComponentParams.showIssueDownloadButton;
        boolean countIssuesPerTitle             = carouselStartPageComponentParams.countIssuesPerTitle;

        // Arguments are positional and many share a type (String, int, boolean). Reordering any of
        // them still compiles but silently shifts values into the wrong fields, so this list must
        // match the constructor order exactly.
        return new se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams(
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
     * Converts banner images one to one, keeping order and duplicates. The list itself must not be
     * null, because the for-each loop would throw a NullPointerException.
     */
    public static final ArrayList<BannerImage> toDomainBannerImages(List<se.synenia.prenlyapi.api.model.startpage.BannerImage> list) {
        ArrayList<BannerImage> destination = new ArrayList(CollectionSizes.collectionSizeOrDefault(list, 10));
        for (se.synenia.prenlyapi.api.model.startpage.BannerImage bannerImage : list) {
            String sizeClass = bannerImage.sizeClass;
            String source = bannerImage.source;
            // Unrecognised size classes map to Unknown, a missing one to Fallback
            BannerImage.DeviceConfig mappedSizeClass = BannerImage.DeviceConfig.Unknown.INSTANCE;
            if (sizeClass != null) {
                // Matching is exact and case-sensitive, so "Phone-Portrait" or a value with a
                // trailing space falls through to Unknown.
                switch (sizeClass) {
                    case "phone-landscape":
                        mappedSizeClass = BannerImage.DeviceConfig.PhoneLandscape.INSTANCE;
                        break;
                    case "phone-portrait":
                        mappedSizeClass = BannerImage.DeviceConfig.PhonePortrait.INSTANCE;
                        break;
                    case "tablet-landscape":
                        mappedSizeClass = BannerImage.DeviceConfig.TabletLandscape.INSTANCE;
                        break;
                    case "tablet-portrait":
                        mappedSizeClass = BannerImage.DeviceConfig.TabletPortrait.INSTANCE;
                        break;
                }
            } else {
                mappedSizeClass = BannerImage.DeviceConfig.Fallback.INSTANCE;
            }
            // The raw sizeClass string is kept alongside the mapped config, so an unrecognised
            // value is still available downstream. A null source is passed through as is.
            destination.add(new BannerImage(sizeClass, mappedSizeClass, source));
        }
        return CollectionUtils.toArrayList(destination);
    }

    /**
     * Maps each API icon constant to the domain constant of the same name. A null argument throws
     * a NullPointerException at the switch.
     */
    public static final se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined toDomainIcon(se.synenia.prenlyapi.api.model.appconfig.TabPage.Icon.Predefined predefined) {
        switch (predefined) {
            case ANIMAL_FOOTPRINT: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.ANIMAL_FOOTPRINT;
            case BADMINTON_BALL: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.BADMINTON_BALL;
            case BELL: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.BELL;
            case BOOKMARK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.BOOKMARK;
            case BUBBLE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.BUBBLE;
            case CALENDAR: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CALENDAR;
            case CALENDAR_EMPTY: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CALENDAR_EMPTY;
            case CALENDAR_WITH_TEXT: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CALENDAR_WITH_TEXT;
            case CARROT_APPLE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CARROT_APPLE;
            case CART: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CART;
            case CAT: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CAT;
            case CHAT_BUBBLE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CHAT_BUBBLE;
            case CHESS_HORSE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CHESS_HORSE;
            case CLOCK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CLOCK;
            case CLOCK_SIMPLE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CLOCK_SIMPLE;
            case CLOCK_WITH_ARROW: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CLOCK_WITH_ARROW;
            case CONTACT: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CONTACT;
            case CREDIT_CARD: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CREDIT_CARD;
            case CROSSWORD_WITH_PEN: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CROSSWORD_WITH_PEN;
            case CROWN: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CROWN;
            case CURSOR_CLICK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.CURSOR_CLICK;
            case DOG: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.DOG;
            case DOWNLOAD: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.DOWNLOAD;
            case ENVELOPE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.ENVELOPE;
            case ENVELOPE_NEWS: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.ENVELOPE_NEWS;
            case ENVELOPE_OPEN: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.ENVELOPE_OPEN;
            case ENVELOPE_WITH_HEART: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.ENVELOPE_WITH_HEART;
            case FACEBOOK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.FACEBOOK;
            case FACEBOOK_CIRCLE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.FACEBOOK_CIRCLE;
            case FIRST_NEWS: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.FIRST_NEWS;
            case FISHING_HOOK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.FISHING_HOOK;
            case FISHING_POLE_WITH_FISH: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.FISHING_POLE_WITH_FISH;
            case FLOWER: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.FLOWER;
            case FOOTBALL: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.FOOTBALL;
            case GALLERY: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.GALLERY;
            case GAME_CONTROLLER: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.GAME_CONTROLLER;
            case GEAR: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.GEAR;
            case GLOBE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.GLOBE;
            case GLOBE_WITH_USERS: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.GLOBE_WITH_USERS;
            case GRID: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.GRID;
            case HAND_SHAKE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.HAND_SHAKE;
            case HAND_WITH_SPROUT: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.HAND_WITH_SPROUT;
            case HAPPY_SAD_MASK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.HAPPY_SAD_MASK;
            case HEADPHONES: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.HEADPHONES;
            case HEADSET: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.HEADSET;
            case HEART: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.HEART;
            case HOUSE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.HOUSE;
            case IMAGES_TEXT: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.IMAGES_TEXT;
            case INFO_CIRCLE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.INFO_CIRCLE;
            case INSTAGRAM: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.INSTAGRAM;
            case LAPTOP: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.LAPTOP;
            case LIGHT_BULB_WITH_GLOW: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.LIGHT_BULB_WITH_GLOW;
            case LINK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.LINK;
            case LINKEDIN_SQUARE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.LINKEDIN_SQUARE;
            case LIST: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.LIST;
            case LOCATION_PIN: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.LOCATION_PIN;
            case LOCATION_PIN_ON_MAP: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.LOCATION_PIN_ON_MAP;
            case MAGNIFIER: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.MAGNIFIER;
            case MAP: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.MAP;
            case MEGAPHONE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.MEGAPHONE;
            case MICROPHONE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.MICROPHONE;
            case NAVIGATION_ARROW: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.NAVIGATION_ARROW;
            case NEWS: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.NEWS;
            case NEWSPAPER: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.NEWSPAPER;
            case NEWSPAPER_ROLL: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.NEWSPAPER_ROLL;
            case NOTE_WITH_PEN: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.NOTE_WITH_PEN;
            case NOTEBOOK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.NOTEBOOK;
            case PLATE_WITH_UTENSILS: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.PLATE_WITH_UTENSILS;
            case PODCASTER: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.PODCASTER;
            case SEARCH: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.SEARCH;
            case SHOPPING_BAG: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.SHOPPING_BAG;
            case SHUTTLE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.SHUTTLE;
            case SPEECH_BUBBLES: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.SPEECH_BUBBLES;
            case SUDOKU: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.SUDOKU;
            case SUN: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.SUN;
            case SUN_CLOUD: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.SUN_CLOUD;
            case TIK_TOK: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.TIK_TOK;
            case TOOLS: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.TOOLS;
            case TROPHY: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.TROPHY;
            case TROPHY_WITH_STAR: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.TROPHY_WITH_STAR;
            case USER: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.USER;
            case USER_WITH_GEAR: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.USER_WITH_GEAR;
            case USER_WITH_PAPER: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.USER_WITH_PAPER;
            case USERS: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.USERS;
            case VIDEO: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.VIDEO;
            case WEB: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.WEB;
            case X_SQUARE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.X_SQUARE;
            case YOUTUBE: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.YOUTUBE;
            // UNKNOWN is mapped explicitly, so an icon the API itself marks as unknown does not
            // throw.
            case UNKNOWN: return se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined.UNKNOWN;
            // Reached only by an API constant with no case above. Adding a constant to the API
            // enum without a matching case here makes this method throw at runtime.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
