/*
 * Converts a domain app configuration into its stored form through one entry point,
 * toStorageModel. That method copies plain fields itself and passes each nested part to a private
 * toStorage overload, chosen by the argument's type. Colour pairs become separate light and dark
 * fields. CMP kinds, user preferred title and top bar icon are matched with no fallback branch.
 * Unhandled statistics modules and start page parts return null and are dropped, an unhandled
 * banner target is stored as null, and an unhandled auth kind throws. StartPageMapper and
 * ConsentMapper build some nested pieces, and the object keeps no state between calls.
 */
package unnamed

import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.DidomiCmp
import se.synenia.prenly.domain.consentmanagement.NoCmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.InAppProduct
import se.synenia.prenly.domain.model.LatestIssueParams
import se.synenia.prenly.domain.model.NoAuthModule
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode
import se.synenia.prenly.domain.model.Spid
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.UserPass
import se.synenia.prenly.domain.model.UserPreferredTitle
import se.synenia.prenly.domain.model.startpage.ArticlesParams
import se.synenia.prenly.domain.model.startpage.ComponentHolder
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.StartPagePart
import se.synenia.prenly.domain.model.startpage.StartPagePartArticles
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import se.synenia.prenly.domain.model.startpage.StartPagePartCarousel
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall
import se.synenia.prenly.domain.model.startpage.StartPagePartEmpty
import se.synenia.prenly.domain.model.startpage.StartPagePartHistorical
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.prenly.domain.model.startpage.StartPagePartPodcast
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue
import se.synenia.prenly.domain.model.startpage.StartPagePartText
import se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup
import se.synenia.prenly.domain.model.startpage.StartPagePartWebContent
import se.synenia.prenly.domain.model.startpage.StartPageTopBar
import se.synenia.prenly.domain.model.startpage.TabPage
import se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.banner.BannerParams
import se.synenia.prenly.domain.model.startpage.banner.BannerTarget
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin
import se.synenia.prenly.domain.reporting.model.KantarSifoStatisticsModule
import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule
import se.synenia.prenly.domain.reporting.model.PulseStatisticsModule
import se.synenia.prenly.domain.reporting.model.Statistics
import se.synenia.storage.model.appconfig.AppConfigurationStorage
import se.synenia.storage.model.appconfig.ButtonConfiguration as StoredButtonConfiguration
import se.synenia.storage.model.appconfig.CmpStorageModel
import se.synenia.storage.model.appconfig.ContextToken as StoredContextToken
import se.synenia.storage.model.appconfig.Favorites as StoredFavorites
import se.synenia.storage.model.appconfig.ForceLoginConfiguration as StoredForceLoginConfiguration
import se.synenia.storage.model.appconfig.InAppProduct as StoredInAppProduct
import se.synenia.storage.model.appconfig.PodcastConfiguration as StoredPodcastConfiguration
import se.synenia.storage.model.appconfig.PushNotification as StoredPushNotification
import se.synenia.storage.model.appconfig.Settings as StoredSettings
import se.synenia.storage.model.appconfig.StartPageLayout as StoredStartPageLayout
import se.synenia.storage.model.appconfig.Statistics as StoredStatistics
import se.synenia.storage.model.appconfig.StatisticsModule as StoredStatisticsModule
import se.synenia.storage.model.appconfig.TabPage as StoredTabPage
import se.synenia.storage.model.appconfig.TitlePage as StoredTitlePage
import se.synenia.storage.model.appconfig.UserPreferredTitle as StoredUserPreferredTitle
import se.synenia.storage.model.startpage.ComponentHolder as StoredComponentHolder
import se.synenia.storage.model.startpage.StartPagePart as StoredStartPagePart
import se.synenia.storage.model.startpage.banner.BannerTarget as StoredBannerTarget

/**
 * Converting the domain app configuration into the storage model that is kept on disk; the
 * reverse of AppConfigMapper, so a stored configuration reads back as the one that was stored
 * (apart from fetchedOnline, which reads back false).
 */
object AppConfigStorageMapper {

