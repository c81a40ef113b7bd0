/*
 * Turns backend configuration responses into the domain AppConfig and keeps every consumer in step
 * with the latest one. The constructor decodes any JSON left in AppConfigStore and pushes it to
 * the API configuration state and to the editions subject. fetchConfiguration gets a transfer
 * object from the REST API, and applyAppConfiguration maps it, saves it and sets the API state.
 * The success handler then feeds editions, homePageStates, titleCacheUpdates and
 * configurationUpdatedSubject. The editions BehaviorSubject holds the current configuration;
 * getCurrentConfiguration, getCmp, getMediaHost and the theme, rating and CMP streams all read it,
 * while ConfigurationCache, built over the same store, decides when fetchConfigurationIfNeeded
 * must go to the network.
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

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.SerializationException;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.prenly.domain.configuration.model.HomePageConfiguration;
import se.synenia.prenly.domain.model.color.ThemeConfig;
import se.synenia.prenly.domain.configuration.model.ButtonConfiguration;
import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration;
import se.synenia.prenly.domain.configuration.model.PodcastConfiguration;
import se.synenia.prenly.domain.consentmanagement.Cmp;
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose;
import se.synenia.prenly.domain.consentmanagement.NoCmp;
import se.synenia.prenly.domain.model.AppConfigFavorites;
import se.synenia.prenly.domain.model.AppConfigSettings;
import se.synenia.prenly.domain.model.CollectiveWorkMode;
import se.synenia.prenly.domain.model.PushNotification;
import se.synenia.prenly.domain.model.StartPageData;
import se.synenia.prenly.domain.model.TitlePage;
import se.synenia.prenly.domain.model.color.DualColor;
import se.synenia.prenly.domain.model.color.ThemeConfig;
import se.synenia.prenly.domain.model.startpage.CarouselSize;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetAppData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssueData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLinkData;
import se.synenia.prenlyapi.api.PrenlyApiConfiguration;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.prenlyapi.api.model.appconfig.Auth;
import se.synenia.prenlyapi.api.model.appconfig.ButtonLinks;
import se.synenia.prenlyapi.api.model.appconfig.CmpTO;
import se.synenia.prenlyapi.api.model.appconfig.ContextToken;
import se.synenia.prenlyapi.api.model.appconfig.Definition;
import se.synenia.prenlyapi.api.model.appconfig.DidomiCmp;
import se.synenia.prenlyapi.api.model.appconfig.ForceLogin;
import se.synenia.prenlyapi.api.model.appconfig.InAppProduct;
import se.synenia.prenlyapi.api.model.appconfig.KantarSifoStatisticsModule;
import se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams;
import se.synenia.prenlyapi.api.model.appconfig.NoAuthModule;
import se.synenia.prenlyapi.api.model.appconfig.OAuth2AuthorizationCode;
import se.synenia.prenlyapi.api.model.appconfig.Podcast;
import se.synenia.prenlyapi.api.model.appconfig.PrenlyCmp;
import se.synenia.prenlyapi.api.model.appconfig.PrenlyticsStatisticsModule;
import se.synenia.prenlyapi.api.model.appconfig.PulseStatisticsModule;
import se.synenia.prenlyapi.api.model.appconfig.SourcepointCmp;
import se.synenia.prenlyapi.api.model.appconfig.Spid;
import se.synenia.prenlyapi.api.model.appconfig.StartPage;
import se.synenia.prenlyapi.api.model.appconfig.StartPageDefinition;
import se.synenia.prenlyapi.api.model.appconfig.StartPageLayout;
import se.synenia.prenlyapi.api.model.appconfig.Statistics;
import se.synenia.prenlyapi.api.model.appconfig.StatisticsModuleTO;
import se.synenia.prenlyapi.api.model.appconfig.TabBar;
import se.synenia.prenlyapi.api.model.appconfig.TabPage;
import se.synenia.prenlyapi.api.model.appconfig.Theme;
import se.synenia.prenlyapi.api.model.appconfig.TopBar;
import se.synenia.prenlyapi.api.model.appconfig.UserPass;
import se.synenia.prenlyapi.api.model.appconfig.UserPreferredTitle;
import se.synenia.prenlyapi.api.model.appconfig.UsercentricsCmp;
import se.synenia.prenlyapi.api.model.startpage.ArticlesParams;
import se.synenia.prenlyapi.api.model.startpage.BannerImage;
import se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.ComponentHolder;
import se.synenia.prenlyapi.api.model.startpage.PodcastStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.StartPagePart;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartArticles;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartBanner;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarousel;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselLarge;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselMedium;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselSmall;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartEmpty;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartHistorical;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartPodcast;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartSingleIssue;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartText;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartTitleGroup;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartWebContent;
import se.synenia.prenlyapi.api.model.startpage.StartPageTopBar;
import se.synenia.prenlyapi.api.model.startpage.StartPageUserPreferredTitleIcon;
import se.synenia.prenlyapi.api.model.startpage.TextStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.TitleGroupStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.WebContentStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerParams;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTarget;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetApp;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetEmpty;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetIssue;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetLink;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetLogin;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;

/**
 * The app configuration: fetched from the backend (AppConfigurationTO), kept on disk as
 * AppConfigurationStorage JSON, and given to the app as the domain AppConfig. The stored
 * configuration is read at construction, so the app can start offline; each fetched one replaces
 * it and is published to the API configuration holder and to every stream below.
 */
public class ConfigurationRepository implements CmpUpdater, MediaHostHandler, MissingAppConfigHandler, TitleCacheUpdateTrigger {
    /**
     * Supplies the REST API, read through getValue(), for fetching and for clearing the context
     * token info. It also supplies the container from which apiConfigHolder is taken in the
     * constructor.
     */
    public final DefaultApiProvider apiModule;
    /**
     * Shared with configurationCache: the JSON, save time and version code written here are what
     * isStale reads. The sharing flag is set here at the end of each applyAppConfiguration.
     */
    public final AppConfigStore appConfigStore;
    /**
     * Fixed for the app build. Its useCmp flag overrides the server's CMP choice, and its version
     * code is stamped on every saved configuration and compared by configurationCache.
     */
    public final AppVariantConfig appVariantConfiguration;
    /**
     * Holds the MutableStateFlow that the API layer reads. It receives the stored configuration at
     * construction and each mapped configuration in applyAppConfiguration, each time paired with
     * the holder's current API settings.
     */
    public final ApiConfigurationHolder apiConfigHolder;
    /**
     * Created with the variant's version code, so a configuration saved by a different app build
     * counts as stale and is fetched again even when it is less than a day old.
     */
    public final ConfigurationCache configurationCache;

    /** Emits true each time a configuration fetched from the backend has been published. */
    public final PublishSubject<Boolean> configurationUpdatedSubject = PublishSubject.create();

    /**
     * Holds the latest edition and replays it to each new subscriber. getValue is null until the
     * constructor finds a stored configuration or a fetch succeeds. The theme, rating and CMP
     * streams all start from here.
     */
    private final BehaviorSubject<ConfigurationEdition> editions = BehaviorSubject.create();
    /**
     * Fed by publish with a null error, and by a failed fetch with the error and the last known
     * start page, so the home screen sees both outcomes on one stream.
     */
    private final BehaviorSubject<HomePageConfiguration> homePageStates = BehaviorSubject.create();
    /**
     * Emits only after a successful fetch; the stored configuration published by the constructor
     * does not trigger it.
     */
    private final PublishSubject<Unit> titleCacheUpdates = PublishSubject.create();

    /** Every configuration edition, starting with the current one. */
    public final Observable<ConfigurationEdition> allConfigurationEditions = editions.hide();

    /** The theme colours of each configuration. */
    public final Flowable<ThemeConfig> data = editions
            .map(edition -> toThemeConfig(edition.getConfiguration().getJson()))
            .distinctUntilChanged()
            .toFlowable(BackpressureStrategy.LATEST);

    /** The start page of each configuration, and each failed fetch (with the start page already known). */
    public final Flowable<HomePageConfiguration> homePageConfiguration = homePageStates.toFlowable(BackpressureStrategy.LATEST);

    /**
     * Whether the configuration lets the app ask for a rating: it names an app rating mode other
     * than "disabled".
     */
    public final Observable<Boolean> appRatingAllowed = editions
            .map(edition -> {
                // Read from the AppConfig of each edition, so a stored configuration and a fetched
                // one are judged the same way.
                String appRating = edition.getConfiguration().getJson().appRating;
                // The comparison ignores case, so "Disabled" and "DISABLED" both give false, as do
                // null and an empty string. distinctUntilChanged then holds back an unchanged
                // answer: two fetches in a row that both allow rating emit true only once.
                return appRating != null && !appRating.isEmpty() && !appRating.equalsIgnoreCase("disabled");
            })
            .distinctUntilChanged();

    /**
     * Field initialisers run before this body, so the subjects, and the streams built on editions,
     * already exist when the stored configuration is published below.
     */
    public ConfigurationRepository(DefaultApiProvider apiModule, AppConfigStore appConfigStore, AppVariantConfig appVariantConfiguration) {
        this.apiModule = apiModule;
        this.appConfigStore = appConfigStore;
        this.appVariantConfiguration = appVariantConfiguration;
        // Must be set before publishToApi runs at the end of this constructor, because that call
        // writes into this holder's state flow.
        this.apiConfigHolder = apiModule.getContainer().getApiConfigurationHolder();
        // Uses the default one-day limit. The cache reads appConfigStore on each check, so it sees
        // the saves that applyAppConfiguration makes later on.
        this.configurationCache = new ConfigurationCache(appConfigStore, appVariantConfiguration.getVersionCode(), ConfigurationCache.DEFAULT_MAX_AGE_MILLIS);
        // A readable stored configuration lets the app start without network. When this returns
        // null, nothing is published: editions stays empty and getCurrentConfiguration returns
        // null until a fetch succeeds.
        AppConfig stored = readStoredConfiguration();
        if (stored != null) {
            // applyAppConfiguration uses a compare-and-set loop, but this path replaces the API
            // state with a plain set. The constructor is the only caller of the private
            // publishToApi.
            publishToApi(stored);
            // Published as neither fetched online nor forced. Nothing is emitted on
            // titleCacheUpdates or configurationUpdatedSubject, which carry only successful
            // fetches.
            publish(stored, false, false);
        }
    }

