/*
 * Builds one AppConfig domain object from an AppConfigurationStorage record in a single static
 * pass. It reads each storage section in turn and converts it into its domain counterpart, passing
 * every result positionally into the AppConfig constructor at the end. Storage type hierarchies
 * (auth, consent manager, start-page parts, banner targets, statistics modules) are resolved with
 * instanceof chains, and enums are translated constant by constant. Some unmatched values throw
 * NoWhenBranchMatchedException, while others map to null or are left out. ConsentMapper,
 * StartPageMapper, CollectionConversions and CollectionSizeUtils supply shared conversions. The
 * start-page layout is read twice: first to collect web-content source URLs that the tab-page
 * mapping checks against, then to build the domain start page.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration;
import se.synenia.prenly.domain.consentmanagement.Cmp;
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose;
import se.synenia.prenly.domain.model.AppConfigFavorites;
import se.synenia.prenly.domain.model.AppConfigSettings;
import se.synenia.prenly.domain.model.CollectiveWorkMode;
import se.synenia.prenly.domain.model.color.DualColor;
import se.synenia.prenly.domain.model.color.ThemeConfig;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetAppData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssueData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLinkData;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;
import se.synenia.storage.model.appconfig.Auth;
import se.synenia.storage.model.appconfig.ButtonConfiguration;
import se.synenia.storage.model.appconfig.CmpStorageModel;
import se.synenia.storage.model.appconfig.ContextToken;
import se.synenia.storage.model.appconfig.DidomiCmp;
import se.synenia.storage.model.appconfig.Favorites;
import se.synenia.storage.model.appconfig.InAppProduct;
import se.synenia.storage.model.appconfig.KantarSifoStatisticsModule;
import se.synenia.storage.model.appconfig.LatestIssueParams;
import se.synenia.storage.model.appconfig.NoAuthModule;
import se.synenia.storage.model.appconfig.NoCmp;
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode;
import se.synenia.storage.model.appconfig.PodcastConfiguration;
import se.synenia.storage.model.appconfig.PrenlyCmp;
import se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule;
import se.synenia.storage.model.appconfig.PulseStatisticsModule;
import se.synenia.storage.model.appconfig.PushNotification;
import se.synenia.storage.model.appconfig.SourcepointCmp;
import se.synenia.storage.model.appconfig.Spid;
import se.synenia.storage.model.appconfig.StartPageData;
import se.synenia.storage.model.appconfig.StartPageLayout;
import se.synenia.storage.model.appconfig.Statistics;
import se.synenia.storage.model.appconfig.StatisticsModule;
import se.synenia.storage.model.appconfig.TabPage;
import se.synenia.storage.model.appconfig.TitlePage;
import se.synenia.storage.model.appconfig.UserPass;
import se.synenia.storage.model.appconfig.UserPreferredTitle;
import se.synenia.storage.model.appconfig.UsercentricsCmp;
import se.synenia.storage.model.startpage.ArticlesParams;
import se.synenia.storage.model.startpage.BannerImage;
import se.synenia.storage.model.startpage.CarouselSize;
import se.synenia.storage.model.startpage.CarouselStartPageComponentParams;
import se.synenia.storage.model.startpage.ComponentHolder;
import se.synenia.storage.model.startpage.PodcastStartPageComponentParams;
import se.synenia.storage.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.storage.model.startpage.StartPagePart;
import se.synenia.storage.model.startpage.StartPagePartArticles;
import se.synenia.storage.model.startpage.StartPagePartBanner;
import se.synenia.storage.model.startpage.StartPagePartCarousel;
import se.synenia.storage.model.startpage.StartPagePartCarouselLarge;
import se.synenia.storage.model.startpage.StartPagePartCarouselMedium;
import se.synenia.storage.model.startpage.StartPagePartCarouselSmall;
import se.synenia.storage.model.startpage.StartPagePartEmpty;
import se.synenia.storage.model.startpage.StartPagePartHistorical;
import se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.storage.model.startpage.StartPagePartPodcast;
import se.synenia.storage.model.startpage.StartPagePartSingleIssue;
import se.synenia.storage.model.startpage.StartPagePartText;
import se.synenia.storage.model.startpage.StartPagePartTitleGroup;
import se.synenia.storage.model.startpage.StartPagePartWebContent;
import se.synenia.storage.model.startpage.StartPageTopBar;
import se.synenia.storage.model.startpage.TextStartPageComponentParams;
import se.synenia.storage.model.startpage.TitleGroupStartPageComponentParams;
import se.synenia.storage.model.startpage.WebContentStartPageComponentParams;
import se.synenia.storage.model.startpage.banner.BannerParams;
import se.synenia.storage.model.startpage.banner.BannerTarget;
import se.synenia.storage.model.startpage.banner.BannerTargetApp;
import se.synenia.storage.model.startpage.banner.BannerTargetEmpty;
import se.synenia.storage.model.startpage.banner.BannerTargetIssue;
import se.synenia.storage.model.startpage.banner.BannerTargetLink;
import se.synenia.storage.model.startpage.banner.BannerTargetLogin;

/**
 * Converting from common storage model into domain model.
 */