    /**
     * Builds the whole stored configuration in one constructor call. Nullable sections stay null
     * when absent, and settings is always built, with a null delete URL when settings is missing.
     * Every domain colour pair is split here, so a pair such as topBarBackgroundColor fills two
     * stored fields, its lightColor and its darkColor.
     */
    @JvmStatic
    fun toStorageModel(config: AppConfig): AppConfigurationStorage {
        // Only the Enabled state of the force login setting is stored. Any other state makes this
        // null, so forceLoginConfiguration below is stored as null.
        val forceLogin = config.forceLoginConfiguration as? ForceLoginConfiguration.Enabled
        // The four list casts below (tab pages, in-app products, titlesWithAds, locales) are
        // unchecked. Elements are not checked here, so an element of another type would fail later
        // with a ClassCastException, for example inside map.
        @Suppress("UNCHECKED_CAST")
        return AppConfigurationStorage(
            appBaseUrl = config.appBaseUrl,
            appName = config.appName,
            archiveDatepickerEarliestDate = config.archiveDatepickerEarliestDate,
            auth = config.auth?.let(::toStorage),
            cmp = toStorage(config.cmp),
            favorites = config.favorites?.let { StoredFavorites(it.titlesEnabled) },
            isAppHasIssueSearch = config.isArchiveSearchEnabled,
            startPageArchive = config.homeTabChecksum,
            isSharingEnabled = config.isSharingEnabled,
            topBarLightBackgroundColor = config.topBarBackgroundColor.lightColor,
            topBarDarkBackgroundColor = config.topBarBackgroundColor.darkColor,
            topBarLightTextColor = config.topBarTextColor.lightColor,
            topBarDarkTextColor = config.topBarTextColor.darkColor,
            tabBarLightSelectedTextColor = config.tabBarSelectedTextColor.lightColor,
            tabBarDarkSelectedTextColor = config.tabBarSelectedTextColor.darkColor,
            tabBarLightBackgroundColor = config.tabBarBackgroundColor.lightColor,
            tabBarDarkBackgroundColor = config.tabBarBackgroundColor.darkColor,
            tabPages = (config.tabPages as List<TabPage>).map(::toStorage),
            inAppProducts = (config.inAppProducts as List<InAppProduct>).map {
                // Fields are passed by position, so their order must match the stored product's
                // constructor: name, purchase type, title ids, then the active flag.
                StoredInAppProduct(it.productName, it.purchaseType, it.titleIds, it.active)
            },
            pushNotification = config.pushNotification?.let { StoredPushNotification(it.showTopicsToNewUsers) },
            titlesWithAds = config.titlesWithAds as List<Int>,
            startPage = config.startPage?.let(::toStorage),
            statistics = config.statistics?.let(::toStorage),
            premiumAdsEnabled = config.premiumAdsEnabled,
            mediaHost = config.mediaHost,
            settings = StoredSettings(config.settings?.accountDeleteUrl),
            archiveTitleSingleSelect = config.archiveTitleSingleSelect,
            appRating = config.appRating,
            titlePage = config.titlePage?.let { StoredTitlePage(it.enabled) },
            clearWebViewDataOnLogout = config.clearWebViewDataOnLogout,
            collectiveWorkMode = config.collectiveWorkMode.jsonValue,
            contextToken = config.contextToken?.let { StoredContextToken(it.enabled, it.apiUrl) },
            userPreferredTitle = when (val preferred = config.userPreferredTitle) {
                is UserPreferredTitle.Grid -> StoredUserPreferredTitle(StoredUserPreferredTitle.DisplayType.GRID, preferred.showTitleName)
                // The List choice stores only its display type and passes no showTitleName. The
                // when has no else branch, so a new UserPreferredTitle kind will not compile until
                // it gets a branch here.
                UserPreferredTitle.List -> StoredUserPreferredTitle(StoredUserPreferredTitle.DisplayType.LIST)
            },
            forceLoginConfiguration = forceLogin?.let {
                // Passes twenty positional arguments, ten colours each given as light then dark,
                // in the order the stored constructor expects. Because every argument is a colour
                // value, swapping two of them would still compile, so the order must be kept by
                // hand.
                StoredForceLoginConfiguration(
                    it.backgroundColor.lightColor, it.backgroundColor.darkColor,
                    it.buttonBackgroundColor.lightColor, it.buttonBackgroundColor.darkColor,
                    it.buttonBorderColor.lightColor, it.buttonBorderColor.darkColor,
                    it.buttonTextColor.lightColor, it.buttonTextColor.darkColor,
                    it.descriptionTextColor.lightColor, it.descriptionTextColor.darkColor,
                    it.headingTextColor.lightColor, it.headingTextColor.darkColor,
                    it.linkTextColor.lightColor, it.linkTextColor.darkColor,
                    it.secondaryButtonBackgroundColor.lightColor, it.secondaryButtonBackgroundColor.darkColor,
                    it.secondaryButtonBorderColor.lightColor, it.secondaryButtonBorderColor.darkColor,
                    it.secondaryButtonTextColor.lightColor, it.secondaryButtonTextColor.darkColor,
                )
            },
            locales = config.locales as List<String>,
            podcastConfiguration = config.podcastConfiguration?.colors?.let {
                // Built only when podcastConfiguration and its colors are both present. A podcast
                // configuration without colors is stored as null. Two colours follow, each as
                // light then dark.
                StoredPodcastConfiguration(
                    it.premiumLabelColor.lightColor, it.premiumLabelColor.darkColor,
                    it.premiumLabelBackgroundColor.lightColor, it.premiumLabelBackgroundColor.darkColor,
                )
            },
            buttonConfiguration = config.buttonConfiguration?.colors?.let {
                // Like the podcast colours, this is stored only when a button configuration has
                // colors, as background then text, each light then dark.
                StoredButtonConfiguration(
                    it.backgroundColor.lightColor, it.backgroundColor.darkColor,
                    it.textColor.lightColor, it.textColor.darkColor,
                )
            },
        )
    }