    /**
     * The configuration stored on disk, or null when none is stored or it cannot be read (an
     * unreadable one is removed).
     */
    public AppConfig readStoredConfiguration() {
        // AppConfigStore returns null both when nothing is stored and when the stored text is
        // empty, so either case ends here without decoding.
        String json = appConfigStore.readStoredAppConfig();
        if (json == null) {
            return null;
        }
        try {
            // Two steps share this try: decoding the JSON into the storage model, then mapping it
            // to AppConfig. Any exception from either one, not only a serialization error, takes
            // the catch path.
            return AppConfigMapper.toAppConfig(JsonFormats.standard.decodeFromString(AppConfigurationStorage.Companion.serializer(), json));
        } catch (Exception e) {
            // The failure is logged before the stored data is removed, so the log keeps the cause.
            ErrorLogger.logException(e);
            // Clearing removes the JSON, save time and version code together. The next isStale
            // check then sees no stored configuration, and fetchConfigurationIfNeeded goes to the
            // network.
            appConfigStore.clearStoredAppConfig();
            return null;
        }
    }

    /** The current configuration, or null before any is known. */
    public AppConfig getCurrentConfiguration() {
        // Reads the BehaviorSubject's latest value, so this reflects the last publish from the
        // constructor or from a successful fetch. A failed fetch leaves it unchanged.
        ConfigurationEdition edition = editions.getValue();
        return edition != null ? edition.getConfiguration().getJson() : null;
    }

    /**
     * The current configuration. Without one the app cannot run, so it is restarted through
     * handleMissingAppConfig and null is returned.
     */
    public AppConfig requireConfiguration() {
        AppConfig configuration = getCurrentConfiguration();
        if (configuration == null) {
            handleMissingAppConfig();
        }
        // Callers still get null after the missing-configuration handler has run, so they must
        // check the result before using it.
        return configuration;
    }

    /**
     * Fetches the configuration from the backend, stores and publishes it. A failure is published
     * to the home page stream (with the start page already known) and passed on.
     *
     * @param forced whether the user asked for the fetch, e.g. by pulling to refresh.
     */
    public Single<AppConfig> fetchConfiguration(boolean forced) {
        // Not blockingFirst: it would wrap a checked failure (e.g. ConnectException) in a
        // RuntimeException and hide it from ApiErrorMapper.
        return Single.defer(() -> apiModule.getRestApi().getValue().getAppConfiguration().firstOrError())
                .map(this::applyAppConfiguration)
                .doOnSuccess(configuration -> {
                    // applyAppConfiguration, running in map, has already saved the configuration
                    // and set the API state. This step only feeds editions and homePageStates,
                    // marked as fetched online and carrying the caller's forced flag.
                    publish(configuration, true, forced);
                    // Runs after publish, so a listener that reacts by reading
                    // getCurrentConfiguration gets the new configuration.
                    titleCacheUpdates.onNext(Unit.INSTANCE);
                    // This PublishSubject does not replay, so only subscribers present at this
                    // moment see the true value.
                    configurationUpdatedSubject.onNext(true);
                })
                .doOnError(error -> {
                    // Errors from the REST call and from applyAppConfiguration, such as an
                    // unmapped auth or CMP type, both arrive here because map sits upstream.
                    // editions is not touched, so the previous configuration stays current.
                    AppConfig current = getCurrentConfiguration();
                    // With no configuration known yet, the start page and checksum are null and
                    // the home screen gets only the error. The last flag, which publish fills with
                    // fetchedOnline, is false here. doOnError does not consume the error, so it
                    // still reaches the subscriber.
                    homePageStates.onNext(new HomePageConfiguration(
                            current != null ? current.startPage : null,
                            current != null ? current.homeTabChecksum : null,
                            ApiErrorMapper.fromThrowable(error),
                            forced,
                            false));
                })
                .subscribeOn(Schedulers.io());
    }

    /** Fetches the configuration when the stored one is stale; otherwise gives the current one. */
    public Single<AppConfig> fetchConfigurationIfNeeded() {
        // Two conditions must both hold: a configuration is in memory (editions) and the stored
        // one is fresh (AppConfigStore, checked through the cache).
        AppConfig current = getCurrentConfiguration();
        // Stale means no stored JSON, a zero save time, another version code, or an age over the
        // limit. Example with the one-day default: a check 23 hours after saving is fresh. At 25
        // hours the age is 90,000,000 ms, above 86,400,000, so a fetch follows.
        if (current != null && !configurationCache.isStale(System.currentTimeMillis())) {
            return Single.just(current);
        }
        // An automatic fetch is never marked forced, so its home page state and any error state
        // carry forced as false.
        return fetchConfiguration(false);
    }

    private void publish(AppConfig configuration, boolean fetchedOnline, boolean forced) {
        // editions is fed first, so the theme, rating and CMP streams see the new configuration
        // before the home page state is emitted.
        editions.onNext(new ConfigurationEdition(new ConfigurationEdition.Configuration(configuration), fetchedOnline));
        // The error slot is null because this call follows a success or a stored configuration.
        // Failed fetches build their own state in fetchConfiguration.
        homePageStates.onNext(new HomePageConfiguration(configuration.startPage, configuration.homeTabChecksum, null, forced, fetchedOnline));
    }

    private void publishToApi(AppConfig configuration) {
        // The state flow is owned by the API configuration holder. The new value pairs the
        // holder's current API settings with this configuration.
        MutableStateFlow<PrenlyApiConfiguration> configState = apiConfigHolder.getApiConfiguration();
        configState.setValue(new PrenlyApiConfiguration(apiConfigHolder.getApiSettings(), configuration));
    }

    /** The theme colours a configuration sets; the tab bar's unselected text colour is not configured. */
    public static ThemeConfig toThemeConfig(AppConfig configuration) {
        // Static, and reads only its argument, so the data stream derives the same colours from a
        // stored and a fetched configuration with equal settings. Whether distinctUntilChanged on
        // that stream suppresses a repeat depends on ThemeConfig's equals.
        return new ThemeConfig(
                new ThemeConfig.TopBarColors(configuration.topBarBackgroundColor, configuration.topBarTextColor),
                new ThemeConfig.TabBarColors(configuration.tabBarBackgroundColor, configuration.tabBarSelectedTextColor, new DualColor(null, null)),
                configuration.podcastConfiguration.getColors(),
                configuration.buttonConfiguration.getColors());
    }

    @Override
    public Cmp getCmp() {
        // Null before any configuration is published; after that it is the cmp of the latest
        // edition.
        AppConfig configuration = getCurrentConfiguration();
        return configuration != null ? configuration.cmp : null;
    }

    @Override
    public Observable<Cmp> getCmpUpdates() {
        // Each call builds a new chain. Because editions is a BehaviorSubject, a subscriber gets
        // the current CMP at once when one exists. distinctUntilChanged compares with equals, so
        // an edition whose CMP equals the previous one emits nothing.
        return editions.map(edition -> edition.getConfiguration().getJson().cmp).distinctUntilChanged();
    }

    @Override
    public String getMediaHost() {
        // Null before any configuration is known. Afterwards it is the mediaHost of the latest
        // edition, copied unchanged from the transfer object in applyAppConfiguration.
        AppConfig configuration = getCurrentConfiguration();
        return configuration != null ? configuration.mediaHost : null;
    }

    /** The app cannot run without a configuration, so it is restarted. */
    @Override
    public void handleMissingAppConfig() {
        // Delegates to the application class; requireConfiguration calls it when no edition
        // exists.
        SyneniaReaderApplication.handleMissingAppConfig();
    }

    @Override
    public Observable<Unit> getTitleCacheUpdates() {
        // hide() stops callers from casting the stream back to a subject and emitting into it.
        return titleCacheUpdates.hide();
    }