public abstract class AppConfigMapper {
    /**
     * Reads every section of storage and returns a new AppConfig. Depending on the section, a
     * missing section becomes null, a default-constructed domain object or the shared
     * EmptyListHolder.EMPTY fallback, as noted at each step. Tab pages, in-app products and
     * settings are dereferenced without a null check, so storage must supply them. Several enum
     * switches below throw NullPointerException on a null constant, so those enum fields are
     * required wherever their parent block is present.
     */
    public static AppConfig toAppConfig(AppConfigurationStorage storage) {
        String appBaseUrl = storage.getAppBaseUrl();
        String appName = storage.getAppName();
        Date archiveDatepickerEarliestDate = storage.getArchiveDatepickerEarliestDate();
        Auth auth = storage.getAuth();
        // The domain Auth shares its simple name with the imported storage Auth. That is why the
        // domain types are written fully qualified throughout this method, while the bare names
        // refer to storage types.
        se.synenia.prenly.domain.model.Auth authModule;
        if (auth instanceof OAuth2AuthorizationCode) {
            OAuth2AuthorizationCode code = (OAuth2AuthorizationCode) auth;
            boolean enabled = code.getEnabled();
            boolean showLogin = code.getShowLogin();
            boolean required = code.getRequired();
            // A null config maps to a null domain config, while the three flags are still carried
            // over. A present config has getOauth2() dereferenced three times without a check, so
            // it must carry a non-null oauth2 block or a NullPointerException follows.
            OAuth2AuthorizationCode.Config config = code.getConfig();
            se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Config domainConfig;
            if (config != null) {
                String externalLogoutUrl = config.getExternalLogoutUrl();
                String authorizationEndpoint = config.getOauth2().getAuthorizationEndpoint();
                String clientId = config.getOauth2().getClientId();
                String scope = config.getOauth2().getScope();
                se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Oauth2 oauth2 = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Oauth2(authorizationEndpoint,
                        clientId, scope);
                domainConfig = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Config(externalLogoutUrl, oauth2);
            } else {
                domainConfig = null;
            }
            authModule = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode(enabled, showLogin, required, domainConfig);
        } else if (auth instanceof Spid) {
            Spid spid = (Spid) auth;
            boolean enabled = spid.getEnabled();
            boolean showLogin = spid.getShowLogin();
            boolean required = spid.getRequired();
            // This branch has the same shape as the OAuth2 branch above. A null config gives a
            // null domain config, and a present one must hold an oauth2 block, which is read here
            // for its public and server client ids together with the api environment string.
            Spid.Config config = spid.getConfig();
            se.synenia.prenly.domain.model.Spid.Config domainConfig;
            if (config != null) {
                String apiEnvironment = config.getApiEnvironment();
                String publicClientId = config.getOauth2().getPublicClientId();
                String serverClientId = config.getOauth2().getServerClientId();
                se.synenia.prenly.domain.model.Spid.Oauth2 oauth2 = new se.synenia.prenly.domain.model.Spid.Oauth2(publicClientId,
                        serverClientId);
                domainConfig = new se.synenia.prenly.domain.model.Spid.Config(apiEnvironment, oauth2);
            } else {
                domainConfig = null;
            }
            authModule = new se.synenia.prenly.domain.model.Spid(enabled, showLogin, required, domainConfig);
        } else if (auth instanceof UserPass) {
            // Password login has no config block, so only the enabled, showLogin and required
            // flags are copied into the domain UserPass.
            UserPass userPass = (UserPass) auth;
            boolean enabled = userPass.getEnabled();
            boolean showLogin = userPass.getShowLogin();
            boolean required = userPass.getRequired();
            authModule = new se.synenia.prenly.domain.model.UserPass(enabled, showLogin, required);
        } else if (auth == null) {
            // Null is tested only after the three concrete types. That ordering works because
            // instanceof is always false for null, so a null auth cannot be taken by an earlier
            // branch, and it ends up as a null auth module. The consent manager below behaves
            // differently and falls back to an object.
            authModule = null;
        } else {
            // This branch is reached by any non-null auth that matched none of the earlier types.
            // Only NoAuthModule is accepted, so a storage auth subtype without its own branch
            // fails at once with NoWhenBranchMatchedException instead of being silently mapped.
            if (!(auth instanceof NoAuthModule)) {
                throw new NoWhenBranchMatchedException();
            }
            NoAuthModule noAuthModule = (NoAuthModule) auth;
            boolean enabled = noAuthModule.getEnabled();
            boolean showLogin = noAuthModule.getShowLogin();
            boolean required = noAuthModule.getRequired();
            authModule = new se.synenia.prenly.domain.model.NoAuthModule(enabled, showLogin, required);
        }
        // Every consent-manager variant runs its feature-by-purpose table through
        // ConsentMapper.toFeatureByPurpose and keeps its version hash; only the config part
        // differs per variant. A null value and NoCmp both produce a new domain NoCmp, so
        // domainCmp is never null. Any other subtype throws.
        CmpStorageModel cmp = storage.getCmp();
        Cmp domainCmp;
        if (cmp instanceof PrenlyCmp) {
            PrenlyCmp prenlyCmp = (PrenlyCmp) cmp;
            FeatureByPurpose featureByPurpose = ConsentMapper.toFeatureByPurpose(prenlyCmp.getFeatureByPurpose());
            String versionHash = prenlyCmp.getVersionHash();
            PrenlyCmp.Config config = prenlyCmp.getConfig();
            // Unlike the auth configs, this variant's config, its texts block, and the
            // introduction and custom-settings components are all dereferenced without null
            // checks. All of them must be present whenever this consent-manager type is stored.
            PrenlyCmp.Config.PrenlyCmpTextComponent introduction = config.getTexts().getIntroduction();
            String introductionHeading = introduction.getHeading();
            String introductionHtml = introduction.getDescriptionHtml();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent introductionComponent = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(introductionHeading,
                    introductionHtml);
            PrenlyCmp.Config.PrenlyCmpTextComponent customSettings = config.getTexts().getCustomSettings();
            String customSettingsHeading = customSettings.getHeading();
            String customSettingsHtml = customSettings.getDescriptionHtml();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent customSettingsComponent = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(customSettingsHeading,
                    customSettingsHtml);
            Iterable<PrenlyCmp.Config.PrenlyPurposesTO> purposes = config.getTexts().getPurposes();
            // The count from collectionSizeOrDefault, with 10 as the fallback passed in, only sets
            // the starting capacity of the ArrayList. The list still grows as entries are added,
            // so the value affects allocation and never the contents.
            int purposeCount = CollectionSizeUtils.collectionSizeOrDefault(purposes, 10);
            ArrayList<se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes> purposeList = new ArrayList<>(purposeCount);
            for (PrenlyCmp.Config.PrenlyPurposesTO purposeTo : purposes) {
                // Purposes are copied in iteration order, one domain purpose per storage entry,
                // with id, heading and HTML description carried over. Duplicate ids are kept as
                // they are, and purposes must be a non-null iterable because the loop does not
                // check it.
                String id = purposeTo.getId();
                String purposeHeading = purposeTo.getHeading();
                String purposeHtml = purposeTo.getDescriptionHtml();
                // the two flags take their default values
                purposeList.add(new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes(id, purposeHeading,
                        purposeHtml, false, false));
            }
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts texts = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts(introductionComponent,
                    customSettingsComponent, purposeList);
            // Both expiry values are plain ints copied straight across, with no unit conversion or
            // range check at this step.
            int consentExpiresIn = config.getConsentExpiresIn();
            int fullyRejectedConsentExpiresIn = config.getFullyRejectedConsentExpiresIn();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config(texts,
                    consentExpiresIn, fullyRejectedConsentExpiresIn);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof DidomiCmp) {
            DidomiCmp didomiCmp = (DidomiCmp) cmp;
            FeatureByPurpose featureByPurpose = ConsentMapper.toFeatureByPurpose(didomiCmp.getFeatureByPurpose());
            String versionHash = didomiCmp.getVersionHash();
            DidomiCmp.Config config = didomiCmp.getConfig();
            String apiKey = config.getApiKey();
            String noticeId = config.getNoticeId();
            // The map is filled by walking every Cmp.Purpose constant, so it holds an entry only
            // for purposes whose id is non-null. Example: functional "f1", analytical null and
            // marketing "m1" give {FUNCTIONAL=f1, MARKETING=m1}. A Purpose constant other than
            // these three takes the default branch and is left out. EnumMap iterates in
            // declaration order whatever the insertion order.
            EnumMap<Cmp.Purpose, String> purposeIds = new EnumMap<>(Cmp.Purpose.class);
            for (Cmp.Purpose purpose : Cmp.Purpose.values()) {
                String purposeId;
                switch (purpose) {
                    case FUNCTIONAL:
                        // config.getPurposeIds() is read fresh in each case without a null check,
                        // so a stored config for this variant must always include its purpose-id
                        // block.
                        purposeId = config.getPurposeIds().getFunctional();
                        break;
                    case ANALYTICAL:
                        purposeId = config.getPurposeIds().getAnalytical();
                        break;
                    case MARKETING:
                        purposeId = config.getPurposeIds().getMarketing();
                        break;
                    default:
                        purposeId = null;
                        break;
                }
                if (purposeId != null) {
                    purposeIds.put(purpose, purposeId);
                }
            }
            // ConsentMapper.toFeatureMap converts the vendor ids keyed by feature. The result is
            // held as a raw Map and passed straight into the domain config without further checks.
            Map vendorIdsByFeature = ConsentMapper.toFeatureMap(config.getVendorIdsByFeature());
            se.synenia.prenly.domain.consentmanagement.DidomiCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.DidomiCmp.Config(apiKey,
                    noticeId, purposeIds, vendorIdsByFeature);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.DidomiCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof SourcepointCmp) {
            SourcepointCmp sourcepointCmp = (SourcepointCmp) cmp;
            FeatureByPurpose featureByPurpose = ConsentMapper.toFeatureByPurpose(sourcepointCmp.getFeatureByPurpose());
            String versionHash = sourcepointCmp.getVersionHash();
            SourcepointCmp.Config config = sourcepointCmp.getConfig();
            // The account and property ids are read as ints, while the property name and
            // privacy-manager id stay strings, exactly as the storage config types them.
            int accountId = config.getAccountId();
            int propertyId = config.getPropertyId();
            String propertyName = config.getPropertyName();
            String privacyManagerId = config.getPrivacyManagerId();
            // This is the same per-purpose walk as the previous variant, but each purpose maps to
            // a list of ids. A null list leaves the purpose out, while an empty list is still
            // stored. Each list is put into the map by reference, so the domain config shares it
            // with storage.
            EnumMap<Cmp.Purpose, List<String>> purposeIds = new EnumMap<>(Cmp.Purpose.class);
            for (Cmp.Purpose purpose : Cmp.Purpose.values()) {
                List<String> ids;
                switch (purpose) {
                    case FUNCTIONAL:
                        ids = config.getPurposeIds().getFunctional();
                        break;
                    case ANALYTICAL:
                        ids = config.getPurposeIds().getAnalytical();
                        break;
                    case MARKETING:
                        ids = config.getPurposeIds().getMarketing();
                        break;
                    default:
                        ids = null;
                        break;
                }
                if (ids != null) {
                    purposeIds.put(purpose, ids);
                }
            }
            se.synenia.prenly.domain.consentmanagement.SourcepointCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.SourcepointCmp.Config(accountId,
                    propertyId, propertyName, privacyManagerId, purposeIds);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.SourcepointCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof UsercentricsCmp) {
            // This variant has no per-purpose id map. Its service ids keyed by feature go through
            // the same ConsentMapper.toFeatureMap used for the vendor ids above, next to a single
            // settings id.
            UsercentricsCmp usercentricsCmp = (UsercentricsCmp) cmp;
            FeatureByPurpose featureByPurpose = ConsentMapper.toFeatureByPurpose(usercentricsCmp.getFeatureByPurpose());
            String versionHash = usercentricsCmp.getVersionHash();
            UsercentricsCmp.Config config = usercentricsCmp.getConfig();
            String settingsId = config.getSettingsId();
            Map serviceIdsByFeature = ConsentMapper.toFeatureMap(config.getServiceIdsByFeature());
            se.synenia.prenly.domain.consentmanagement.UsercentricsCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.UsercentricsCmp.Config(settingsId,
                    serviceIdsByFeature);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.UsercentricsCmp(featureByPurpose, versionHash, domainConfig);
        } else {
            // The negated test lets both NoCmp and null reach the domain NoCmp below; only an
            // unknown non-null subtype throws. Example: for cmp == null the first operand is true
            // and the second is false, so the whole condition is false and no exception is thrown.
            if (!(cmp instanceof NoCmp) && cmp != null) {
                throw new NoWhenBranchMatchedException();
            }
            domainCmp = new se.synenia.prenly.domain.consentmanagement.NoCmp();
        }
        // A missing favorites block stays null rather than defaulting. When present, only
        // titlesEnabled is copied.
        Favorites favorites = storage.getFavorites();
        AppConfigFavorites appConfigFavorites;
        if (favorites != null) {
            boolean titlesEnabled = favorites.getTitlesEnabled();
            appConfigFavorites = new AppConfigFavorites(titlesEnabled);
        } else {
            appConfigFavorites = null;
        }
        boolean appHasIssueSearch = storage.isAppHasIssueSearch();
        boolean archiveTitleSingleSelect = storage.getArchiveTitleSingleSelect();
        String startPageArchive = storage.getStartPageArchive();
        boolean sharingEnabled = storage.isSharingEnabled();
        // Each light/dark pair of colour strings is wrapped into one DualColor, light value first.
        // The same pattern repeats for every colour pair in this method, and no null or format
        // check is made on the strings before they are wrapped.
        String topBarLightBackgroundColor = storage.getTopBarLightBackgroundColor();
        String topBarDarkBackgroundColor = storage.getTopBarDarkBackgroundColor();
        DualColor topBarBackgroundColor = new DualColor(topBarLightBackgroundColor, topBarDarkBackgroundColor);
        String topBarLightTextColor = storage.getTopBarLightTextColor();
        String topBarDarkTextColor = storage.getTopBarDarkTextColor();
        DualColor topBarTextColor = new DualColor(topBarLightTextColor, topBarDarkTextColor);
        String tabBarLightSelectedTextColor = storage.getTabBarLightSelectedTextColor();
        String tabBarDarkSelectedTextColor = storage.getTabBarDarkSelectedTextColor();
        DualColor tabBarSelectedTextColor = new DualColor(tabBarLightSelectedTextColor, tabBarDarkSelectedTextColor);
        String tabBarLightBackgroundColor = storage.getTabBarLightBackgroundColor();
        String tabBarDarkBackgroundColor = storage.getTabBarDarkBackgroundColor();
        DualColor tabBarBackgroundColor = new DualColor(tabBarLightBackgroundColor, tabBarDarkBackgroundColor);
        // Tab pages are only fetched here. They are iterated further down, after the web-content
        // URLs have been gathered from the start page, because each custom tab is checked against
        // those URLs.
        Iterable<TabPage> tabPages = storage.getTabPages();
        StartPageData startPage = storage.getStartPage();
        StartPageLayout layout;
        Iterable<StartPagePart> parts;
        // The assignment inside the condition runs only when startPage is non-null, thanks to
        // short-circuit evaluation. A missing start page or a missing layout both leave parts
        // null, which selects the fallback list for the URLs.
        if (startPage != null && (layout = startPage.getLayout()) != null) {
            parts = layout.getParts();
        } else {
            parts = null;
        }
        // The same EmptyListHolder.EMPTY reference is the fallback for the web-content URLs here
        // and for the statistics modules further down.
        List emptyList = EmptyListHolder.EMPTY;
        // source urls of the start page's web content parts
        List webContentUrls;
        if (parts != null) {
            ArrayList<String> urls = new ArrayList<>();
            webContentUrls = urls;
            // Only web-content parts with non-null params and a non-null source URL contribute;
            // every other part type is skipped. Example: parts [text, web content with "u1", web
            // content without params] give ["u1"]. Duplicates are kept, which does not change the
            // result, because the list is only used for contains checks.
            for (StartPagePart part : parts) {
                StartPagePartWebContent content;
                if (part instanceof StartPagePartWebContent) {
                    content = (StartPagePartWebContent) part;
                } else {
                    content = null;
                }
                WebContentStartPageComponentParams params;
                String sourceUrl;
                if (content != null && (params = content.getParams()) != null) {
                    sourceUrl = params.getSourceUrl();
                } else {
                    sourceUrl = null;
                }
                if (sourceUrl != null) {
                    urls.add(sourceUrl);
                }
            }
        } else {
            webContentUrls = emptyList;
        }
        // tabPages is iterated without a null check, so storage must supply a non-null iterable.
        // One domain TabPage is built per entry in storage order, and the capacity hint works as
        // it does for the consent purposes.
        int tabPageCount = CollectionSizeUtils.collectionSizeOrDefault(tabPages, 10);
        ArrayList tabPageList = new ArrayList<>(tabPageCount);
        for (TabPage page : tabPages) {
            String name = page.getName();
            TabPage.TabPageType type = page.getType();
            se.synenia.prenly.domain.model.startpage.TabPage.TabPageType tabPageType;
            // Each storage tab type maps to the domain constant of the same name. A constant with
            // no case throws NoWhenBranchMatchedException, and a null type throws
            // NullPointerException from the enum switch itself.
            switch (type) {
                case START:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.START;
                    break;
                case ARCHIVE:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.ARCHIVE;
                    break;
                case MY_CONTENT:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.MY_CONTENT;
                    break;
                case TITLE_PAGE:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.TITLE_PAGE;
                    break;
                case PODCASTS:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.PODCASTS;
                    break;
                case SETTINGS:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.SETTINGS;
                    break;
                case CUSTOM:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.CUSTOM;
                    break;
                case UNKNOWN:
                    tabPageType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.UNKNOWN;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            TabPage.Icon icon = page.getIcon();
            se.synenia.prenly.domain.model.startpage.TabPage.Icon domainIcon;
            // An icon has two accepted shapes. A null icon fails both instanceof tests and
            // therefore throws NoWhenBranchMatchedException, as does any other Icon subtype.
            if (icon instanceof TabPage.Icon.Predefined) {
                domainIcon = StartPageMapper.toPredefinedIcon((TabPage.Icon.Predefined) icon);
            } else {
                if (!(icon instanceof TabPage.Icon.Custom)) {
                    throw new NoWhenBranchMatchedException();
                }
                TabPage.Icon.Custom custom = (TabPage.Icon.Custom) icon;
                String customName = custom.getName();
                // A custom icon keeps its name, and its fallback is converted through the same
                // StartPageMapper.toPredefinedIcon used for predefined icons. The fallback is
                // therefore mapped exactly like a standalone predefined icon.
                se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined fallbackIcon = StartPageMapper.toPredefinedIcon(custom.getFallbackIcon());
                domainIcon = new se.synenia.prenly.domain.model.startpage.TabPage.Icon.Custom(customName, fallbackIcon);
            }
            TabPage.CustomTabProperties customTabProperties = page.getCustomTabProperties();
            se.synenia.prenly.domain.model.startpage.TabPage.CustomTabProperties customProperties;
            // Only tabs that carry custom properties get a domain CustomTabProperties; all others
            // get null. The domain constructor takes the extra headers first, ahead of the URL, so
            // the argument order differs from the read order.
            if (customTabProperties != null) {
                String url = customTabProperties.getUrl();
                boolean showBrowserNavigator = customTabProperties.getShowBrowserNavigator();
                boolean enableJsBridge = customTabProperties.getEnableJsBridge();
                List<String> extraHttpHeaders = customTabProperties.getExtraHttpHeaders();
                // This is true when the tab's URL equals any source URL collected from the start
                // page, compared with String.equals through List.contains. Example: with collected
                // ["u1"], a tab url "u1" gives true and "u2" gives false. The collection step
                // never adds null, so a null tab url gives false against a collected list.
                boolean isStartPageWebContent = webContentUrls.contains(customTabProperties.getUrl());
                customProperties = new se.synenia.prenly.domain.model.startpage.TabPage.CustomTabProperties(extraHttpHeaders,
                        url, showBrowserNavigator, enableJsBridge, isStartPageWebContent);
            } else {
                customProperties = null;
            }
            tabPageList.add(new se.synenia.prenly.domain.model.startpage.TabPage(domainIcon, name, tabPageType, customProperties));
        }
        // The collected tab pages go through CollectionConversions.toArrayList before being handed
        // to AppConfig. The products list below takes the same step.
        ArrayList domainTabPages = CollectionConversions.toArrayList(tabPageList);
        Iterable<InAppProduct> inAppProducts = storage.getInAppProducts();
        int productCount = CollectionSizeUtils.collectionSizeOrDefault(inAppProducts, 10);
        ArrayList productList = new ArrayList<>(productCount);
        // Products are mapped field for field in storage order. Like tabPages, inAppProducts is
        // iterated unchecked and must be non-null, and each product's title-id list is passed by
        // reference.
        for (InAppProduct product : inAppProducts) {
            String productName = product.getProductName();
            String purchaseType = product.getPurchaseType();
            List<Integer> titleIds = product.getTitleIds();
            boolean active = product.getActive();
            productList.add(new se.synenia.prenly.domain.model.InAppProduct(productName, purchaseType, titleIds, active));
        }
        ArrayList domainProducts = CollectionConversions.toArrayList(productList);
        // Titles with ads are passed straight through as the storage list, with no copy and no
        // null fallback.
        List<Integer> titlesWithAds = storage.getTitlesWithAds();
        // The start page is fetched a second time, now to build the full domain model. A null
        // start page makes the whole domain start page null, while a present one may still carry a
        // null top bar or layout.
        StartPageData startPageData = storage.getStartPage();
        se.synenia.prenly.domain.model.StartPageData domainStartPage;
        if (startPageData != null) {
            String lightBackgroundColor = startPageData.getLightBackgroundColor();
            String darkBackgroundColor = startPageData.getDarkBackgroundColor();
            DualColor backgroundColor = new DualColor(lightBackgroundColor, darkBackgroundColor);
            String backgroundImage = startPageData.getBackgroundImage();
            StartPageTopBar topBar = startPageData.getTopBar();
            se.synenia.prenly.domain.model.startpage.StartPageTopBar domainTopBar;
            // A missing top bar leaves domainTopBar null. When it is present, every field is
            // copied, including the hidden flag and both image strings.
            if (topBar != null) {
                String lightBarBackgroundColor = topBar.getLightBackgroundColor();
                String darkBarBackgroundColor = topBar.getDarkBackgroundColor();
                DualColor barBackgroundColor = new DualColor(lightBarBackgroundColor, darkBarBackgroundColor);
                String lightImage = topBar.getLightImage();
                String darkImage = topBar.getDarkImage();
                String lightTextColor = topBar.getLightTextColor();
                String darkTextColor = topBar.getDarkTextColor();
                DualColor barTextColor = new DualColor(lightTextColor, darkTextColor);
                boolean hidden = topBar.getHidden();
                StartPageTopBar.UserPreferredTitleIcon userPreferredTitleIcon = topBar.getUserPreferredTitleIcon();
                se.synenia.prenly.domain.model.startpage.StartPageTopBar.UserPreferredTitleIcon titleIcon;
                // Switching on a null icon choice throws NullPointerException, so a present top
                // bar must carry one. Only Random and Newspaper are mapped; any other constant
                // throws NoWhenBranchMatchedException.
                switch (userPreferredTitleIcon) {
                    case Random:
                        titleIcon = se.synenia.prenly.domain.model.startpage.StartPageTopBar.UserPreferredTitleIcon.Random;
                        break;
                    case Newspaper:
                        titleIcon = se.synenia.prenly.domain.model.startpage.StartPageTopBar.UserPreferredTitleIcon.Newspaper;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                domainTopBar = new se.synenia.prenly.domain.model.startpage.StartPageTopBar(barBackgroundColor, lightImage, darkImage,
                        barTextColor, hidden, titleIcon);
            } else {
                domainTopBar = null;
            }
            StartPageLayout storageLayout = startPageData.getLayout();
            se.synenia.prenly.domain.model.StartPageLayout domainLayout;
            // A missing layout gives a null domain layout, not an empty one. When present, the
            // type string is copied as it is and the parts are iterated without a null check.
            if (storageLayout != null) {
                String type = storageLayout.getType();
                Iterable<StartPagePart> storageParts = storageLayout.getParts();
                // Each storage part adds exactly one entry to domainParts in the same order, with
                // null added for parts that have no domain form. The list therefore still contains
                // those nulls until it is passed to filterNotNull after the loop.
                ArrayList domainParts = new ArrayList<>();
                for (StartPagePart part : storageParts) {
                    // The first matching instanceof wins. For any part that passes more than one
                    // of these tests, the order of the branches decides which domain type it
                    // becomes, so new branches need to be placed with that in mind.
                    Object domainPart;
                    if (part instanceof StartPagePartArticles) {
                        StartPagePartArticles articles = (StartPagePartArticles) part;
                        // The articles id is a nullable Integer and is passed through as is.
                        // Missing params give a part whose params are null rather than dropping
                        // the part. Every other part type follows the same rule except web
                        // content.
                        Integer articlesId = articles.getId();
                        ArticlesParams params = articles.getParams();
                        se.synenia.prenly.domain.model.startpage.ArticlesParams domainParams;
                        if (params != null) {
                            String header = params.getHeader();
                            String description = params.getDescription();
                            // Titles go through CollectionConversions.toList here, while the later
                            // part types pass their title lists straight through from storage.
                            List titles = CollectionConversions.toList(params.getTitles());
                            String issueId = params.getIssueId();
                            // Both audio flags are nullable Booleans and are passed on without
                            // defaulting, so a null in storage stays null in the domain params.
                            Boolean showAudioPlayAll = params.getShowAudioPlayAll();
                            Boolean showAudioPlayAndQueue = params.getShowAudioPlayAndQueue();
                            String lightPartBackgroundColor = params.getLightBackgroundColor();
                            String darkPartBackgroundColor = params.getDarkBackgroundColor();
                            // Eleven colour pairs follow, each folded into a DualColor in light,
                            // dark order. The domain constructor receives them in the same order
                            // they are built, after the six plain values.
                            DualColor partBackgroundColor = new DualColor(lightPartBackgroundColor, darkPartBackgroundColor);
                            String lightArticleBackgroundColor = params.getLightArticleBackgroundColor();
                            String darkArticleBackgroundColor = params.getDarkArticleBackgroundColor();
                            DualColor articleBackgroundColor = new DualColor(lightArticleBackgroundColor, darkArticleBackgroundColor);
                            String lightArticleImageBackgroundColor = params.getLightArticleImageBackgroundColor();
                            String darkArticleImageBackgroundColor = params.getDarkArticleImageBackgroundColor();
                            DualColor articleImageBackgroundColor = new DualColor(lightArticleImageBackgroundColor,
                                    darkArticleImageBackgroundColor);
                            String lightHeaderTextColor = params.getLightHeaderTextColor();
                            String darkHeaderTextColor = params.getDarkHeaderTextColor();
                            DualColor headerTextColor = new DualColor(lightHeaderTextColor, darkHeaderTextColor);
                            String lightDescriptionTextColor = params.getLightDescriptionTextColor();
                            String darkDescriptionTextColor = params.getDarkDescriptionTextColor();
                            DualColor descriptionTextColor = new DualColor(lightDescriptionTextColor, darkDescriptionTextColor);
                            String lightArticleLabelTextColor = params.getLightArticleLabelTextColor();
                            String darkArticleLabelTextColor = params.getDarkArticleLabelTextColor();
                            DualColor articleLabelTextColor = new DualColor(lightArticleLabelTextColor, darkArticleLabelTextColor);
                            String lightArticleHeadingTextColor = params.getLightArticleHeadingTextColor();
                            String darkArticleHeadingTextColor = params.getDarkArticleHeadingTextColor();
                            DualColor articleHeadingTextColor = new DualColor(lightArticleHeadingTextColor, darkArticleHeadingTextColor);
                            String lightArticleExcerptTextColor = params.getLightArticleExcerptTextColor();
                            String darkArticleExcerptTextColor = params.getDarkArticleExcerptTextColor();
                            DualColor articleExcerptTextColor = new DualColor(lightArticleExcerptTextColor, darkArticleExcerptTextColor);
                            String lightPlayAllButtonTextColor = params.getLightPlayAllButtonTextColor();
                            String darkPlayAllButtonTextColor = params.getDarkPlayAllButtonTextColor();
                            DualColor playAllButtonTextColor = new DualColor(lightPlayAllButtonTextColor, darkPlayAllButtonTextColor);
                            String lightPlayIconColor = params.getLightPlayIconColor();
                            String darkPlayIconColor = params.getDarkPlayIconColor();
                            DualColor playIconColor = new DualColor(lightPlayIconColor, darkPlayIconColor);
                            String lightQueueIconColor = params.getLightQueueIconColor();
                            String darkQueueIconColor = params.getDarkQueueIconColor();
                            DualColor queueIconColor = new DualColor(lightQueueIconColor, darkQueueIconColor);
                            domainParams = new se.synenia.prenly.domain.model.startpage.ArticlesParams(header, description,
                                    titles, issueId, showAudioPlayAll, showAudioPlayAndQueue, partBackgroundColor,
                                    articleBackgroundColor, articleImageBackgroundColor, headerTextColor,
                                    descriptionTextColor, articleLabelTextColor, articleHeadingTextColor,
                                    articleExcerptTextColor, playAllButtonTextColor, playIconColor, queueIconColor);
                        } else {
                            domainParams = null;
                        }
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartArticles(articlesId, domainParams);
                    } else if (part instanceof StartPagePartLatestIssueHeader) {
                        // The latest-issue header part carries no id, only its optional params,
                        // and null params give a part with null params.
                        LatestIssueParams params = ((StartPagePartLatestIssueHeader) part).getParams();
                        se.synenia.prenly.domain.model.LatestIssueParams domainParams;
                        if (params != null) {
                            String header = params.getHeader();
                            String subheader = params.getSubheader();
                            List<Integer> titles = params.getTitles();
                            String issueId = params.getIssueId();
                            String logotype = params.getLogotype();
                            String lightPartBackgroundColor = params.getLightBackgroundColor();
                            String darkPartBackgroundColor = params.getDarkBackgroundColor();
                            // The storage background pair becomes the issue-image background, and
                            // the description-background pair becomes the text-container
                            // background. The domain names differ from the storage ones, so this
                            // pairing has to be kept when fields are added or reordered.
                            DualColor issueImageBackground = new DualColor(lightPartBackgroundColor, darkPartBackgroundColor);
                            String lightDescriptionBackgroundColor = params.getLightDescriptionBackgroundColor();
                            String darkDescriptionBackgroundColor = params.getDarkDescriptionBackgroundColor();
                            DualColor containerTextBackground = new DualColor(lightDescriptionBackgroundColor,
                                    darkDescriptionBackgroundColor);
                            String lightPrimaryTextColor = params.getLightPrimaryTextColor();
                            String darkPrimaryTextColor = params.getDarkPrimaryTextColor();
                            DualColor primaryTextColor = new DualColor(lightPrimaryTextColor, darkPrimaryTextColor);
                            String lightSecondaryTextColor = params.getLightSecondaryTextColor();
                            String darkSecondaryTextColor = params.getDarkSecondaryTextColor();
                            DualColor secondaryTextColor = new DualColor(lightSecondaryTextColor, darkSecondaryTextColor);
                            String lightButtonBackgroundColor = params.getLightButtonBackgroundColor();
                            String darkButtonBackgroundColor = params.getDarkButtonBackgroundColor();
                            DualColor buttonPrimaryBackgroundColor = new DualColor(lightButtonBackgroundColor, darkButtonBackgroundColor);
                            String lightButtonTextColor = params.getLightButtonTextColor();
                            String darkButtonTextColor = params.getDarkButtonTextColor();
                            DualColor buttonPrimaryTextColor = new DualColor(lightButtonTextColor, darkButtonTextColor);
                            String buttonText = params.getButtonText();
                            // showIssueDownloadButton is a primitive boolean here, unlike the
                            // nullable audio flags of the articles part, so it always has a
                            // definite value.
                            boolean showIssueDownloadButton = params.getShowIssueDownloadButton();
                            domainParams = new se.synenia.prenly.domain.model.LatestIssueParams(header, subheader, titles,
                                    issueId, logotype, issueImageBackground, containerTextBackground, primaryTextColor,
                                    secondaryTextColor, buttonPrimaryBackgroundColor, buttonPrimaryTextColor, buttonText,
                                    showIssueDownloadButton);
                        } else {
                            domainParams = null;
                        }
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader(domainParams);
                    } else if (part instanceof StartPagePartSingleIssue) {
                        SingleIssueStartPageComponentParams params = ((StartPagePartSingleIssue) part).getParams();
                        se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams domainParams;
                        if (params != null) {
                            List<Integer> titles = params.getTitles();
                            String issueId = params.getIssueId();
                            String header = params.getHeader();
                            String subHeader = params.getSubHeader();
                            String lightPartBackgroundColor = params.getLightBackgroundColor();
                            String darkPartBackgroundColor = params.getDarkBackgroundColor();
                            // Five colour pairs are built in the order background, header,
                            // subheader, body and button. This matches the domain constructor,
                            // which takes them right after the titles, issue id and two header
                            // strings.
                            DualColor background = new DualColor(lightPartBackgroundColor, darkPartBackgroundColor);
                            String lightHeaderTextColor = params.getLightHeaderTextColor();
                            String darkHeaderTextColor = params.getDarkHeaderTextColor();
                            DualColor headerTextColor = new DualColor(lightHeaderTextColor, darkHeaderTextColor);
                            String lightSubheaderTextColor = params.getLightSubheaderTextColor();
                            String darkSubheaderTextColor = params.getDarkSubheaderTextColor();
                            DualColor subheaderTextColor = new DualColor(lightSubheaderTextColor, darkSubheaderTextColor);
                            String lightBodyTextColor = params.getLightBodyTextColor();
                            String darkBodyTextColor = params.getDarkBodyTextColor();
                            DualColor bodyTextColor = new DualColor(lightBodyTextColor, darkBodyTextColor);
                            String lightButtonColor = params.getLightButtonColor();
                            String darkButtonColor = params.getDarkButtonColor();
                            DualColor buttonColor = new DualColor(lightButtonColor, darkButtonColor);
                            boolean showIssueDownloadButton = params.getShowIssueDownloadButton();
                            domainParams = new se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams(titles,
                                    issueId, header, subHeader, background, headerTextColor, subheaderTextColor,
                                    bodyTextColor, buttonColor, showIssueDownloadButton);
                        } else {
                            domainParams = null;
                        }
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue(domainParams);
                    } else if (part instanceof StartPagePartBanner) {
                        BannerParams params = ((StartPagePartBanner) part).getParams();
                        se.synenia.prenly.domain.model.startpage.banner.BannerParams domainParams;
                        if (params != null) {
                            // Light images are converted without a null check. Dark images are
                            // optional: they stay null when absent instead of becoming an empty
                            // list, and both sides go through
                            // StartPageMapper.fromStorageBannerImages.
                            ArrayList lightImages = StartPageMapper.fromStorageBannerImages(params.getLightImages());
                            List<BannerImage> darkImages = params.getDarkImages();
                            ArrayList domainDarkImages = darkImages != null ? StartPageMapper.fromStorageBannerImages(darkImages) : null;
                            BannerTarget target = params.getTarget();
                            se.synenia.prenly.domain.model.startpage.banner.BannerTarget domainTarget;
                            // Banner targets map one to one by type, and the login and empty
                            // targets become shared INSTANCE singletons because they carry no
                            // data. A null target or an unknown subtype falls through to a null
                            // domain target instead of throwing, unlike the auth and consent
                            // mappings.
                            if (target instanceof BannerTargetIssue) {
                                BannerTargetIssue issueTarget = (BannerTargetIssue) target;
                                // Issue, link and app targets read their data block without a
                                // check, so each such target must carry data. The issue data keeps
                                // its title as a nullable Integer.
                                Integer titleId = issueTarget.getData().getTitle();
                                String issueId = issueTarget.getData().getIssue();
                                BannerTargetIssueData issueData = new BannerTargetIssueData(titleId, issueId);
                                domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue(issueData);
                            } else if (target instanceof BannerTargetLink) {
                                String url = ((BannerTargetLink) target).getData().getUrl();
                                BannerTargetLinkData linkData = new BannerTargetLinkData(url);
                                domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink(linkData);
                            } else if (target instanceof BannerTargetLogin) {
                                domainTarget = se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin.INSTANCE;
                            } else if (target instanceof BannerTargetApp) {
                                String appId = ((BannerTargetApp) target).getData().getAppId();
                                BannerTargetAppData appData = new BannerTargetAppData(appId);
                                domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp(appData);
                            } else {
                                domainTarget = target instanceof BannerTargetEmpty
                                        ? se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty.INSTANCE
                                        : null;
                            }
                            // The alt text is read after the target and passed last to the domain
                            // BannerParams, after the light images, dark images and target.
                            String altText = params.getAltText();
                            domainParams = new se.synenia.prenly.domain.model.startpage.banner.BannerParams(lightImages, domainDarkImages,
                                    domainTarget, altText);
                        } else {
                            domainParams = null;
                        }
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartBanner(domainParams);
                    } else if (part instanceof StartPagePartText) {
                        TextStartPageComponentParams params = ((StartPagePartText) part).getParams();
                        se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams domainParams;
                        if (params != null) {
                            String header = params.getHeader();
                            String body = params.getBody();
                            TextStartPageComponentParams.TextAlignment alignment = params.getAlignment();
                            se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment domainAlignment;
                            // Three alignments are mapped by identical names. A null alignment
                            // throws NullPointerException from the switch, and an unmapped
                            // constant throws NoWhenBranchMatchedException.
                            switch (alignment) {
                                case LEFT:
                                    domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.LEFT;
                                    break;
                                case CENTER:
                                    domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.CENTER;
                                    break;
                                case RIGHT:
                                    domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.RIGHT;
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            String lightPartBackgroundColor = params.getLightBackgroundColor();
                            String darkPartBackgroundColor = params.getDarkBackgroundColor();
                            // Four colour pairs follow, in the order background, header, body and
                            // link text, matching the domain constructor after the header, body
                            // and alignment.
                            DualColor background = new DualColor(lightPartBackgroundColor, darkPartBackgroundColor);
                            String lightHeaderTextColor = params.getLightHeaderTextColor();
                            String darkHeaderTextColor = params.getDarkHeaderTextColor();
                            DualColor headerTextColor = new DualColor(lightHeaderTextColor, darkHeaderTextColor);
                            String lightBodyTextColor = params.getLightBodyTextColor();
                            String darkBodyTextColor = params.getDarkBodyTextColor();
                            DualColor bodyTextColor = new DualColor(lightBodyTextColor, darkBodyTextColor);
                            String lightLinkTextColor = params.getLightLinkTextColor();
                            String darkLinkTextColor = params.getDarkLinkTextColor();
                            DualColor linkTextColor = new DualColor(lightLinkTextColor, darkLinkTextColor);
                            domainParams = new se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams(header,
                                    body, domainAlignment, background, headerTextColor, bodyTextColor, linkTextColor);
                        } else {
                            domainParams = null;
                        }
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartText(domainParams);
                    } else if (part instanceof StartPagePartPodcast) {
                        StartPagePartPodcast podcast = (StartPagePartPodcast) part;
                        // Podcast parts keep their int id beside their params, as title-group
                        // parts do further down.
                        int id = podcast.getId();
                        PodcastStartPageComponentParams params = podcast.getParams();
                        se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams domainParams;
                        if (params != null) {
                            String header = params.getHeader();
                            String description = params.getDescription();
                            // Channel ids, sort order, episode limit and the include list are
                            // copied as they come. There is no validation of the limit value or of
                            // the sort-order string here.
                            List<Long> podcastChannelIds = params.getPodcastChannelIds();
                            String sortOrder = params.getSortOrder();
                            int episodesLimit = params.getEpisodesLimit();
                            List<String> includeElements = params.getIncludeElements();
                            String lightPartBackgroundColor = params.getLightBackgroundColor();
                            String darkPartBackgroundColor = params.getDarkBackgroundColor();
                            // Ten colour pairs are built here, from the part background through to
                            // the podcasts link text. They are passed in that same order, followed
                            // by the link text string itself.
                            DualColor background = new DualColor(lightPartBackgroundColor, darkPartBackgroundColor);
                            String lightHeaderTextColor = params.getLightHeaderTextColor();
                            String darkHeaderTextColor = params.getDarkHeaderTextColor();
                            DualColor headerTextColor = new DualColor(lightHeaderTextColor, darkHeaderTextColor);
                            String lightDescriptionTextColor = params.getLightDescriptionTextColor();
                            String darkDescriptionTextColor = params.getDarkDescriptionTextColor();
                            DualColor descriptionTextColor = new DualColor(lightDescriptionTextColor, darkDescriptionTextColor);
                            String lightPlayIconColor = params.getLightPlayIconColor();
                            String darkPlayIconColor = params.getDarkPlayIconColor();
                            DualColor playIconColor = new DualColor(lightPlayIconColor, darkPlayIconColor);
                            String lightQueueIconColor = params.getLightQueueIconColor();
                            String darkQueueIconColor = params.getDarkQueueIconColor();
                            DualColor queueIconColor = new DualColor(lightQueueIconColor, darkQueueIconColor);
                            String lightPodcastEpisodeBackgroundColor = params.getLightPodcastEpisodeBackgroundColor();
                            String darkPodcastEpisodeBackgroundColor = params.getDarkPodcastEpisodeBackgroundColor();
                            DualColor podcastBackgroundColor = new DualColor(lightPodcastEpisodeBackgroundColor,
                                    darkPodcastEpisodeBackgroundColor);
                            String lightPodcastImageBackgroundColor = params.getLightPodcastImageBackgroundColor();
                            String darkPodcastImageBackgroundColor = params.getDarkPodcastImageBackgroundColor();
                            DualColor podcastImageBackgroundColor = new DualColor(lightPodcastImageBackgroundColor,
                                    darkPodcastImageBackgroundColor);
                            String lightLabelTextColor = params.getLightLabelTextColor();
                            String darkLabelTextColor = params.getDarkLabelTextColor();
                            DualColor labelTextColor = new DualColor(lightLabelTextColor, darkLabelTextColor);
                            String lightEpisodeNameTextColor = params.getLightEpisodeNameTextColor();
                            String darkEpisodeNameTextColor = params.getDarkEpisodeNameTextColor();
                            DualColor episodeNameTextColor = new DualColor(lightEpisodeNameTextColor, darkEpisodeNameTextColor);
                            String lightPodcastsLinkTextColor = params.getLightPodcastsLinkTextColor();
                            String darkPodcastsLinkTextColor = params.getDarkPodcastsLinkTextColor();
                            DualColor podcastsLinkTextColor = new DualColor(lightPodcastsLinkTextColor, darkPodcastsLinkTextColor);
                            String podcastsLinkText = params.getPodcastsLinkText();
                            domainParams = new se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams(header,
                                    description, podcastChannelIds, sortOrder, episodesLimit, includeElements, background,
                                    headerTextColor, descriptionTextColor, playIconColor, queueIconColor,
                                    podcastBackgroundColor, podcastImageBackgroundColor, labelTextColor,
                                    episodeNameTextColor, podcastsLinkTextColor, podcastsLinkText);
                        } else {
                            domainParams = null;
                        }
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartPodcast(id, domainParams);
                    } else if (part instanceof StartPagePartCarouselLarge) {
                        // Six part types share StartPageMapper.toCarouselParams: large, medium and
                        // small carousels, the general carousel, historical and empty. Each one
                        // checks for null params first and passes null params on unchanged.
                        CarouselStartPageComponentParams params = ((StartPagePartCarouselLarge) part).getParams();
                        se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams domainParams = params
                                != null ? StartPageMapper.toCarouselParams(params) : null;
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge(domainParams);
                    } else if (part instanceof StartPagePartCarouselMedium) {
                        CarouselStartPageComponentParams params = ((StartPagePartCarouselMedium) part).getParams();
                        se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams domainParams = params
                                != null ? StartPageMapper.toCarouselParams(params) : null;
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium(domainParams);
                    } else if (part instanceof StartPagePartCarouselSmall) {
                        CarouselStartPageComponentParams params = ((StartPagePartCarouselSmall) part).getParams();
                        se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams domainParams = params
                                != null ? StartPageMapper.toCarouselParams(params) : null;
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall(domainParams);
                    } else if (part instanceof StartPagePartCarousel) {
                        StartPagePartCarousel carousel = (StartPagePartCarousel) part;
                        CarouselStartPageComponentParams params = carousel.getParams();
                        se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams domainParams = params
                                != null ? StartPageMapper.toCarouselParams(params) : null;
                        // Only the general carousel keeps an id. It is passed as a nullable
                        // Integer after the params, the reverse of the id-first order used by the
                        // articles, podcast and title-group parts.
                        Integer carouselId = carousel.getId();
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarousel(domainParams, carouselId);
                    } else if (part instanceof StartPagePartTitleGroup) {
                        StartPagePartTitleGroup group = (StartPagePartTitleGroup) part;
                        int id = group.getId();
                        TitleGroupStartPageComponentParams params = group.getParams();
                        se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams domainParams;
                        if (params != null) {
                            // Spacings and group types are copied unchanged. The primary and
                            // secondary component holders are mapped the same way, and each may be
                            // null independently of the other.
                            int internalSpacing = params.getInternalSpacing();
                            int externalSpacing = params.getExternalSpacing();
                            List<String> groupTypes = params.getGroupTypes();
                            ComponentHolder primaryComponent = params.getPrimaryComponent();
                            se.synenia.prenly.domain.model.startpage.ComponentHolder primaryHolder;
                            if (primaryComponent != null) {
                                String name = primaryComponent.getName();
                                Map componentParams = primaryComponent.getParams();
                                // new LinkedHashMap makes a shallow copy, so the domain holder
                                // gets its own map with the same keys and values in the source's
                                // iteration order. A null params map stays null instead of
                                // becoming an empty map.
                                LinkedHashMap paramsCopy = componentParams != null ? new LinkedHashMap<>(componentParams) : null;
                                primaryHolder = new se.synenia.prenly.domain.model.startpage.ComponentHolder(name, paramsCopy);
                            } else {
                                primaryHolder = null;
                            }
                            ComponentHolder secondaryComponent = params.getSecondaryComponent();
                            se.synenia.prenly.domain.model.startpage.ComponentHolder secondaryHolder;
                            if (secondaryComponent != null) {
                                String name = secondaryComponent.getName();
                                Map componentParams = secondaryComponent.getParams();
                                LinkedHashMap paramsCopy = componentParams != null ? new LinkedHashMap<>(componentParams) : null;
                                secondaryHolder = new se.synenia.prenly.domain.model.startpage.ComponentHolder(name, paramsCopy);
                            } else {
                                secondaryHolder = null;
                            }
                            domainParams = new se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams(internalSpacing,
                                    externalSpacing, groupTypes, primaryHolder, secondaryHolder);
                        } else {
                            domainParams = null;
                        }
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup(id, domainParams);
                    } else if (part instanceof StartPagePartHistorical) {
                        CarouselStartPageComponentParams params = ((StartPagePartHistorical) part).getParams();
                        se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams domainParams = params
                                != null ? StartPageMapper.toCarouselParams(params) : null;
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartHistorical(domainParams);
                    } else if (part instanceof StartPagePartWebContent && ((StartPagePartWebContent) part).getParams() == null) {
                        // A domain web content part needs its params, so one without them is left
                        // out like an unrecognised part.
                        domainPart = null;
                    } else if (part instanceof StartPagePartWebContent) {
                        StartPagePartWebContent content = (StartPagePartWebContent) part;
                        Integer id = content.getId();
                        // A missing id becomes 0, so the domain part always has a primitive id.
                        // Afterwards, an id that really was 0 cannot be told apart from a missing
                        // one.
                        int webContentId = id != null ? id.intValue() : 0;
                        WebContentStartPageComponentParams params = content.getParams();
                        // params is known to be non-null here, because the branch above already
                        // took every web-content part whose params are null.
                        String componentId = params.getComponentId();
                        String header = params.getHeader();
                        String description = params.getDescription();
                        WebContentStartPageComponentParams.LayoutMode storageLayoutMode = params.getLayout();
                        se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode layoutMode;
                        // Layout mode and size are both required. A null value throws
                        // NullPointerException from its switch, and a constant with no case throws
                        // NoWhenBranchMatchedException.
                        switch (storageLayoutMode) {
                            case INLINE:
                                layoutMode = se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.INLINE;
                                break;
                            case MULTILINE:
                                layoutMode = se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.MULTILINE;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        CarouselSize size = params.getSize();
                        se.synenia.prenly.domain.model.startpage.CarouselSize carouselSize;
                        // The four sizes map by identical lower-case names onto the domain
                        // CarouselSize.
                        switch (size) {
                            case small:
                                carouselSize = se.synenia.prenly.domain.model.startpage.CarouselSize.small;
                                break;
                            case medium:
                                carouselSize = se.synenia.prenly.domain.model.startpage.CarouselSize.medium;
                                break;
                            case large:
                                carouselSize = se.synenia.prenly.domain.model.startpage.CarouselSize.large;
                                break;
                            case xlarge:
                                carouselSize = se.synenia.prenly.domain.model.startpage.CarouselSize.xlarge;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // This is the same getSourceUrl() value the early scan collected for the
                        // tab pages' start-page check. Both places read it from the same params,
                        // so the two stay consistent.
                        String sourceUrl = params.getSourceUrl();
                        String tabLinkText = params.getTabLinkText();
                        String lightPartBackgroundColor = params.getLightBackgroundColor();
                        String darkPartBackgroundColor = params.getDarkBackgroundColor();
                        // Seven colour pairs follow: background, header, description, cell
                        // background, cell text, image background and tab-link text. They go to
                        // the domain constructor in that order after the seven plain values.
                        DualColor background = new DualColor(lightPartBackgroundColor, darkPartBackgroundColor);
                        String lightHeaderTextColor = params.getLightHeaderTextColor();
                        String darkHeaderTextColor = params.getDarkHeaderTextColor();
                        DualColor headerTextColor = new DualColor(lightHeaderTextColor, darkHeaderTextColor);
                        String lightDescriptionTextColor = params.getLightDescriptionTextColor();
                        String darkDescriptionTextColor = params.getDarkDescriptionTextColor();
                        DualColor descriptionTextColor = new DualColor(lightDescriptionTextColor, darkDescriptionTextColor);
                        String lightCellBackgroundColor = params.getLightCellBackgroundColor();
                        String darkCellBackgroundColor = params.getDarkCellBackgroundColor();
                        DualColor cellBackgroundColor = new DualColor(lightCellBackgroundColor, darkCellBackgroundColor);
                        String lightCellTextColor = params.getLightCellTextColor();
                        String darkCellTextColor = params.getDarkCellTextColor();
                        DualColor cellTextColor = new DualColor(lightCellTextColor, darkCellTextColor);
                        String lightImageBackgroundColor = params.getLightImageBackgroundColor();
                        String darkImageBackgroundColor = params.getDarkImageBackgroundColor();
                        DualColor imageBackgroundColor = new DualColor(lightImageBackgroundColor, darkImageBackgroundColor);
                        String lightTabLinkTextColor = params.getLightTabLinkTextColor();
                        String darkTabLinkTextColor = params.getDarkTabLinkTextColor();
                        DualColor tabLinkTextColor = new DualColor(lightTabLinkTextColor, darkTabLinkTextColor);
                        se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams domainParams = new se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams(componentId,
                                header, description, layoutMode, carouselSize, sourceUrl, tabLinkText, background,
                                headerTextColor, descriptionTextColor, cellBackgroundColor, cellTextColor,
                                imageBackgroundColor, tabLinkTextColor);
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartWebContent(webContentId, domainParams);
                    } else if (part instanceof StartPagePartEmpty) {
                        CarouselStartPageComponentParams params = ((StartPagePartEmpty) part).getParams();
                        se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams domainParams = params
                                != null ? StartPageMapper.toCarouselParams(params) : null;
                        domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartEmpty(domainParams);
                    } else {
                        // Any part type not handled above maps to null, the same as a web-content
                        // part without params.
                        domainPart = null;
                    }
                    domainParts.add(domainPart);
                }
                ArrayList nonNullParts = CollectionConversions.filterNotNull(domainParts);
                // The filtered result is copied into a fresh ArrayList, so the layout receives its
                // own list instance, separate from whatever list filterNotNull returned.
                ArrayList partsCopy = new ArrayList<>(nonNullParts);
                domainLayout = new se.synenia.prenly.domain.model.StartPageLayout(type, partsCopy);
            } else {
                domainLayout = null;
            }
            // The domain start page always gets its background colour and image, even when both
            // the top bar and the layout came out null.
            domainStartPage = new se.synenia.prenly.domain.model.StartPageData(backgroundColor, backgroundImage, domainTopBar, domainLayout);
        } else {
            domainStartPage = null;
        }
        Statistics statistics = storage.getStatistics();
        // statisticsModules starts as the shared fallback and is replaced by a new list only when
        // a statistics block exists. With statistics present but no modules, it becomes an empty
        // new list, and getModules() must be non-null because it is iterated unchecked.
        List statisticsModules = emptyList;
        if (statistics != null) {
            Iterable<StatisticsModule> modules = statistics.getModules();
            ArrayList moduleList = new ArrayList<>();
            statisticsModules = moduleList;
            for (StatisticsModule module : modules) {
                Object domainModule;
                // Three module types are recognised. Any other module maps to null and is skipped
                // right here by the null check below, rather than being collected and filtered
                // later as start-page parts are.
                if (module instanceof PulseStatisticsModule) {
                    PulseStatisticsModule pulseModule = (PulseStatisticsModule) module;
                    PulseStatisticsModule.Config config = pulseModule.getConfig();
                    se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.Config domainConfig;
                    if (config != null) {
                        String clientId = config.getClientId();
                        String subscriptionName = config.getSubscriptionName();
                        PulseStatisticsModule.ConsentPurposeMapping consentPurposeMapping = config.getConsentPurposeMapping();
                        se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.ConsentPurposeMapping purposeMapping;
                        // The consent purpose mapping is optional inside an optional config.
                        // Either level may be null and then becomes null in the domain model, and
                        // the four purpose lists are passed by reference.
                        if (consentPurposeMapping != null) {
                            List<String> analytics = consentPurposeMapping.getAnalytics();
                            List<String> marketing = consentPurposeMapping.getMarketing();
                            List<String> advertisement = consentPurposeMapping.getAdvertisement();
                            List<String> personalization = consentPurposeMapping.getPersonalization();
                            purposeMapping = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.ConsentPurposeMapping(analytics,
                                    marketing, advertisement, personalization);
                        } else {
                            purposeMapping = null;
                        }
                        domainConfig = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.Config(clientId,
                                subscriptionName, purposeMapping);
                    } else {
                        domainConfig = null;
                    }
                    List<String> eventsToTrack = pulseModule.getEventsToTrack();
                    // The tracked events become a HashSet through CollectionConversions.toHashSet
                    // only when the list is present. A null list is passed on as null without
                    // calling toHashSet.
                    HashSet events = eventsToTrack != null ? CollectionConversions.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule(domainConfig, events);
                } else if (module instanceof PrenlyticsStatisticsModule) {
                    PrenlyticsStatisticsModule prenlyticsModule = (PrenlyticsStatisticsModule) module;
                    PrenlyticsStatisticsModule.Config config = prenlyticsModule.getConfig();
                    se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule.Config domainConfig;
                    if (config != null) {
                        String url = config.getUrl();
                        String apiKey = config.getApiKey();
                        // The batch size is read as an int and both timeouts as longs, all copied
                        // as read with no range checks.
                        int maxBatchSize = config.getMaxBatchSize();
                        long visitIdTimeoutSecs = config.getVisitIdTimeoutSecs();
                        long clientIdTimeoutSecs = config.getClientIdTimeoutSecs();
                        domainConfig = new se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule.Config(url,
                                apiKey, maxBatchSize, visitIdTimeoutSecs, clientIdTimeoutSecs);
                    } else {
                        domainConfig = null;
                    }
                    List<String> eventsToTrack = prenlyticsModule.getEventsToTrack();
                    HashSet events = eventsToTrack != null ? CollectionConversions.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule(domainConfig, events);
                } else if (module instanceof KantarSifoStatisticsModule) {
                    // This module has no config block. Only its tracked events are mapped, with
                    // the same null handling as the other two module types.
                    List<String> eventsToTrack = ((KantarSifoStatisticsModule) module).getEventsToTrack();
                    HashSet events = eventsToTrack != null ? CollectionConversions.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.KantarSifoStatisticsModule(events);
                } else {
                    domainModule = null;
                }
                if (domainModule != null) {
                    moduleList.add(domainModule);
                }
            }
        }
        // The Statistics wrapper is always created, so AppConfig gets an object even when storage
        // has no statistics. It holds either the fallback list or the modules gathered above.
        se.synenia.prenly.domain.reporting.model.Statistics domainStatistics = new se.synenia.prenly.domain.reporting.model.Statistics(statisticsModules);
        String mediaHost = storage.getMediaHost();
        boolean premiumAdsEnabled = storage.getPremiumAdsEnabled();
        // getSettings() is dereferenced directly, so storage must always supply settings. Only the
        // account-delete URL is carried into AppConfigSettings.
        String accountDeleteUrl = storage.getSettings().getAccountDeleteUrl();
        AppConfigSettings settings = new AppConfigSettings(accountDeleteUrl);
        String appRating = storage.getAppRating();
        TitlePage titlePage = storage.getTitlePage();
        se.synenia.prenly.domain.model.TitlePage domainTitlePage;
        // The title page and, below, the context token follow the favorites rule: absent blocks
        // become null rather than default objects.
        if (titlePage != null) {
            boolean enabled = titlePage.getEnabled();
            domainTitlePage = new se.synenia.prenly.domain.model.TitlePage(enabled);
        } else {
            domainTitlePage = null;
        }
        ContextToken contextToken = storage.getContextToken();
        se.synenia.prenly.domain.model.ContextToken domainContextToken;
        if (contextToken != null) {
            boolean enabled = contextToken.getEnabled();
            String apiUrl = contextToken.getApiUrl();
            domainContextToken = new se.synenia.prenly.domain.model.ContextToken(enabled, apiUrl);
        } else {
            domainContextToken = null;
        }
        boolean clearWebViewDataOnLogout = storage.getClearWebViewDataOnLogout();
        // first mode whose json value matches the stored one
        Iterator<CollectiveWorkMode> iterator = CollectiveWorkMode.getEntries().iterator();
        CollectiveWorkMode candidate;
        // The loop advances until Objects.equals succeeds or the entries run out, and it re-reads
        // storage.getCollectiveWorkMode() on every step. Objects.equals is null-safe, so a null
        // stored value matches only an entry whose json value is null. Example: a stored value
        // equal to the second entry's json value stops the loop with that entry; an unknown value
        // exhausts the iterator and leaves null.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!Objects.equals(candidate.getJsonValue(), storage.getCollectiveWorkMode()));
        CollectiveWorkMode collectiveWorkMode = candidate;
        // An unmatched or missing stored mode falls back to CollectiveWorkMode.DEFAULT, so
        // AppConfig never receives a null mode.
        if (collectiveWorkMode == null) {
            collectiveWorkMode = CollectiveWorkMode.DEFAULT;
        }
        UserPreferredTitle userPreferredTitle = storage.getUserPreferredTitle();
        UserPreferredTitle.DisplayType displayType;
        // The display type comes from an optional block. A missing block and a missing display
        // type both give the List singleton.
        if (userPreferredTitle != null) {
            displayType = userPreferredTitle.getDisplayType();
        } else {
            displayType = null;
        }
        se.synenia.prenly.domain.model.UserPreferredTitle preferredTitle;
        if (displayType == null) {
            preferredTitle = se.synenia.prenly.domain.model.UserPreferredTitle.List.INSTANCE;
        } else {
            switch (displayType) {
                case LIST:
                    preferredTitle = se.synenia.prenly.domain.model.UserPreferredTitle.List.INSTANCE;
                    break;
                case GRID:
                    // userPreferredTitle is non-null here, because displayType can only be
                    // non-null when it was read from that object. Only the grid form carries
                    // showTitleName.
                    boolean showTitleName = userPreferredTitle.getShowTitleName();
                    preferredTitle = new se.synenia.prenly.domain.model.UserPreferredTitle.Grid(showTitleName);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        PushNotification pushNotification = storage.getPushNotification();
        se.synenia.prenly.domain.model.PushNotification domainPushNotification;
        // Unlike the title page and context token, a missing push-notification block still yields
        // a domain object built by the no-argument constructor, so AppConfig always receives one.
        if (pushNotification != null) {
            boolean showTopicsToNewUsers = pushNotification.getShowTopicsToNewUsers();
            domainPushNotification = new se.synenia.prenly.domain.model.PushNotification(showTopicsToNewUsers);
        } else {
            domainPushNotification = new se.synenia.prenly.domain.model.PushNotification();
        }
        Auth requiredAuth = storage.getAuth();
        ForceLoginConfiguration forceLogin;
        // Auth is read again for the force-login decision, and the stored configuration matters
        // only when auth exists and getRequired() is true. Example: required with a stored
        // configuration gives Enabled. Required without a configuration, not required, or no auth
        // at all each give Disabled, even if a configuration is stored.
        if (requiredAuth != null && requiredAuth.getRequired()) {
            // The storage type shares its simple name with the imported domain
            // ForceLoginConfiguration, hence the fully qualified name here.
            se.synenia.storage.model.appconfig.ForceLoginConfiguration forceLoginConfiguration = storage.getForceLoginConfiguration();
            if (forceLoginConfiguration == null) {
                forceLogin = ForceLoginConfiguration.Disabled.INSTANCE;
            } else {
                String lightBackgroundColor = forceLoginConfiguration.getLightBackgroundColor();
                String darkBackgroundColor = forceLoginConfiguration.getDarkBackgroundColor();
                DualColor backgroundColor = new DualColor(lightBackgroundColor, darkBackgroundColor);
                String lightButtonBackgroundColor = forceLoginConfiguration.getLightButtonBackgroundColor();
                String darkButtonBackgroundColor = forceLoginConfiguration.getDarkButtonBackgroundColor();
                DualColor buttonBackgroundColor = new DualColor(lightButtonBackgroundColor, darkButtonBackgroundColor);
                String lightButtonBorderColor = forceLoginConfiguration.getLightButtonBorderColor();
                String darkButtonBorderColor = forceLoginConfiguration.getDarkButtonBorderColor();
                DualColor buttonBorderColor = new DualColor(lightButtonBorderColor, darkButtonBorderColor);
                String lightButtonTextColor = forceLoginConfiguration.getLightButtonTextColor();
                String darkButtonTextColor = forceLoginConfiguration.getDarkButtonTextColor();
                DualColor buttonTextColor = new DualColor(lightButtonTextColor, darkButtonTextColor);
                String lightDescriptionTextColor = forceLoginConfiguration.getLightDescriptionTextColor();
                String darkDescriptionTextColor = forceLoginConfiguration.getDarkDescriptionTextColor();
                DualColor descriptionTextColor = new DualColor(lightDescriptionTextColor, darkDescriptionTextColor);
                String lightHeadingTextColor = forceLoginConfiguration.getLightHeadingTextColor();
                String darkHeadingTextColor = forceLoginConfiguration.getDarkHeadingTextColor();
                DualColor headingTextColor = new DualColor(lightHeadingTextColor, darkHeadingTextColor);
                String lightLinkTextColor = forceLoginConfiguration.getLightLinkTextColor();
                String darkLinkTextColor = forceLoginConfiguration.getDarkLinkTextColor();
                DualColor linkTextColor = new DualColor(lightLinkTextColor, darkLinkTextColor);
                String lightSecondaryButtonBackgroundColor = forceLoginConfiguration.getLightSecondaryButtonBackgroundColor();
                String darkSecondaryButtonBackgroundColor = forceLoginConfiguration.getDarkSecondaryButtonBackgroundColor();
                DualColor secondaryButtonBackgroundColor = new DualColor(lightSecondaryButtonBackgroundColor,
                        darkSecondaryButtonBackgroundColor);
                String lightSecondaryButtonBorderColor = forceLoginConfiguration.getLightSecondaryButtonBorderColor();
                String darkSecondaryButtonBorderColor = forceLoginConfiguration.getDarkSecondaryButtonBorderColor();
                DualColor secondaryButtonBorderColor = new DualColor(lightSecondaryButtonBorderColor, darkSecondaryButtonBorderColor);
                String lightSecondaryButtonTextColor = forceLoginConfiguration.getLightSecondaryButtonTextColor();
                String darkSecondaryButtonTextColor = forceLoginConfiguration.getDarkSecondaryButtonTextColor();
                DualColor secondaryButtonTextColor = new DualColor(lightSecondaryButtonTextColor, darkSecondaryButtonTextColor);
                // Ten colour pairs reach Enabled in the order they are built: background; primary
                // button background, border and text; description, heading and link text; then the
                // three secondary-button pairs.
                forceLogin = new ForceLoginConfiguration.Enabled(backgroundColor, buttonBackgroundColor,
                        buttonBorderColor, buttonTextColor, descriptionTextColor, headingTextColor, linkTextColor,
                        secondaryButtonBackgroundColor, secondaryButtonBorderColor, secondaryButtonTextColor);
            }
        } else {
            forceLogin = ForceLoginConfiguration.Disabled.INSTANCE;
        }
        // Locales pass through as the storage list, with no check and no copy.
        List<String> locales = storage.getLocales();
        PodcastConfiguration podcastConfiguration = storage.getPodcastConfiguration();
        se.synenia.prenly.domain.configuration.model.PodcastConfiguration domainPodcastConfiguration;
        // A missing podcast block still produces a domain PodcastConfiguration from its
        // no-argument constructor. A present one contributes only its premium label text and
        // background pairs, wrapped in ThemeConfig.PodcastColors.
        if (podcastConfiguration == null) {
            domainPodcastConfiguration = new se.synenia.prenly.domain.configuration.model.PodcastConfiguration();
        } else {
            String lightPremiumLabelColor = podcastConfiguration.getLightPremiumLabelColor();
            String darkPremiumLabelColor = podcastConfiguration.getDarkPremiumLabelColor();
            DualColor labelText = new DualColor(lightPremiumLabelColor, darkPremiumLabelColor);
            String lightPremiumLabelBackgroundColor = podcastConfiguration.getLightPremiumLabelBackgroundColor();
            String darkPremiumLabelBackgroundColor = podcastConfiguration.getDarkPremiumLabelBackgroundColor();
            DualColor labelBackground = new DualColor(lightPremiumLabelBackgroundColor, darkPremiumLabelBackgroundColor);
            ThemeConfig.PodcastColors podcastColors = new ThemeConfig.PodcastColors(labelText, labelBackground);
            domainPodcastConfiguration = new se.synenia.prenly.domain.configuration.model.PodcastConfiguration(podcastColors);
        }
        ButtonConfiguration buttonConfiguration = storage.getButtonConfiguration();
        se.synenia.prenly.domain.configuration.model.ButtonConfiguration domainButtonConfiguration;
        // The button configuration follows the same default-object rule as the podcast block. A
        // present one wraps its background and text pairs in ThemeConfig.ButtonColors.
        if (buttonConfiguration != null) {
            String lightBackgroundColor = buttonConfiguration.getLightBackgroundColor();
            String darkBackgroundColor = buttonConfiguration.getDarkBackgroundColor();
            DualColor background = new DualColor(lightBackgroundColor, darkBackgroundColor);
            String lightTextColor = buttonConfiguration.getLightTextColor();
            String darkTextColor = buttonConfiguration.getDarkTextColor();
            DualColor text = new DualColor(lightTextColor, darkTextColor);
            ThemeConfig.ButtonColors buttonColors = new ThemeConfig.ButtonColors(background, text);
            domainButtonConfiguration = new se.synenia.prenly.domain.configuration.model.ButtonConfiguration(buttonColors);
        } else {
            domainButtonConfiguration = new se.synenia.prenly.domain.configuration.model.ButtonConfiguration();
        }
        // Arguments are positional, and their order differs from the read order above; for
        // example, archiveTitleSingleSelect comes after settings. A fixed false is passed between
        // collectiveWorkMode and preferredTitle, and the earliest datepicker Date goes through as
        // the same reference read from storage.
        return new AppConfig(appBaseUrl, appName, archiveDatepickerEarliestDate, authModule, domainCmp, appConfigFavorites,
                appHasIssueSearch, startPageArchive, sharingEnabled, topBarBackgroundColor, topBarTextColor,
                tabBarSelectedTextColor, tabBarBackgroundColor, domainTabPages, domainProducts, titlesWithAds,
                domainStartPage, domainStatistics, mediaHost, premiumAdsEnabled, settings, archiveTitleSingleSelect,
                appRating, domainTitlePage, domainContextToken, clearWebViewDataOnLogout, collectiveWorkMode, false,
                preferredTitle, domainPushNotification, forceLogin, locales, domainPodcastConfiguration,
                domainButtonConfiguration);
    }
}