    /**
     * Each auth kind keeps its enabled, showLogin and required flags in that order, and the OAuth2
     * and Spid kinds also keep their config. An Auth subtype not listed here throws
     * NoWhenBranchMatchedException, which aborts the whole toStorageModel call.
     */
    private fun toStorage(auth: Auth): se.synenia.storage.model.appconfig.Auth = when (auth) {
        is OAuth2AuthorizationCode -> se.synenia.storage.model.appconfig.OAuth2AuthorizationCode(
            auth.enabled, auth.showLogin, auth.required,
            auth.config?.let {
                // A null config stays null. Otherwise the external logout URL is stored with the
                // OAuth2 endpoint, client id and scope.
                se.synenia.storage.model.appconfig.OAuth2AuthorizationCode.Config(
                    it.externalLogoutUrl,
                    se.synenia.storage.model.appconfig.OAuth2AuthorizationCode.Oauth2(
                        it.oauth2.authorizationEndpoint, it.oauth2.clientId, it.oauth2.scope
                    ),
                )
            },
        )
        is Spid -> se.synenia.storage.model.appconfig.Spid(
            auth.enabled, auth.showLogin, auth.required,
            auth.config?.let {
                // Keeps the Spid API environment and both OAuth2 client ids: the public one first,
                // then the server one.
                se.synenia.storage.model.appconfig.Spid.Config(
                    it.apiEnvironment,
                    se.synenia.storage.model.appconfig.Spid.Oauth2(it.oauth2.publicClientId, it.oauth2.serverClientId),
                )
            },
        )
        is UserPass -> se.synenia.storage.model.appconfig.UserPass(auth.enabled, auth.showLogin, auth.required)
        is NoAuthModule -> se.synenia.storage.model.appconfig.NoAuthModule(auth.enabled, auth.showLogin, auth.required)
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Every stored CMP carries the same featureByPurpose and versionHash. Only the config differs
     * per kind, and NoCmp has no config.
     */
    private fun toStorage(cmp: Cmp): CmpStorageModel {
        // Converted once before the when and shared by every branch, so each stored CMP kind gets
        // the same mapped feature table.
        val featureByPurpose = ConsentMapper.toStorage(cmp.featureByPurpose)
        // There is no else branch, so adding a Cmp kind fails to compile until it is mapped here.
        return when (cmp) {
            is PrenlyCmp -> se.synenia.storage.model.appconfig.PrenlyCmp(
                featureByPurpose, cmp.versionHash,
                se.synenia.storage.model.appconfig.PrenlyCmp.Config(
                    se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTexts(
                        cmp.config.texts.introduction.let {
                            // Introduction and custom settings share one stored text component
                            // type: a heading plus an HTML description.
                            se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml)
                        },
                        cmp.config.texts.customSettings.let {
                            // Same shape as the introduction above, taken from the custom settings
                            // texts.
                            se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml)
                        },
                        cmp.config.texts.purposes.map {
                            // Keeps the purposes list in its order, with each purpose's id,
                            // heading and HTML description. An empty list is stored as empty.
                            se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyPurposesTO(it.id, it.heading, it.descriptionHtml)
                        },
                    ),
                    cmp.config.consentExpiresIn,
                    cmp.config.fullyRejectedConsentExpiresIn,
                ),
            )
            is DidomiCmp -> se.synenia.storage.model.appconfig.DidomiCmp(
                featureByPurpose, cmp.versionHash,
                se.synenia.storage.model.appconfig.DidomiCmp.Config(
                    cmp.config.apiKey,
                    cmp.config.noticeId,
                    se.synenia.storage.model.appconfig.DidomiCmp.PurposeIds(
                        cmp.config.purposeIds[Cmp.Purpose.FUNCTIONAL],
                        cmp.config.purposeIds[Cmp.Purpose.ANALYTICAL],
                        cmp.config.purposeIds[Cmp.Purpose.MARKETING],
                    ),
                    ConsentMapper.toStorageFeatureMap(cmp.config.vendorIdsByFeature),
                ),
            )
            is SourcepointCmp -> se.synenia.storage.model.appconfig.SourcepointCmp(
                featureByPurpose, cmp.versionHash,
                se.synenia.storage.model.appconfig.SourcepointCmp.Config(
                    cmp.config.accountId,
                    cmp.config.propertyId,
                    cmp.config.propertyName,
                    cmp.config.privacyManagerId,
                    se.synenia.storage.model.appconfig.SourcepointCmp.PurposeIds(
                        cmp.config.purposeIds[Cmp.Purpose.FUNCTIONAL],
                        cmp.config.purposeIds[Cmp.Purpose.ANALYTICAL],
                        cmp.config.purposeIds[Cmp.Purpose.MARKETING],
                    ),
                ),
            )
            is UsercentricsCmp -> se.synenia.storage.model.appconfig.UsercentricsCmp(
                featureByPurpose, cmp.versionHash,
                se.synenia.storage.model.appconfig.UsercentricsCmp.Config(
                    cmp.config.settingsId,
                    ConsentMapper.toStorageFeatureMap(cmp.config.serviceIdsByFeature),
                ),
            )
            is NoCmp -> se.synenia.storage.model.appconfig.NoCmp(featureByPurpose, cmp.versionHash)
        }
    }

    /**
     * The tab type is matched by constant name through valueOf, so a domain constant with no
     * storage constant of the same name throws IllegalArgumentException. Predefined icons are
     * converted directly. Custom icons keep their name and also store a converted fallback icon.
     */
    private fun toStorage(tabPage: TabPage): StoredTabPage =
        StoredTabPage(
            name = tabPage.name,
            type = StoredTabPage.TabPageType.valueOf(tabPage.type.name),
            icon = when (val icon = tabPage.icon) {
                is TabPage.Icon.Predefined -> StartPageMapper.toTabIconPredefined(icon)
                is TabPage.Icon.Custom -> StoredTabPage.Icon.Custom(icon.name, StartPageMapper.toTabIconPredefined(icon.fallbackIcon))
            },
            customTabProperties = tabPage.customTabProperties?.let {
                // Stored only when the tab has custom properties: the URL, extra HTTP headers, the
                // browser navigator flag and the JS bridge flag.
                StoredTabPage.CustomTabProperties(it.url, it.extraHttpHeaders, it.showBrowserNavigator, it.enableJsBridge)
            },
        )

    /**
     * Each module kind becomes its stored counterpart, and unhandled kinds give null, which
     * mapNotNull removes. For example, four modules with one of an unlisted kind store three, in
     * their original order. The cast to StoredStatisticsModule? gives the when one common type.
     * eventsToTrack is copied with toList and stays null when absent.
     */
    private fun toStorage(statistics: Statistics): StoredStatistics =
        StoredStatistics(statistics.modules.mapNotNull { module ->
            when (module) {
                is PulseStatisticsModule -> se.synenia.storage.model.appconfig.PulseStatisticsModule(
                    module.config?.let { config ->
                        se.synenia.storage.model.appconfig.PulseStatisticsModule.Config(
                            config.clientId,
                            config.subscriptionName,
                            config.consentPurposeMapping?.let {
                                // Keeps the four consent flags in their positional order:
                                // analytics, marketing, advertisement, personalization.
                                se.synenia.storage.model.appconfig.PulseStatisticsModule.ConsentPurposeMapping(
                                    it.analytics, it.marketing, it.advertisement, it.personalization
                                )
                            },
                        )
                    },
                    module.eventsToTrack?.toList(),
                )
                is PrenlyticsStatisticsModule -> se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule(
                    module.config?.let {
                        // Five positional values. The two timeouts sit next to each other, so
                        // visit id must come before client id to match the stored constructor.
                        se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule.Config(
                            it.url, it.apiKey, it.maxBatchSize, it.visitIdTimeoutSecs, it.clientIdTimeoutSecs
                        )
                    },
                    module.eventsToTrack?.toList(),
                )
                is KantarSifoStatisticsModule -> se.synenia.storage.model.appconfig.KantarSifoStatisticsModule(module.eventsToTrack?.toList())
                else -> null
            } as StoredStatisticsModule?
        })

    /**
     * The background colour is split into light and dark fields. A missing top bar or layout is
     * stored as null. Layout parts that cannot be stored are dropped by mapNotNull, so a layout of
     * five parts with one unhandled kind stores four.
     */
    private fun toStorage(startPage: StartPageData): se.synenia.storage.model.appconfig.StartPageData =
        se.synenia.storage.model.appconfig.StartPageData(
            lightBackgroundColor = startPage.backgroundColor.lightColor,
            darkBackgroundColor = startPage.backgroundColor.darkColor,
            backgroundImage = startPage.backgroundImage,
            topBar = startPage.topBar?.let(::toStorage),
            layout = startPage.layout?.let { StoredStartPageLayout(it.type, it.parts.mapNotNull(::toStorage)) },
        )

    /**
     * Arguments are positional, in this order: background light and dark, the two images, text
     * light and dark, then the hidden flag and the icon.
     */
    private fun toStorage(topBar: StartPageTopBar): se.synenia.storage.model.startpage.StartPageTopBar =
        se.synenia.storage.model.startpage.StartPageTopBar(
            topBar.backgroundColor.lightColor, topBar.backgroundColor.darkColor,
            topBar.lightImage, topBar.darkImage,
            topBar.textColor.lightColor, topBar.textColor.darkColor,
            topBar.hidden,
            when (topBar.userPreferredTitleIcon) {
                // The icon is matched without an else branch, so a new domain icon constant needs
                // a matching branch before this compiles.
                StartPageTopBar.UserPreferredTitleIcon.Random -> se.synenia.storage.model.startpage.StartPageTopBar.UserPreferredTitleIcon.Random
                // The Newspaper icon maps to the storage constant of the same name.
                StartPageTopBar.UserPreferredTitleIcon.Newspaper -> se.synenia.storage.model.startpage.StartPageTopBar.UserPreferredTitleIcon.Newspaper
            },
        )

    /** Null for a part kind that is not stored. */
    private fun toStorage(part: StartPagePart): StoredStartPagePart? = when (part) {
        is StartPagePartArticles -> se.synenia.storage.model.startpage.StartPagePartArticles(part.id, part.params?.let(::toStorage))
        is StartPagePartLatestIssueHeader -> se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader(part.params?.let(::toStorage))
        is StartPagePartSingleIssue -> se.synenia.storage.model.startpage.StartPagePartSingleIssue(part.params?.let(::toStorage))
        is StartPagePartBanner -> se.synenia.storage.model.startpage.StartPagePartBanner(part.params?.let(::toStorage))
        is StartPagePartText -> se.synenia.storage.model.startpage.StartPagePartText(part.params?.let(::toStorage))
        is StartPagePartPodcast -> se.synenia.storage.model.startpage.StartPagePartPodcast(part.id, part.params?.let(::toStorage))
        is StartPagePartCarousel -> se.synenia.storage.model.startpage.StartPagePartCarousel(part.id, part.params?.let(StartPageMapper::toCarouselParams))
        is StartPagePartCarouselLarge -> se.synenia.storage.model.startpage.StartPagePartCarouselLarge(part.params?.let(StartPageMapper::toCarouselParams))
        is StartPagePartCarouselMedium -> se.synenia.storage.model.startpage.StartPagePartCarouselMedium(part.params?.let(StartPageMapper::toCarouselParams))
        is StartPagePartCarouselSmall -> se.synenia.storage.model.startpage.StartPagePartCarouselSmall(part.params?.let(StartPageMapper::toCarouselParams))
        is StartPagePartHistorical -> se.synenia.storage.model.startpage.StartPagePartHistorical(part.params?.let(StartPageMapper::toCarouselParams))
        is StartPagePartTitleGroup -> se.synenia.storage.model.startpage.StartPagePartTitleGroup(part.id, part.params?.let(::toStorage))
        is StartPagePartWebContent -> se.synenia.storage.model.startpage.StartPagePartWebContent(part.id, toStorage(part.params))
        is StartPagePartEmpty -> se.synenia.storage.model.startpage.StartPagePartEmpty(part.params?.let(StartPageMapper::toCarouselParams))
        else -> null
    }

    /**
     * Every colour pair is split into light and dark fields. Parameter names such as _titles are
     * the stored class's own names.
     */
    private fun toStorage(params: ArticlesParams) = se.synenia.storage.model.startpage.ArticlesParams(
        header = params.header,
        description = params.description,
        _titles = params.titles,
        issueId = params.issueId,
        _showAudioPlayAll = params.showAudioPlayAll,
        _showAudioPlayAndQueue = params.showAudioPlayAndQueue,
        lightBackgroundColor = params.backgroundColor.lightColor,
        darkBackgroundColor = params.backgroundColor.darkColor,
        lightArticleBackgroundColor = params.articleBackgroundColor.lightColor,
        darkArticleBackgroundColor = params.articleBackgroundColor.darkColor,
        lightArticleImageBackgroundColor = params.articleImageBackgroundColor.lightColor,
        darkArticleImageBackgroundColor = params.articleImageBackgroundColor.darkColor,
        lightHeaderTextColor = params.headerTextColor.lightColor,
        darkHeaderTextColor = params.headerTextColor.darkColor,
        lightDescriptionTextColor = params.descriptionTextColor.lightColor,
        darkDescriptionTextColor = params.descriptionTextColor.darkColor,
        lightArticleLabelTextColor = params.articleLabelTextColor.lightColor,
        darkArticleLabelTextColor = params.articleLabelTextColor.darkColor,
        lightArticleHeadingTextColor = params.articleHeadingTextColor.lightColor,
        darkArticleHeadingTextColor = params.articleHeadingTextColor.darkColor,
        lightArticleExcerptTextColor = params.articleExcerptTextColor.lightColor,
        darkArticleExcerptTextColor = params.articleExcerptTextColor.darkColor,
        lightPlayAllButtonTextColor = params.playAllButtonTextColor.lightColor,
        darkPlayAllButtonTextColor = params.playAllButtonTextColor.darkColor,
        lightPlayIconColor = params.playIconColor.lightColor,
        darkPlayIconColor = params.playIconColor.darkColor,
        lightQueueIconColor = params.queueIconColor.lightColor,
        darkQueueIconColor = params.queueIconColor.darkColor,
    )

    /**
     * The stored type for latest issue parameters lives in the appconfig storage package, unlike
     * the other start page parameters, which live in the startpage package.
     */
    private fun toStorage(params: LatestIssueParams) = se.synenia.storage.model.appconfig.LatestIssueParams(
        header = params.header,
        subheader = params.subheader,
        titles = params.titles,
        issueId = params.issueId,
        logotype = params.logotype,
        lightBackgroundColor = params.backgroundColor.lightColor,
        darkBackgroundColor = params.backgroundColor.darkColor,
        lightDescriptionBackgroundColor = params.descriptionBackgroundColor.lightColor,
        darkDescriptionBackgroundColor = params.descriptionBackgroundColor.darkColor,
        lightPrimaryTextColor = params.primaryTextColor.lightColor,
        darkPrimaryTextColor = params.primaryTextColor.darkColor,
        lightSecondaryTextColor = params.secondaryTextColor.lightColor,
        darkSecondaryTextColor = params.secondaryTextColor.darkColor,
        lightButtonBackgroundColor = params.buttonBackgroundColor.lightColor,
        darkButtonBackgroundColor = params.buttonBackgroundColor.darkColor,
        lightButtonTextColor = params.buttonTextColor.lightColor,
        darkButtonTextColor = params.buttonTextColor.darkColor,
        buttonText = params.buttonText,
        showIssueDownloadButton = params.showIssueDownloadButton,
    )

    /**
     * Copies the issue reference and texts, then splits the five colour pairs into light and dark
     * fields.
     */
    private fun toStorage(params: SingleIssueStartPageComponentParams) = se.synenia.storage.model.startpage.SingleIssueStartPageComponentParams(
        titles = params.titles,
        issueId = params.issueId,
        header = params.header,
        subHeader = params.subHeader,
        lightBackgroundColor = params.backgroundColor.lightColor,
        darkBackgroundColor = params.backgroundColor.darkColor,
        lightHeaderTextColor = params.headerTextColor.lightColor,
        darkHeaderTextColor = params.headerTextColor.darkColor,
        lightSubheaderTextColor = params.subheaderTextColor.lightColor,
        darkSubheaderTextColor = params.subheaderTextColor.darkColor,
        lightBodyTextColor = params.bodyTextColor.lightColor,
        darkBodyTextColor = params.bodyTextColor.darkColor,
        lightButtonColor = params.buttonColor.lightColor,
        darkButtonColor = params.buttonColor.darkColor,
        showIssueDownloadButton = params.showIssueDownloadButton,
    )

    /**
     * The unchecked casts tell the compiler that StartPageMapper's banner image lists hold stored
     * images. darkImages and target stay null when absent, and lightImages is always converted.
     */
    @Suppress("UNCHECKED_CAST")
    private fun toStorage(params: BannerParams) = se.synenia.storage.model.startpage.banner.BannerParams(
        lightImages = StartPageMapper.toBannerImages(params.lightImages) as List<se.synenia.storage.model.startpage.BannerImage>,
        darkImages = params.darkImages?.let { StartPageMapper.toBannerImages(it) as List<se.synenia.storage.model.startpage.BannerImage> },
        target = params.target?.let(::toStorage),
        altText = params.altText,
    )

    /**
     * Each target keeps its data's fields and reads them with safe calls, so a target with null
     * data stores nulls. Login and Empty are single objects. An unlisted kind gives null, and the
     * banner is then stored with no target.
     */
    private fun toStorage(target: BannerTarget): StoredBannerTarget? = when (target) {
        is BannerTargetIssue -> se.synenia.storage.model.startpage.banner.BannerTargetIssue(
            se.synenia.storage.model.startpage.banner.BannerTargetIssue.BannerTargetIssueData(target.data?.title, target.data?.issue)
        )
        is BannerTargetLink -> se.synenia.storage.model.startpage.banner.BannerTargetLink(
            se.synenia.storage.model.startpage.banner.BannerTargetLink.BannerTargetLinkData(target.data?.url)
        )
        is BannerTargetApp -> se.synenia.storage.model.startpage.banner.BannerTargetApp(
            se.synenia.storage.model.startpage.banner.BannerTargetAppData(target.data?.appId)
        )
        // Matched by equality with the object, not with is, because Login carries no data.
        BannerTargetLogin -> se.synenia.storage.model.startpage.banner.BannerTargetLogin
        // Empty maps to the stored Empty object.
        BannerTargetEmpty -> se.synenia.storage.model.startpage.banner.BannerTargetEmpty
        else -> null
    }

    /**
     * The alignment is matched by constant name, so the storage enum needs a constant of the same
     * name or valueOf throws IllegalArgumentException.
     */
    private fun toStorage(params: TextStartPageComponentParams) = se.synenia.storage.model.startpage.TextStartPageComponentParams(
        header = params.header,
        body = params.body,
        alignment = se.synenia.storage.model.startpage.TextStartPageComponentParams.TextAlignment.valueOf(params.alignment.name),
        lightBackgroundColor = params.backgroundColor.lightColor,
        darkBackgroundColor = params.backgroundColor.darkColor,
        lightHeaderTextColor = params.headerTextColor.lightColor,
        darkHeaderTextColor = params.headerTextColor.darkColor,
        lightBodyTextColor = params.bodyTextColor.lightColor,
        darkBodyTextColor = params.bodyTextColor.darkColor,
        lightLinkTextColor = params.linkTextColor.lightColor,
        darkLinkTextColor = params.linkTextColor.darkColor,
    )

    /**
     * Copies the channel ids, sort order, episode limit and included elements, then splits eleven
     * colour pairs into light and dark fields.
     */
    private fun toStorage(params: PodcastStartPageComponentParams) = se.synenia.storage.model.startpage.PodcastStartPageComponentParams(
        header = params.header,
        description = params.description,
        podcastChannelIds = params.podcastChannelIds,
        sortOrder = params.sortOrder,
        episodesLimit = params.episodesLimit,
        includeElements = params.includeElements,
        lightBackgroundColor = params.backgroundColor.lightColor,
        darkBackgroundColor = params.backgroundColor.darkColor,
        lightHeaderTextColor = params.headerTextColor.lightColor,
        darkHeaderTextColor = params.headerTextColor.darkColor,
        lightDescriptionTextColor = params.descriptionTextColor.lightColor,
        darkDescriptionTextColor = params.descriptionTextColor.darkColor,
        lightPlayIconColor = params.playIconColor.lightColor,
        darkPlayIconColor = params.playIconColor.darkColor,
        lightQueueIconColor = params.queueIconColor.lightColor,
        darkQueueIconColor = params.queueIconColor.darkColor,
        lightPodcastEpisodeBackgroundColor = params.podcastEpisodeBackgroundColor.lightColor,
        darkPodcastEpisodeBackgroundColor = params.podcastEpisodeBackgroundColor.darkColor,
        lightPodcastImageBackgroundColor = params.podcastImageBackgroundColor.lightColor,
        darkPodcastImageBackgroundColor = params.podcastImageBackgroundColor.darkColor,
        lightLabelTextColor = params.labelTextColor.lightColor,
        darkLabelTextColor = params.labelTextColor.darkColor,
        lightEpisodeNameTextColor = params.episodeNameTextColor.lightColor,
        darkEpisodeNameTextColor = params.episodeNameTextColor.darkColor,
        lightPodcastsLinkTextColor = params.podcastsLinkTextColor.lightColor,
        darkPodcastsLinkTextColor = params.podcastsLinkTextColor.darkColor,
        podcastsLinkText = params.podcastsLinkText,
    )

    /**
     * The spacing and group types are copied as they are. Each component holder is converted only
     * when present, and a missing one stays null.
     */
    private fun toStorage(params: TitleGroupStartPageComponentParams) = se.synenia.storage.model.startpage.TitleGroupStartPageComponentParams(
        internalSpacing = params.internalSpacing,
        externalSpacing = params.externalSpacing,
        groupTypes = params.groupTypes,
        primaryComponent = params.primaryComponent?.let(::toStorage),
        secondaryComponent = params.secondaryComponent?.let(::toStorage),
    )

    /**
     * Forwards only the holder's name and params to the stored holder's of factory.
     */
    private fun toStorage(holder: ComponentHolder): StoredComponentHolder = StoredComponentHolder.of(holder.name, holder.params)

    /**
     * Layout and size are both matched by constant name through valueOf, and size goes to the
     * shared CarouselSize enum. A name missing on the storage side throws
     * IllegalArgumentException.
     */
    private fun toStorage(params: WebContentStartPageComponentParams) = se.synenia.storage.model.startpage.WebContentStartPageComponentParams(
        componentId = params.componentId,
        header = params.header,
        description = params.description,
        layout = se.synenia.storage.model.startpage.WebContentStartPageComponentParams.LayoutMode.valueOf(params.layout.name),
        size = se.synenia.storage.model.startpage.CarouselSize.valueOf(params.size.name),
        sourceUrl = params.sourceUrl,
        tabLinkText = params.tabLinkText,
        lightBackgroundColor = params.backgroundColor.lightColor,
        darkBackgroundColor = params.backgroundColor.darkColor,
        lightHeaderTextColor = params.headerTextColor.lightColor,
        darkHeaderTextColor = params.headerTextColor.darkColor,
        lightDescriptionTextColor = params.descriptionTextColor.lightColor,
        darkDescriptionTextColor = params.descriptionTextColor.darkColor,
        lightCellBackgroundColor = params.cellBackgroundColor.lightColor,
        darkCellBackgroundColor = params.cellBackgroundColor.darkColor,
        lightCellTextColor = params.cellTextColor.lightColor,
        darkCellTextColor = params.cellTextColor.darkColor,
        lightImageBackgroundColor = params.imageBackgroundColor.lightColor,
        darkImageBackgroundColor = params.imageBackgroundColor.darkColor,
        lightTabLinkTextColor = params.tabLinkTextColor.lightColor,
        darkTabLinkTextColor = params.tabLinkTextColor.darkColor,
    )

}