    /**
     * Maps a fetched AppConfigurationTO to AppConfig, stores it as JSON, publishes it to the API
     * config holder and returns it. An unrecognised auth, CMP, tab type, tab icon, title icon or
     * display type throws NoWhenBranchMatchedException. Unrecognised start page parts and
     * statistics modules are dropped, and unrecognised banner targets become null. Unrecognised
     * text alignments, web layouts and sizes fall back to defaults.
     */
    public AppConfig applyAppConfiguration(AppConfigurationTO appConfigTO) {
        // Rejects a null transfer object before any side effect, so the context token info below
        // is cleared only for a real response.
        NullChecks.checkNotNullParam(appConfigTO, "appConfigTO");
        // The REST API is read the same way as in fetchConfiguration.
        PrenlyRestApiImpl restApi = apiModule.getRestApi().getValue();
        // This runs before any mapping, so the context token info is cleared even if a later step
        // throws.
        restApi.clearContextTokenInfo();
        // Needed for the useCmp decision and for the version code stamped on the save further
        // down.
        NullChecks.checkNotNullParam(appVariantConfiguration, "appVariantConfiguration");
        // Base URL and app name go into AppConfig as sent, without checks.
        String appBaseUrl = appConfigTO.getAppBaseUrl();
        String appName = appConfigTO.getAppName();
        Auth auth = appConfigTO.getAuth();
        se.synenia.prenly.domain.model.Auth domainAuth;
        // Each auth subtype is matched by instanceof in turn. The domain constructors all take
        // enabled, showLogin and required in that order, followed by the subtype's config where it
        // has one.
        if (auth instanceof OAuth2AuthorizationCode) {
            OAuth2AuthorizationCode code = (OAuth2AuthorizationCode) auth;
            boolean enabled = code.getEnabled();
            boolean showLogin = code.getShowLogin();
            boolean required = code.getRequired();
            OAuth2AuthorizationCode.Config config = code.getConfig();
            se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Config domainConfig;
            // A missing config gives a domain auth with a null config. When config is present, its
            // oauth2 block is dereferenced three times without a null check, so that block must be
            // there.
            if (config != null) {
                String externalLogoutUrl = config.getExternalLogoutUrl();
                String authorizationEndpoint = config.getOauth2().getAuthorizationEndpoint();
                String clientId = config.getOauth2().getClientId();
                String scope = config.getOauth2().getScope();
                se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Oauth2 oauth = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Oauth2(authorizationEndpoint, clientId, scope);
                domainConfig = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Config(externalLogoutUrl, oauth);
            } else {
                domainConfig = null;
            }
            domainAuth = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode(enabled, showLogin, required, domainConfig);
        } else if (auth instanceof Spid) {
            Spid spid = (Spid) auth;
            boolean enabled = spid.getEnabled();
            boolean showLogin = spid.getShowLogin();
            boolean required = spid.getRequired();
            Spid.Config config = spid.getConfig();
            se.synenia.prenly.domain.model.Spid.Config domainConfig;
            // Same shape as the OAuth2 branch. A missing config gives a null domain config, while
            // a present config must carry its oauth2 block, which supplies both client ids.
            if (config != null) {
                String apiEnvironment = config.getApiEnvironment();
                String publicClientId = config.getOauth2().getPublicClientId();
                String serverClientId = config.getOauth2().getServerClientId();
                // The public client id comes first and the server client id second, in the order
                // they are read above.
                se.synenia.prenly.domain.model.Spid.Oauth2 oauth = new se.synenia.prenly.domain.model.Spid.Oauth2(publicClientId, serverClientId);
                domainConfig = new se.synenia.prenly.domain.model.Spid.Config(apiEnvironment, oauth);
            } else {
                domainConfig = null;
            }
            domainAuth = new se.synenia.prenly.domain.model.Spid(enabled, showLogin, required, domainConfig);
        } else if (auth instanceof UserPass) {
            // UserPass and NoAuthModule carry no config, so their flags are read through the Auth
            // supertype without a cast.
            boolean enabled = auth.getEnabled();
            boolean required = auth.getRequired();
            boolean showLogin = auth.getShowLogin();
            // The flags are read as enabled, required, showLogin but passed as enabled, showLogin,
            // required, matching the other branches.
            domainAuth = new se.synenia.prenly.domain.model.UserPass(enabled, showLogin, required);
        } else if (auth instanceof NoAuthModule) {
            boolean enabled = auth.getEnabled();
            boolean showLogin = auth.getShowLogin();
            boolean required = auth.getRequired();
            domainAuth = new se.synenia.prenly.domain.model.NoAuthModule(enabled, showLogin, required);
        } else {
            // A null auth maps to null; any subtype not listed above throws.
            if (auth != null) {
                throw new NoWhenBranchMatchedException();
            }
            domainAuth = null;
        }
        CmpTO cmp = appConfigTO.getCmp();
        Cmp domainCmp;
        // The app variant takes precedence: with useCmp off, NoCmp is used whatever the server
        // sends, and the server's CMP object is never looked at.
        if (!appVariantConfiguration.getUseCmp()) {
            domainCmp = new NoCmp();
        } else if (cmp instanceof PrenlyCmp) {
            // In every CMP branch the feature map goes through CmpMapper, which keeps all three
            // purposes and drops feature ids that Cmp.Feature does not recognise.
            PrenlyCmp prenlyCmp = (PrenlyCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(prenlyCmp.getFeatureByPurpose());
            String versionHash = prenlyCmp.getVersionHash();
            PrenlyCmp.Config config = prenlyCmp.getConfig();
            // Config, texts and the introduction are read without null checks, so a PrenlyCmp
            // transfer object must carry all of them. The same holds for customSettings below.
            PrenlyCmp.Config.PrenlyCmpTextComponent introduction = config.getTexts().getIntroduction();
            String heading = introduction.getHeading();
            String descriptionHtml = introduction.getDescriptionHtml();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent introductionComponent = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(heading, descriptionHtml);
            PrenlyCmp.Config.PrenlyCmpTextComponent customSettings = config.getTexts().getCustomSettings();
            String customSettingsHeading = customSettings.getHeading();
            String customSettingsDescriptionHtml = customSettings.getDescriptionHtml();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent customSettingsComponent = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(customSettingsHeading, customSettingsDescriptionHtml);
            // Read as a raw Iterable and cast in the loop, so each element must be a
            // PrenlyPurposesTO.
            Iterable purposes = config.getTexts().getPurposes();
            // The size is only a capacity hint; the list still grows if the iterable holds more
            // items.
            int purposeCount = CollectionSizes.sizeOrDefault(purposes, 10);
            ArrayList<se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes> purposeList = new ArrayList<>(purposeCount);
            // Purposes keep the order the server sent them in.
            for (PrenlyCmp.Config.PrenlyPurposesTO purposeTO : (Iterable<PrenlyCmp.Config.PrenlyPurposesTO>) purposes) {
                String id = purposeTO.getId();
                String purposeHeading = purposeTO.getHeading();
                String purposeDescriptionHtml = purposeTO.getDescriptionHtml();
                // Both boolean arguments are always false here, whatever the transfer object
                // holds.
                purposeList.add(new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes(id, purposeHeading, purposeDescriptionHtml, false, false));
            }
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts texts = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts(introductionComponent, customSettingsComponent, purposeList);
            // Both expiry values are copied into the domain config unchanged.
            int consentExpiresIn = config.getConsentExpiresIn();
            int fullyRejectedConsentExpiresIn = config.getFullyRejectedConsentExpiresIn();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config(texts, consentExpiresIn, fullyRejectedConsentExpiresIn);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof DidomiCmp) {
            // The DidomiCmp config, its purpose ids and its vendor map are all dereferenced
            // without null checks.
            DidomiCmp didomiCmp = (DidomiCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(didomiCmp.getFeatureByPurpose());
            String versionHash = didomiCmp.getVersionHash();
            DidomiCmp.Config config = didomiCmp.getConfig();
            String apiKey = config.getApiKey();
            String noticeId = config.getNoticeId();
            // The map is built over every Purpose value, in declaration order. A purpose whose id
            // is null, or one not listed in the switch, gets no entry, so an absent key means no
            // id was configured.
            EnumMap<Cmp.Purpose, String> purposeIds = new EnumMap<>(Cmp.Purpose.class);
            for (Cmp.Purpose purpose : Cmp.Purpose.values()) {
                String purposeId;
                switch (purpose) {
                    case FUNCTIONAL:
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
                    // Example: functional "f1", analytical null and marketing "m1" give two
                    // entries, FUNCTIONAL to f1 and MARKETING to m1. EnumMap iterates them in
                    // Purpose declaration order, whatever the insertion order.
                    purposeIds.put(purpose, purposeId);
                }
            }
            // The vendor ids arrive keyed by strings, and CmpMapper hands them to ConsentMapper,
            // which returns a map keyed by Cmp.Feature. The raw Map type passes that result on
            // without a generic check.
            Map vendorIds = CmpMapper.toIdsByFeature(config.getVendorIdsByFeature());
            se.synenia.prenly.domain.consentmanagement.DidomiCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.DidomiCmp.Config(apiKey, noticeId, purposeIds, vendorIds);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.DidomiCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof SourcepointCmp) {
            SourcepointCmp sourcepointCmp = (SourcepointCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(sourcepointCmp.getFeatureByPurpose());
            String versionHash = sourcepointCmp.getVersionHash();
            SourcepointCmp.Config config = sourcepointCmp.getConfig();
            // The account and property ids, the property name and the privacy manager id are
            // copied unchanged into the domain config.
            int accountId = config.getAccountId();
            int propertyId = config.getPropertyId();
            String propertyName = config.getPropertyName();
            String privacyManagerId = config.getPrivacyManagerId();
            // Same rule as the Didomi map, but with a list of ids per purpose. An empty list is
            // kept; only null is skipped.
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
                    // Example: functional ["a"], analytical [] and marketing null give FUNCTIONAL
                    // to [a] and ANALYTICAL to [], with no MARKETING key. The lists are put in as
                    // they are, not copied.
                    purposeIds.put(purpose, ids);
                }
            }
            se.synenia.prenly.domain.consentmanagement.SourcepointCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.SourcepointCmp.Config(accountId, propertyId, propertyName, privacyManagerId, purposeIds);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.SourcepointCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof UsercentricsCmp) {
            UsercentricsCmp usercentricsCmp = (UsercentricsCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(usercentricsCmp.getFeatureByPurpose());
            String versionHash = usercentricsCmp.getVersionHash();
            UsercentricsCmp.Config config = usercentricsCmp.getConfig();
            // UsercentricsCmp has a single settings id, plus a service map converted the same way
            // as the DidomiCmp vendor map.
            String settingsId = config.getSettingsId();
            Map serviceIds = CmpMapper.toIdsByFeature(config.getServiceIdsByFeature());
            se.synenia.prenly.domain.consentmanagement.UsercentricsCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.UsercentricsCmp.Config(settingsId, serviceIds);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.UsercentricsCmp(featureByPurpose, versionHash, domainConfig);
        } else {
            // Both a NoCmp transfer object and a null cmp map to NoCmp; any other type throws.
            if (!(cmp instanceof se.synenia.prenlyapi.api.model.appconfig.NoCmp) && cmp != null) {
                throw new NoWhenBranchMatchedException();
            }
            // Reached for an absent CMP or an explicit NoCmp transfer object. A fresh NoCmp is
            // created each time, as in the useCmp-off branch.
            domainCmp = new NoCmp();
        }
        // Favorites, archive, premium ads, settings, title page, context token and push
        // notification are all read without null checks, so each must be present in the transfer
        // object.
        boolean titlesEnabled = appConfigTO.getFavorites().getTitlesEnabled();
        // Only the titles flag is taken from the favorites block.
        AppConfigFavorites favorites = new AppConfigFavorites(titlesEnabled);
        // The archive block supplies three values: the earliest datepicker date, whether search is
        // on, and whether only one title can be selected.
        Date datepickerEarliestDate = appConfigTO.getArchive().getDatepickerEarliestDate();
        boolean searchEnabled = appConfigTO.getArchive().getSearchEnabled();
        boolean titleSingleSelect = appConfigTO.getArchive().getTitleSingleSelect();
        StartPage startPage = appConfigTO.getStartPage();
        String checksum;
        // The checksum comes only from the start page. Without a start page it is null, and
        // AppConfig receives that null.
        if (startPage != null) {
            checksum = startPage.getChecksum();
        } else {
            checksum = null;
        }
        // Passed into AppConfig. The sharing flag saved at the end of this method is read back
        // from the built AppConfig.
        boolean sharingEnabled = appConfigTO.getSharingEnabled();
        Theme theme = appConfigTO.getTheme();
        Definition definition;
        TopBar topbar;
        String lightBackgroundColor;
        // Each of the eight bar colors below is read on its own and becomes null when the theme,
        // the definition or the bar object is absent. DualColor always takes the light value first
        // and the dark value second.
        if (theme != null && (definition = theme.getDefinition()) != null && (topbar = definition.getTopbar()) != null) {
            // Each nested step is guarded, so a theme without a definition, or a definition
            // without a top bar, gives null here instead of failing.
            lightBackgroundColor = topbar.getLightBackgroundColor();
        } else {
            lightBackgroundColor = null;
        }
        // getTheme is called again for every colour. Each read repeats the whole guarded chain, so
        // the eight values are found independently of one another.
        Theme darkBackgroundTheme = appConfigTO.getTheme();
        Definition darkBackgroundDefinition;
        TopBar darkBackgroundTopbar;
        String darkBackgroundColor;
        if (darkBackgroundTheme != null && (darkBackgroundDefinition = darkBackgroundTheme.getDefinition()) != null
                && (darkBackgroundTopbar = darkBackgroundDefinition.getTopbar()) != null) {
            darkBackgroundColor = darkBackgroundTopbar.getDarkBackgroundColor();
        } else {
            darkBackgroundColor = null;
        }
        // Example: a top bar with a light background and no dark one gives DualColor(light, null).
        DualColor topBarBackgroundColor = new DualColor(lightBackgroundColor, darkBackgroundColor);
        Theme lightTextTheme = appConfigTO.getTheme();
        Definition lightTextDefinition;
        TopBar lightTextTopbar;
        String lightTextColor;
        if (lightTextTheme != null && (lightTextDefinition = lightTextTheme.getDefinition()) != null
                && (lightTextTopbar = lightTextDefinition.getTopbar()) != null) {
            lightTextColor = lightTextTopbar.getLightTextColor();
        } else {
            lightTextColor = null;
        }
        Theme darkTextTheme = appConfigTO.getTheme();
        Definition darkTextDefinition;
        TopBar darkTextTopbar;
        String darkTextColor;
        if (darkTextTheme != null && (darkTextDefinition = darkTextTheme.getDefinition()) != null
                && (darkTextTopbar = darkTextDefinition.getTopbar()) != null) {
            darkTextColor = darkTextTopbar.getDarkTextColor();
        } else {
            darkTextColor = null;
        }
        DualColor topBarTextColor = new DualColor(lightTextColor, darkTextColor);
        Theme lightSelectedTextTheme = appConfigTO.getTheme();
        Definition lightSelectedTextDefinition;
        TabBar lightSelectedTextTabbar;
        String lightSelectedTextColor;
        if (lightSelectedTextTheme != null && (lightSelectedTextDefinition = lightSelectedTextTheme.getDefinition()) != null
                && (lightSelectedTextTabbar = lightSelectedTextDefinition.getTabbar()) != null) {
            lightSelectedTextColor = lightSelectedTextTabbar.getLightSelectedTextColor();
        } else {
            lightSelectedTextColor = null;
        }
        Theme darkSelectedTextTheme = appConfigTO.getTheme();
        Definition darkSelectedTextDefinition;
        TabBar darkSelectedTextTabbar;
        String darkSelectedTextColor;
        if (darkSelectedTextTheme != null && (darkSelectedTextDefinition = darkSelectedTextTheme.getDefinition()) != null
                && (darkSelectedTextTabbar = darkSelectedTextDefinition.getTabbar()) != null) {
            darkSelectedTextColor = darkSelectedTextTabbar.getDarkSelectedTextColor();
        } else {
            darkSelectedTextColor = null;
        }
        DualColor tabBarSelectedTextColor = new DualColor(lightSelectedTextColor, darkSelectedTextColor);
        Theme tabBarLightBackgroundTheme = appConfigTO.getTheme();
        Definition tabBarLightBackgroundDefinition;
        TabBar tabBarLightBackgroundTabbar;
        String tabBarLightBackgroundColor;
        if (tabBarLightBackgroundTheme != null && (tabBarLightBackgroundDefinition = tabBarLightBackgroundTheme.getDefinition()) != null
                && (tabBarLightBackgroundTabbar = tabBarLightBackgroundDefinition.getTabbar()) != null) {
            tabBarLightBackgroundColor = tabBarLightBackgroundTabbar.getLightBackgroundColor();
        } else {
            tabBarLightBackgroundColor = null;
        }
        Theme tabBarDarkBackgroundTheme = appConfigTO.getTheme();
        Definition tabBarDarkBackgroundDefinition;
        TabBar tabBarDarkBackgroundTabbar;
        String tabBarDarkBackgroundColor;
        if (tabBarDarkBackgroundTheme != null && (tabBarDarkBackgroundDefinition = tabBarDarkBackgroundTheme.getDefinition()) != null
                && (tabBarDarkBackgroundTabbar = tabBarDarkBackgroundDefinition.getTabbar()) != null) {
            tabBarDarkBackgroundColor = tabBarDarkBackgroundTabbar.getDarkBackgroundColor();
        } else {
            tabBarDarkBackgroundColor = null;
        }
        // This is the last of the four bar pairs. toThemeConfig later passes it, with the selected
        // text colour, into ThemeConfig.TabBarColors.
        DualColor tabBarBackgroundColor = new DualColor(tabBarLightBackgroundColor, tabBarDarkBackgroundColor);
        // Tab pages are iterated below without a null check, so the transfer object must carry the
        // list, even if it is empty.
        Iterable tabPages = appConfigTO.getTabPages();
        // The start page is read again here only to collect web content URLs. The start page data
        // is built separately further down.
        StartPage webContentStartPage = appConfigTO.getStartPage();
        StartPageDefinition webContentDefinition;
        StartPageLayout webContentLayout;
        Iterable parts;
        // Unlike the start page data below, a missing definition, layout or parts list is not an
        // error here; it just gives an empty URL list.
        if (webContentStartPage != null && (webContentDefinition = webContentStartPage.getDefinition()) != null
                && (webContentLayout = webContentDefinition.layout) != null) {
            parts = webContentLayout.getParts();
        } else {
            parts = null;
        }
        // emptyList starts as the shared EmptyItems instance and serves as the fallback here. It
        // is reassigned to the statistics module list further down, which does not change
        // webContentUrls.
        List emptyList = EmptyListHolder.EMPTY;
        List webContentUrls;
        // Collects the sourceUrl of every web content part in layout order, skipping parts that
        // have no params or no URL. A custom tab counts as on the start page when its URL is in
        // this list.
        if (parts != null) {
            ArrayList urls = new ArrayList<>();
            // webContentUrls and urls are the same list, so adding to urls fills webContentUrls.
            webContentUrls = urls;
            for (StartPagePart part : (Iterable<StartPagePart>) parts) {
                StartPagePartWebContent webContent;
                if (part instanceof StartPagePartWebContent) {
                    webContent = (StartPagePartWebContent) part;
                } else {
                    webContent = null;
                }
                WebContentStartPageComponentParams webParams;
                String sourceUrl;
                if (webContent != null && (webParams = webContent.params) != null) {
                    sourceUrl = webParams.sourceUrl;
                } else {
                    sourceUrl = null;
                }
                // Example: parts [web content with sourceUrl A, banner, web content without
                // params] give [A]. A repeated URL is added twice, which does not change the
                // contains checks below.
                if (sourceUrl != null) {
                    urls.add(sourceUrl);
                }
            }
        } else {
            webContentUrls = emptyList;
        }
        // Only a capacity hint: a Collection gives its size, and any other Iterable gives 10.
        int tabPageCount = CollectionSizes.sizeOrDefault(tabPages, 10);
        ArrayList domainTabPages = new ArrayList<>(tabPageCount);
        // Tab pages keep the server's order in domainTabPages.
        for (TabPage tabPage : (Iterable<TabPage>) tabPages) {
            String name = tabPage.getName();
            TabPage.TabPageType type = tabPage.getType();
            se.synenia.prenly.domain.model.startpage.TabPage.TabPageType domainType;
            // A null type throws NullPointerException from the switch. A TabPageType constant with
            // no case here throws UnmatchedBranchError.
            switch (type) {
                case START:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.START;
                    break;
                case ARCHIVE:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.ARCHIVE;
                    break;
                case MY_CONTENT:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.MY_CONTENT;
                    break;
                case TITLE_PAGE:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.TITLE_PAGE;
                    break;
                case PODCASTS:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.PODCASTS;
                    break;
                case SETTINGS:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.SETTINGS;
                    break;
                case CUSTOM:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.CUSTOM;
                    break;
                case UNKNOWN:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.UNKNOWN;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            TabPage.Icon icon = tabPage.getIcon();
            se.synenia.prenly.domain.model.startpage.TabPage.Icon domainIcon;
            // A null icon is neither Predefined nor Custom, so it throws UnmatchedBranchError like
            // any other type.
            if (icon instanceof TabPage.Icon.Predefined) {
                // Predefined icons are mapped by StartPageMapper. The custom branch below uses the
                // same mapper for its fallback icon.
                domainIcon = StartPageMapper.toDomainIcon((TabPage.Icon.Predefined) icon);
            } else {
                if (!(icon instanceof TabPage.Icon.Custom)) {
                    throw new NoWhenBranchMatchedException();
                }
                TabPage.Icon.Custom custom = (TabPage.Icon.Custom) icon;
                String customName = custom.getName();
                se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined fallbackIcon = StartPageMapper.toDomainIcon(custom.getFallbackIcon());
                domainIcon = new se.synenia.prenly.domain.model.startpage.TabPage.Icon.Custom(customName, fallbackIcon);
            }
            // A tab without custom properties gets null properties. Only tabs that have them take
            // part in the start-page URL match.
            TabPage.CustomTabProperties customTabProperties = tabPage.getCustomTabProperties();
            se.synenia.prenly.domain.model.startpage.TabPage.CustomTabProperties domainProperties;
            if (customTabProperties != null) {
                String url = customTabProperties.getUrl();
                boolean showBrowserNavigator = customTabProperties.getShowBrowserNavigator();
                List<String> extraHttpHeaders = customTabProperties.getExtraHttpHeaders();
                boolean enableJsBridge = customTabProperties.getEnableJsBridge();
                // List.contains compares with equals, so the match is exact: a trailing slash or a
                // difference in case makes it a different URL.
                boolean onStartPage = webContentUrls.contains(customTabProperties.getUrl());
                // The domain constructor takes the headers first and the URL second, unlike the
                // order they are read in.
                domainProperties = new se.synenia.prenly.domain.model.startpage.TabPage.CustomTabProperties(extraHttpHeaders, url, showBrowserNavigator, enableJsBridge, onStartPage);
            } else {
                domainProperties = null;
            }
            // The domain TabPage takes its arguments in the order icon, name, type, properties.
            domainTabPages.add(new se.synenia.prenly.domain.model.startpage.TabPage(domainIcon, name, domainType, domainProperties));
        }
        Iterable inAppProducts = appConfigTO.getInAppProducts();
        int productCount = CollectionSizes.sizeOrDefault(inAppProducts, 10);
        ArrayList products = new ArrayList<>(productCount);
        // Each product is copied field by field. The title ids are passed on as the same list, not
        // copied.
        for (InAppProduct product : (Iterable<InAppProduct>) inAppProducts) {
            String productName = product.getProductName();
            String purchaseType = product.getPurchaseType();
            List<Integer> titleIds = product.getTitleIds();
            boolean active = product.getActive();
            products.add(new se.synenia.prenly.domain.model.InAppProduct(productName, purchaseType, titleIds, active));
        }
        // products is copied once more into productList, and AppConfig receives that copy.
        ArrayList productList = CollectionUtils.toArrayList(products);
        // Passed into AppConfig unchanged and unchecked.
        List<Integer> titleIdsWithAds = appConfigTO.getTitleIdsWithAds();
        StartPage dataStartPage = appConfigTO.getStartPage();
        StartPageDefinition startPageDefinition;
        StartPageData startPageData;
        // Start page data exists only when both the start page and its definition are present. In
        // that case a null topBar, title icon, layout or parts list is rejected by
        // checkNotNullValue, and the whole mapping stops there.
        if (dataStartPage != null && (startPageDefinition = dataStartPage.getDefinition()) != null) {
            // The background colour and image are optional. Only the top bar, title icon, layout
            // and parts are checked.
            DualColor backgroundColor = new DualColor(startPageDefinition.getLightBackgroundColor(), startPageDefinition.getDarkBackgroundColor());
            String backgroundImage = startPageDefinition.getBackgroundImage();
            StartPageTopBar topBar = startPageDefinition.getTopBar();
            NullChecks.checkNotNullValue(topBar, "getTopBar(...)");
            // The top bar background and text each become one light/dark pair; the two images stay
            // separate strings.
            DualColor topBarBackground = new DualColor(topBar.lightBackgroundColor, topBar.darkBackgroundColor);
            String lightImage = topBar.lightImage;
            String darkImage = topBar.darkImage;
            DualColor topBarText = new DualColor(topBar.lightTextColor, topBar.darkTextColor);
            boolean hidden = topBar.hidden;
            StartPageUserPreferredTitleIcon userPreferredTitleIcon = topBar.userPreferredTitleIcon;
            NullChecks.checkNotNullValue(userPreferredTitleIcon, "userPreferredTitleIcon");
            se.synenia.prenly.domain.model.startpage.StartPageTopBar.UserPreferredTitleIcon titleIcon;
            // Only Random and Newspaper are mapped; any other value throws.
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
            se.synenia.prenly.domain.model.startpage.StartPageTopBar domainTopBar = new se.synenia.prenly.domain.model.startpage.StartPageTopBar(topBarBackground, lightImage, darkImage, topBarText, hidden, titleIcon);
            // The layout is read as a field, as in the web content URL pass above.
            StartPageLayout startPageLayout = startPageDefinition.layout;
            NullChecks.checkNotNullValue(startPageLayout, "layout");
            String type = startPageLayout.getType();
            Iterable layoutParts = startPageLayout.getParts();
            NullChecks.checkNotNullValue(layoutParts, "getParts(...)");
            // Built without a capacity hint; parts are added in layout order.
            ArrayList domainParts = new ArrayList<>();
            // Parts keep their layout order. A part of a type not listed here maps to null and is
            // dropped without error.
            for (StartPagePart part : (Iterable<StartPagePart>) layoutParts) {
                Object domainPart;
                // Each part type is tested in turn and the first matching instanceof wins. The
                // order of these checks therefore decides the type given to a part that matches
                // more than one.
                if (part instanceof StartPagePartArticles) {
                    StartPagePartArticles articles = (StartPagePartArticles) part;
                    // Article parts keep a nullable Integer id, while title group, podcast and web
                    // content parts read an int id.
                    Integer id = articles.id;
                    ArticlesParams articlesParams = articles.params;
                    NullChecks.checkNotNullValue(articlesParams, "params");
                    String header = articlesParams.getHeader();
                    String description = articlesParams.getDescription();
                    List<Integer> titles = articlesParams.getTitles();
                    NullChecks.checkNotNullValue(titles, "getTitles(...)");
                    // Titles are copied into a new list. Eleven colour pairs follow, in the domain
                    // ArticlesParams order.
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartArticles(id, new se.synenia.prenly.domain.model.startpage.ArticlesParams(header, description, CollectionUtils.toArrayList(titles), articlesParams.getIssueId(), articlesParams.getShowAudioPlayAll(), articlesParams.getShowAudioPlayAndQueue(), new DualColor(articlesParams.getLightBackgroundColor(), articlesParams.getDarkBackgroundColor()), new DualColor(articlesParams.getLightArticleBackgroundColor(), articlesParams.getDarkArticleBackgroundColor()), new DualColor(articlesParams.getLightArticleImageBackgroundColor(), articlesParams.getDarkArticleImageBackgroundColor()), new DualColor(articlesParams.getLightHeaderTextColor(), articlesParams.getDarkHeaderTextColor()), new DualColor(articlesParams.getLightDescriptionTextColor(), articlesParams.getDarkDescriptionTextColor()), new DualColor(articlesParams.getLightArticleLabelTextColor(), articlesParams.getDarkArticleLabelTextColor()), new DualColor(articlesParams.getLightArticleHeadingTextColor(), articlesParams.getDarkArticleHeadingTextColor()), new DualColor(articlesParams.getLightArticleExcerptTextColor(), articlesParams.getDarkArticleExcerptTextColor()), new DualColor(articlesParams.getLightPlayAllButtonTextColor(), articlesParams.getDarkPlayAllButtonTextColor()), new DualColor(articlesParams.getLightPlayIconColor(), articlesParams.getDarkPlayIconColor()), new DualColor(articlesParams.getLightQueueIconColor(), articlesParams.getDarkQueueIconColor())));
                } else if (part instanceof StartPagePartLatestIssueHeader) {
                    LatestIssueParams latestIssueParams = ((StartPagePartLatestIssueHeader) part).params;
                    NullChecks.checkNotNullValue(latestIssueParams, "params");
                    // Unlike the single-issue part, the latest-issue header's titles are not
                    // checked and are passed on as they are.
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader(new se.synenia.prenly.domain.model.LatestIssueParams(latestIssueParams.getHeader(), latestIssueParams.getSubheader(), latestIssueParams.getTitles(), latestIssueParams.getIssueId(), latestIssueParams.getLogotype(), new DualColor(latestIssueParams.lightBackgroundColor, latestIssueParams.darkBackgroundColor), new DualColor(latestIssueParams.lightDescriptionBackgroundColor, latestIssueParams.darkDescriptionBackgroundColor), new DualColor(latestIssueParams.lightPrimaryTextColor, latestIssueParams.darkPrimaryTextColor), new DualColor(latestIssueParams.lightSecondaryTextColor, latestIssueParams.darkSecondaryTextColor), new DualColor(latestIssueParams.lightButtonBackgroundColor, latestIssueParams.darkButtonBackgroundColor), new DualColor(latestIssueParams.lightButtonTextColor, latestIssueParams.darkButtonTextColor), latestIssueParams.getButtonText(), latestIssueParams.showIssueDownloadButton));
                } else if (part instanceof StartPagePartSingleIssue) {
                    SingleIssueStartPageComponentParams singleIssueParams = ((StartPagePartSingleIssue) part).params;
                    NullChecks.checkNotNullValue(singleIssueParams, "params");
                    // Single-issue titles must be present.
                    List<Integer> titles = singleIssueParams.titles;
                    NullChecks.checkNotNullValue(titles, "titles");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue(new se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams(titles, singleIssueParams.issueId, singleIssueParams.header, singleIssueParams.subHeader, new DualColor(singleIssueParams.lightBackgroundColor, singleIssueParams.darkBackgroundColor), new DualColor(singleIssueParams.lightHeaderTextColor, singleIssueParams.darkHeaderTextColor), new DualColor(singleIssueParams.lightSubheaderTextColor, singleIssueParams.darkSubheaderTextColor), new DualColor(singleIssueParams.lightBodyTextColor, singleIssueParams.darkBodyTextColor), new DualColor(singleIssueParams.lightButtonColor, singleIssueParams.darkButtonColor), singleIssueParams.showIssueDownloadButton));
                } else if (part instanceof StartPagePartBanner) {
                    BannerParams bannerParams = ((StartPagePartBanner) part).params;
                    NullChecks.checkNotNullValue(bannerParams, "params");
                    List<BannerImage> lightImages = bannerParams.lightImages;
                    NullChecks.checkNotNullValue(lightImages, "lightImages");
                    // Light images are required and are mapped by StartPageMapper.
                    ArrayList domainLightImages = StartPageMapper.toDomainBannerImages(lightImages);
                    List<BannerImage> darkImages = bannerParams.darkImages;
                    // Dark images are optional and stay null rather than becoming an empty list.
                    ArrayList domainDarkImages = darkImages != null ? StartPageMapper.toDomainBannerImages(darkImages) : null;
                    BannerTarget bannerTarget = bannerParams.target;
                    NullChecks.checkNotNullValue(bannerTarget, "target");
                    se.synenia.prenly.domain.model.startpage.banner.BannerTarget domainTarget;
                    if (bannerTarget instanceof BannerTargetIssue) {
                        BannerTargetIssue issueTarget = (BannerTargetIssue) bannerTarget;
                        // The issue target's data is dereferenced without a null check. The same
                        // holds for the data of the link and app targets below.
                        domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue(new BannerTargetIssueData(issueTarget.data.title, issueTarget.data.issue));
                    } else if (bannerTarget instanceof BannerTargetLink) {
                        domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink(new BannerTargetLinkData(((BannerTargetLink) bannerTarget).data.url));
                    } else if (bannerTarget instanceof BannerTargetLogin) {
                        // The login target has no data and maps to the shared instance.
                        domainTarget = se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin.INSTANCE;
                    } else if (bannerTarget instanceof BannerTargetApp) {
                        domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp(new BannerTargetAppData(((BannerTargetApp) bannerTarget).data.appId));
                    } else {
                        // An empty target maps to the shared empty instance. Any other
                        // unrecognised target becomes null, and the banner is still kept.
                        domainTarget = bannerTarget instanceof BannerTargetEmpty
                                ? se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty.INSTANCE : null;
                    }
                    String altText = bannerParams.altText;
                    // The alt text is optional and may be null.
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartBanner(new se.synenia.prenly.domain.model.startpage.banner.BannerParams(domainLightImages, domainDarkImages, domainTarget, altText));
                } else if (part instanceof StartPagePartText) {
                    TextStartPageComponentParams textParams = ((StartPagePartText) part).params;
                    NullChecks.checkNotNullValue(textParams, "params");
                    String headerHtml = textParams.headerHtml;
                    String bodyHtml = textParams.bodyHtml;
                    TextStartPageComponentParams.TextAlignment textAlignment = textParams.alignment;
                    NullChecks.checkNotNullValue(textAlignment, "alignment");
                    se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment domainAlignment;
                    // Alignments other than LEFT, CENTER and RIGHT fall back to the domain default
                    // rather than throwing.
                    switch (textAlignment) {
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
                            // The fallback value comes from TextAlignment's companion and is
                            // defined there.
                            domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.Companion.getDEFAULT();
                            break;
                    }
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartText(new se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams(headerHtml, bodyHtml, domainAlignment, new DualColor(textParams.lightBackgroundColor, textParams.darkBackgroundColor), new DualColor(textParams.lightHeaderTextColor, textParams.darkHeaderTextColor), new DualColor(textParams.lightBodyTextColor, textParams.darkBodyTextColor), new DualColor(textParams.lightLinkTextColor, textParams.darkLinkTextColor)));
                } else if (part instanceof StartPagePartCarouselLarge) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselLarge) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartCarouselMedium) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselMedium) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartCarouselSmall) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselSmall) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartCarousel) {
                    StartPagePartCarousel carousel = (StartPagePartCarousel) part;
                    CarouselStartPageComponentParams carouselParams = carousel.params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    // The plain carousel passes its id after the params.
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarousel(StartPageMapper.toDomainCarouselParams(carouselParams), carousel.id);
                } else if (part instanceof StartPagePartTitleGroup) {
                    StartPagePartTitleGroup group = (StartPagePartTitleGroup) part;
                    int id = group.id;
                    TitleGroupStartPageComponentParams groupParams = group.params;
                    NullChecks.checkNotNullValue(groupParams, "params");
                    int internalSpacing = groupParams.internalSpacing;
                    int externalSpacing = groupParams.externalSpacing;
                    // Group types stay raw strings and are passed on as the same list.
                    List<String> groupTypes = groupParams._groupTypes;
                    NullChecks.checkNotNullValue(groupTypes, "_groupTypes");
                    ComponentHolder primaryComponent = groupParams.primaryComponent;
                    NullChecks.checkNotNullValue(primaryComponent, "primaryComponent");
                    String primaryName = primaryComponent.name;
                    NullChecks.checkNotNullValue(primaryName, "name");
                    LinkedHashMap<String, Object> primaryParams = primaryComponent.params;
                    // Component params are not checked and may be null; only the name is required.
                    se.synenia.prenly.domain.model.startpage.ComponentHolder primaryHolder = new se.synenia.prenly.domain.model.startpage.ComponentHolder(primaryName, primaryParams);
                    ComponentHolder secondaryComponent = groupParams.secondaryComponent;
                    NullChecks.checkNotNullValue(secondaryComponent, "secondaryComponent");
                    String secondaryName = secondaryComponent.name;
                    NullChecks.checkNotNullValue(secondaryName, "name");
                    LinkedHashMap<String, Object> secondaryParams = secondaryComponent.params;
                    se.synenia.prenly.domain.model.startpage.ComponentHolder secondaryHolder = new se.synenia.prenly.domain.model.startpage.ComponentHolder(secondaryName, secondaryParams);
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup(id, new se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams(internalSpacing, externalSpacing, groupTypes, primaryHolder, secondaryHolder));
                } else if (part instanceof StartPagePartHistorical) {
                    // Historical parts reuse the carousel params.
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartHistorical) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartHistorical(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartPodcast) {
                    StartPagePartPodcast podcastPart = (StartPagePartPodcast) part;
                    int id = podcastPart.id;
                    PodcastStartPageComponentParams podcastParams = podcastPart.params;
                    NullChecks.checkNotNullValue(podcastParams, "params");
                    // Podcast params are copied field by field: ten light/dark pairs, then the
                    // link text.
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartPodcast(id, new se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams(podcastParams.getHeader(), podcastParams.getDescription(), podcastParams.getPodcastChannelIds(), podcastParams.getSortOrder(), podcastParams.getEpisodesLimit(), podcastParams.getIncludeElements(), new DualColor(podcastParams.getLightBackgroundColor(), podcastParams.getDarkBackgroundColor()), new DualColor(podcastParams.getLightHeaderTextColor(), podcastParams.getDarkHeaderTextColor()), new DualColor(podcastParams.getLightDescriptionTextColor(), podcastParams.getDarkDescriptionTextColor()), new DualColor(podcastParams.getLightPlayIconColor(), podcastParams.getDarkPlayIconColor()), new DualColor(podcastParams.getLightQueueIconColor(), podcastParams.getDarkQueueIconColor()), new DualColor(podcastParams.getLightPodcastEpisodeBackgroundColor(), podcastParams.getDarkPodcastEpisodeBackgroundColor()), new DualColor(podcastParams.getLightPodcastImageBackgroundColor(), podcastParams.getDarkPodcastImageBackgroundColor()), new DualColor(podcastParams.getLightLabelTextColor(), podcastParams.getDarkLabelTextColor()), new DualColor(podcastParams.getLightEpisodeNameTextColor(), podcastParams.getDarkEpisodeNameTextColor()), new DualColor(podcastParams.getLightPodcastsLinkTextColor(), podcastParams.getDarkPodcastsLinkTextColor()), podcastParams.getPodcastsLinkText()));
                } else if (part instanceof StartPagePartEmpty) {
                    // Empty parts also carry carousel params, and those params must be present.
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartEmpty) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartEmpty(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartWebContent) {
                    StartPagePartWebContent webContent = (StartPagePartWebContent) part;
                    int id = webContent.id;
                    WebContentStartPageComponentParams webParams = webContent.params;
                    NullChecks.checkNotNullValue(webParams, "params");
                    // Component id, header, description and source URL are required; the tab link
                    // text is optional.
                    String componentId = webParams.component_id;
                    NullChecks.checkNotNullValue(componentId, "component_id");
                    String header = webParams.header;
                    NullChecks.checkNotNullValue(header, "header");
                    String description = webParams.description;
                    NullChecks.checkNotNullValue(description, "description");
                    String layoutName = webParams.layout;
                    // Only the exact string "multiline" gives MULTILINE; "inline", null and every
                    // other value give INLINE.
                    se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode layoutMode = NullChecks.areEqual(layoutName, "inline")
                            ? se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.INLINE
                            : NullChecks.areEqual(layoutName, "multiline")
                            ? se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.MULTILINE
                            : se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.INLINE;
                    // Example: "large" gives large, while "Large" gives xlarge.
                    String size = webParams.size;
                    CarouselSize carouselSize;
                    // Matching is exact and case-sensitive. Null, "Medium" and any other value
                    // fall back to xlarge, the same as an explicit "xlarge".
                    if (size != null) {
                        switch (size) {
                            case "medium":
                                carouselSize = CarouselSize.medium;
                                break;
                            case "xlarge":
                                carouselSize = CarouselSize.xlarge;
                                break;
                            case "large":
                                carouselSize = CarouselSize.large;
                                break;
                            case "small":
                                carouselSize = CarouselSize.small;
                                break;
                            default:
                                carouselSize = CarouselSize.xlarge;
                                break;
                        }
                    } else {
                        carouselSize = CarouselSize.xlarge;
                    }
                    String sourceUrl = webParams.sourceUrl;
                    // sourceUrl is required here, whereas the URL pass above simply skipped web
                    // content without one. Both read the same field.
                    NullChecks.checkNotNullValue(sourceUrl, "sourceUrl");
                    String tabLinkText = webParams.tabLinkText;
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartWebContent(id, new se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams(componentId, header, description, layoutMode, carouselSize, sourceUrl, tabLinkText, new DualColor(webParams.lightBackgroundColor, webParams.darkBackgroundColor), new DualColor(webParams.lightHeaderTextColor, webParams.darkHeaderTextColor), new DualColor(webParams.lightDescriptionTextColor, webParams.darkDescriptionTextColor), new DualColor(webParams.lightCellBackgroundColor, webParams.darkCellBackgroundColor), new DualColor(webParams.lightCellTextColor, webParams.darkCellTextColor), new DualColor(webParams.lightImageBackgroundColor, webParams.darkImageBackgroundColor), new DualColor(webParams.lightTabLinkTextColor, webParams.darkTabLinkTextColor)));
                } else {
                    // A part of any other type is dropped below rather than added as null.
                    domainPart = null;
                }
                if (domainPart != null) {
                    domainParts.add(domainPart);
                }
            }
            // The layout receives its own copy rather than the list built in the loop.
            ArrayList partsCopy = new ArrayList<>(domainParts);
            // The layout type string is passed through unchanged.
            se.synenia.prenly.domain.model.StartPageLayout domainLayout = new se.synenia.prenly.domain.model.StartPageLayout(type, partsCopy);
            // The start page data combines the background pair, the image, the mapped top bar and
            // the layout.
            startPageData = new StartPageData(backgroundColor, backgroundImage, domainTopBar, domainLayout);
        } else {
            startPageData = null;
        }
        Statistics statistics = appConfigTO.getStatistics();
        // Without a statistics block, the shared empty list from above is used. Unrecognised
        // module types are dropped.
        if (statistics != null) {
            // Modules are iterated without a null check, so a statistics block must carry the
            // list.
            Iterable modules = statistics.getModules();
            ArrayList moduleList = new ArrayList<>();
            // From here on emptyList refers to this new list, so domainStatistics below receives
            // the mapped modules.
            emptyList = moduleList;
            for (StatisticsModuleTO moduleTO : (Iterable<StatisticsModuleTO>) modules) {
                Object domainModule;
                // Each known module type builds its own domain module. Config blocks are optional
                // and map to a null config.
                if (moduleTO instanceof PulseStatisticsModule) {
                    PulseStatisticsModule pulseModule = (PulseStatisticsModule) moduleTO;
                    PulseStatisticsModule.Config config = pulseModule.getConfig();
                    se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.Config domainConfig;
                    if (config != null) {
                        String clientId = config.getClientId();
                        String subscriptionName = config.getSubscriptionName();
                        PulseStatisticsModule.ConsentPurposeMapping consentPurposeMapping = config.getConsentPurposeMapping();
                        se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.ConsentPurposeMapping mapping;
                        if (consentPurposeMapping != null) {
                            List<String> analytics = consentPurposeMapping.getAnalytics();
                            List<String> marketing = consentPurposeMapping.getMarketing();
                            List<String> advertisement = consentPurposeMapping.getAdvertisement();
                            List<String> personalization = consentPurposeMapping.getPersonalization();
                            // The four purpose lists are passed in the order analytics, marketing,
                            // advertisement, personalization, each as the same list.
                            mapping = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.ConsentPurposeMapping(analytics, marketing, advertisement, personalization);
                        } else {
                            mapping = null;
                        }
                        domainConfig = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.Config(clientId, subscriptionName, mapping);
                    } else {
                        domainConfig = null;
                    }
                    List<String> eventsToTrack = pulseModule.getEventsToTrack();
                    // A null event list stays null rather than becoming an empty set, so the two
                    // cases remain distinct; duplicate event names collapse to one entry.
                    HashSet eventSet = eventsToTrack != null ? CollectionUtils.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule(domainConfig, eventSet);
                } else if (moduleTO instanceof PrenlyticsStatisticsModule) {
                    PrenlyticsStatisticsModule prenlyticsModule = (PrenlyticsStatisticsModule) moduleTO;
                    PrenlyticsStatisticsModule.Config config = prenlyticsModule.getConfig();
                    se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule.Config domainConfig;
                    if (config != null) {
                        String url = config.getUrl();
                        String apiKey = config.getApiKey();
                        // The batch size and both timeouts are copied unchanged.
                        int maxBatchSize = config.getMaxBatchSize();
                        long visitIdTimeoutSecs = config.getVisitIdTimeoutSecs();
                        long clientIdTimeoutSecs = config.getClientIdTimeoutSecs();
                        domainConfig = new se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule.Config(url, apiKey, maxBatchSize, visitIdTimeoutSecs, clientIdTimeoutSecs);
                    } else {
                        domainConfig = null;
                    }
                    List<String> eventsToTrack = prenlyticsModule.getEventsToTrack();
                    // Same event rule as the Pulse module: null stays null, and duplicates
                    // collapse.
                    HashSet eventSet = eventsToTrack != null ? CollectionUtils.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule(domainConfig, eventSet);
                } else if (moduleTO instanceof KantarSifoStatisticsModule) {
                    List<String> eventsToTrack = ((KantarSifoStatisticsModule) moduleTO).getEventsToTrack();
                    HashSet eventSet = eventsToTrack != null ? CollectionUtils.toHashSet(eventsToTrack) : null;
                    // This module type has no config; only its event set is kept.
                    domainModule = new se.synenia.prenly.domain.reporting.model.KantarSifoStatisticsModule(eventSet);
                } else {
                    domainModule = null;
                }
                if (domainModule != null) {
                    moduleList.add(domainModule);
                }
            }
        }
        // Example: no statistics block gives the shared EMPTY list. A block with only unrecognised
        // module types gives a new, empty list.
        se.synenia.prenly.domain.reporting.model.Statistics domainStatistics = new se.synenia.prenly.domain.reporting.model.Statistics(emptyList);
        // This is what getMediaHost later returns for this edition.
        String mediaHost = appConfigTO.getMediaHost();
        // Only the enabled flag is taken from the premiumAds block.
        boolean premiumAdsEnabled = appConfigTO.getPremiumAds().enabled;
        String accountDeleteUrl = appConfigTO.getSettings().getAccountDeleteUrl();
        AppConfigSettings settings = new AppConfigSettings(accountDeleteUrl);
        // Kept as the raw string; the appRatingAllowed stream interprets it.
        String appRating = appConfigTO.getAppRating();
        boolean titlePageEnabled = appConfigTO.getTitlePage().enabled;
        TitlePage titlePage = new TitlePage(titlePageEnabled);
        ContextToken contextToken = appConfigTO.getContextToken();
        boolean contextTokenEnabled = contextToken.getEnabled();
        String apiUrl = contextToken.getApiUrl();
        // The context token flag and API URL are kept as given.
        se.synenia.prenly.domain.model.ContextToken domainContextToken = new se.synenia.prenly.domain.model.ContextToken(contextTokenEnabled, apiUrl);
        boolean clearWebViewDataOnLogout = appConfigTO.getClearWebViewDataOnLogout();
        // A linear search over the enum entries by JSON value: the first match wins, and when
        // nothing matches, DEFAULT is used.
        Iterator iterator = CollectiveWorkMode.getEntries().iterator();
        // Example: when the transfer object's value equals the jsonValue of the second entry, the
        // loop stops there. A value that matches no entry leaves candidate null, so DEFAULT is
        // used.
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!NullChecks.areEqual(((CollectiveWorkMode) candidate).getJsonValue(), appConfigTO.getCollectiveWorkMode()));
        CollectiveWorkMode collectiveWorkMode = (CollectiveWorkMode) candidate;
        if (collectiveWorkMode == null) {
            collectiveWorkMode = CollectiveWorkMode.DEFAULT;
        }
        UserPreferredTitle userPreferredTitle = appConfigTO.getUserPreferredTitle();
        UserPreferredTitle.DisplayType displayType;
        if (userPreferredTitle != null) {
            displayType = userPreferredTitle.getDisplayType();
        } else {
            displayType = null;
        }
        se.synenia.prenly.domain.model.UserPreferredTitle title;
        // A null userPreferredTitle or display type gives List. GRID also reads showTitleName, and
        // any other type throws.
        if (displayType == null) {
            title = se.synenia.prenly.domain.model.UserPreferredTitle.List.INSTANCE;
        } else {
            switch (displayType) {
                case LIST:
                    title = se.synenia.prenly.domain.model.UserPreferredTitle.List.INSTANCE;
                    break;
                case GRID:
                    // showTitleName is read only for GRID; a LIST display ignores it.
                    boolean showTitleName = userPreferredTitle.getShowTitleName();
                    title = new se.synenia.prenly.domain.model.UserPreferredTitle.Grid(showTitleName);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Only the show-topics flag is taken from the push notification block.
        boolean showTopicsToNewUsers = appConfigTO.getPushNotification().getShowTopicsToNewUsers();
        PushNotification notification = new PushNotification(showTopicsToNewUsers);
        ForceLoginConfiguration forceLoginConfiguration;
        // The API model requires an auth entry, so getAuth() is not null here. The force-login
        // colors are built only when login is required; each color is null when the theme, the
        // definition or the force-login block is absent.
        if (appConfigTO.getAuth().getRequired()) {
            Theme forceLoginTheme = appConfigTO.getTheme();
            Definition forceLoginDefinition;
            ForceLogin forceLogin;
            if (forceLoginTheme != null && (forceLoginDefinition = forceLoginTheme.getDefinition()) != null) {
                forceLogin = forceLoginDefinition.getForceLogin();
            } else {
                forceLogin = null;
            }
            // Each of the ten force-login pairs is built the same way: light first, dark second,
            // and both null when forceLogin is absent.
            String lightBackground = forceLogin != null ? forceLogin.getLightBackgroundColor() : null;
            String darkBackground = forceLogin != null ? forceLogin.getDarkBackgroundColor() : null;
            DualColor background = new DualColor(lightBackground, darkBackground);
            String lightButtonBackground = forceLogin != null ? forceLogin.getLightButtonBackgroundColor() : null;
            String darkButtonBackground = forceLogin != null ? forceLogin.getDarkButtonBackgroundColor() : null;
            DualColor buttonBackground = new DualColor(lightButtonBackground, darkButtonBackground);
            String lightButtonBorder = forceLogin != null ? forceLogin.getLightButtonBorderColor() : null;
            String darkButtonBorder = forceLogin != null ? forceLogin.getDarkButtonBorderColor() : null;
            DualColor buttonBorder = new DualColor(lightButtonBorder, darkButtonBorder);
            String lightButtonText = forceLogin != null ? forceLogin.getLightButtonTextColor() : null;
            String darkButtonTextColor;
            if (forceLogin != null) {
                darkButtonTextColor = forceLogin.getDarkButtonTextColor();
            } else {
                darkButtonTextColor = null;
            }
            DualColor buttonText = new DualColor(lightButtonText, darkButtonTextColor);
            String lightDescriptionText = forceLogin != null ? forceLogin.getLightDescriptionTextColor() : null;
            String darkDescriptionTextColor;
            if (forceLogin != null) {
                darkDescriptionTextColor = forceLogin.getDarkDescriptionTextColor();
            } else {
                darkDescriptionTextColor = null;
            }
            DualColor descriptionText = new DualColor(lightDescriptionText, darkDescriptionTextColor);
            String lightHeadingText = forceLogin != null ? forceLogin.getLightHeadingTextColor() : null;
            String darkHeadingTextColor;
            if (forceLogin != null) {
                darkHeadingTextColor = forceLogin.getDarkHeadingTextColor();
            } else {
                darkHeadingTextColor = null;
            }
            DualColor headingText = new DualColor(lightHeadingText, darkHeadingTextColor);
            String lightLinkText = forceLogin != null ? forceLogin.getLightLinkTextColor() : null;
            String darkLinkTextColor;
            if (forceLogin != null) {
                darkLinkTextColor = forceLogin.getDarkLinkTextColor();
            } else {
                darkLinkTextColor = null;
            }
            DualColor linkText = new DualColor(lightLinkText, darkLinkTextColor);
            String lightSecondaryButtonBackground = forceLogin != null ? forceLogin.getLightSecondaryButtonBackgroundColor() : null;
            String darkSecondaryButtonBackgroundColor;
            if (forceLogin != null) {
                darkSecondaryButtonBackgroundColor = forceLogin.getDarkSecondaryButtonBackgroundColor();
            } else {
                darkSecondaryButtonBackgroundColor = null;
            }
            DualColor secondaryButtonBackground = new DualColor(lightSecondaryButtonBackground, darkSecondaryButtonBackgroundColor);
            String lightSecondaryButtonBorder = forceLogin != null ? forceLogin.getLightSecondaryButtonBorderColor() : null;
            String darkSecondaryButtonBorderColor;
            if (forceLogin != null) {
                darkSecondaryButtonBorderColor = forceLogin.getDarkSecondaryButtonBorderColor();
            } else {
                darkSecondaryButtonBorderColor = null;
            }
            DualColor secondaryButtonBorder = new DualColor(lightSecondaryButtonBorder, darkSecondaryButtonBorderColor);
            String lightSecondaryButtonText = forceLogin != null ? forceLogin.getLightSecondaryButtonTextColor() : null;
            String darkSecondaryButtonText = forceLogin != null ? forceLogin.getDarkSecondaryButtonTextColor() : null;
            DualColor secondaryButtonText = new DualColor(lightSecondaryButtonText, darkSecondaryButtonText);
            // Enabled takes the ten pairs in this order, and any of them may hold nulls.
            forceLoginConfiguration = new ForceLoginConfiguration.Enabled(background, buttonBackground, buttonBorder, buttonText, descriptionText, headingText, linkText,
                    secondaryButtonBackground, secondaryButtonBorder, secondaryButtonText);
        } else {
            // When login is not required, no force-login colours are read and the shared Disabled
            // instance is used.
            forceLoginConfiguration = ForceLoginConfiguration.Disabled.INSTANCE;
        }
        // Locales are passed into AppConfig unchanged.
        List<String> locales = appConfigTO.getLocales();
        Theme podcastTheme = appConfigTO.getTheme();
        Definition podcastDefinition;
        Podcast podcast;
        if (podcastTheme != null && (podcastDefinition = podcastTheme.getDefinition()) != null) {
            podcast = podcastDefinition.getPodcast();
        } else {
            podcast = null;
        }
        PodcastConfiguration podcastConfiguration;
        // Without a podcast theme the default PodcastConfiguration is used. toThemeConfig later
        // reads podcast colours from the AppConfig.
        if (podcast == null) {
            podcastConfiguration = new PodcastConfiguration();
        } else {
            DualColor premiumLabelColor = new DualColor(podcast.getLightPremiumLabelColor(), podcast.getDarkPremiumLabelColor());
            DualColor premiumLabelBackgroundColor = new DualColor(podcast.getLightPremiumLabelBackgroundColor(), podcast.getDarkPremiumLabelBackgroundColor());
            ThemeConfig.PodcastColors colors = new ThemeConfig.PodcastColors(premiumLabelColor, premiumLabelBackgroundColor);
            podcastConfiguration = new PodcastConfiguration(colors);
        }
        Theme buttonTheme = appConfigTO.getTheme();
        Definition buttonDefinition;
        ButtonLinks buttonsLinks;
        if (buttonTheme != null && (buttonDefinition = buttonTheme.getDefinition()) != null) {
            buttonsLinks = buttonDefinition.getButtonsLinks();
        } else {
            buttonsLinks = null;
        }
        ButtonConfiguration buttonConfiguration;
        // Buttons follow the same rule: the default ButtonConfiguration when the block is absent,
        // otherwise two light/dark pairs.
        if (buttonsLinks != null) {
            DualColor buttonBackgroundLinkColor = new DualColor(buttonsLinks.getLightButtonBackgroundLinkColor(), buttonsLinks.getDarkButtonBackgroundLinkColor());
            DualColor buttonTextColor = new DualColor(buttonsLinks.getLightButtonTextColor(), buttonsLinks.getDarkButtonTextColor());
            ThemeConfig.ButtonColors colors = new ThemeConfig.ButtonColors(buttonBackgroundLinkColor, buttonTextColor);
            buttonConfiguration = new ButtonConfiguration(colors);
        } else {
            buttonConfiguration = new ButtonConfiguration();
        }
        // The argument order must match AppConfiguration's constructor exactly. Many neighbouring
        // arguments share a type (boolean, String, DualColor), so a swap still compiles.
        AppConfig appConfiguration = new AppConfig(appBaseUrl, appName, datepickerEarliestDate, domainAuth, domainCmp, favorites, searchEnabled, checksum,
                sharingEnabled, topBarBackgroundColor, topBarTextColor, tabBarSelectedTextColor, tabBarBackgroundColor, domainTabPages, productList, titleIdsWithAds, startPageData, domainStatistics,
                mediaHost, premiumAdsEnabled, settings, titleSingleSelect, appRating, titlePage, domainContextToken, clearWebViewDataOnLogout, collectiveWorkMode,
                true, title, notification, forceLoginConfiguration, locales, podcastConfiguration, buttonConfiguration);
        String json;
        try {
            // Only SerializationException is caught. Any other exception from the storage mapper
            // or the encoder leaves this method; when called from fetchConfiguration, it reaches
            // doOnError there.
            AppConfigurationStorage storage = AppConfigStorageMapper.toStorageModel(appConfiguration);
            json = JsonFormats.standard.encodeToString(AppConfigurationStorage.Companion.serializer(), storage);
        } catch (SerializationException e) {
            // A serialization failure is logged with its exception, and the stored configuration
            // is left as it was.
            ErrorLogger.logException(e);
            // Marks the save as skipped. The API state below is still updated and the
            // configuration is still returned, so the new configuration is used in memory while
            // the store keeps the previous one.
            json = "";
        }
        // The JSON is stored before the new configuration is published below, so an exception from
        // the save leaves the previous state in place.
        if (!json.isEmpty()) {
            // Stamped with the current time and the variant's version code, which isStale
            // compares. It also overwrites a zero save time left by markStale, so the
            // configuration counts as fresh again.
            appConfigStore.saveAppConfigJson(json, System.currentTimeMillis(), appVariantConfiguration.getVersionCode());
        }
        // This is the same state flow that publishToApi writes in the constructor.
        MutableStateFlow<PrenlyApiConfiguration> configState = apiConfigHolder.getApiConfiguration();
        PrenlyApiConfiguration current;
        ApiSettings apiSettings;
        // Retries until no other writer changes configState between the read and compareAndSet.
        // The new value does not depend on current, so each retry only reloads apiSettings, and
        // the stored value pairs the latest apiSettings with this appConfiguration.
        do {
            // current is read only to serve as the expected value of compareAndSet.
            current = configState.getValue();
            apiSettings = apiConfigHolder.getApiSettings();
        } while (!configState.compareAndSet(current, new PrenlyApiConfiguration(apiSettings, appConfiguration)));
        // Sharing is updated only after the configuration has been published.
        appConfigStore.setSharingEnabled(appConfiguration.isSharingEnabled);
        // The returned configuration goes to fetchConfiguration's success handler, which publishes
        // it to editions and homePageStates.
        return appConfiguration;
    }
}
