/*
 * Holds integer ids for color resources as public static final int fields, one field per named
 * color: screen-role names such as alertBackground sit beside palette names such as blue_400 and
 * zinc_900. There are no methods and no instance state, so callers read the fields directly. Some
 * fields get their literal where they are declared, which makes them compile-time constants.
 * Others are blank finals that the static initializer at the end assigns once, so reading one of
 * them initializes the class and its value is not copied into the caller. Within a block such as
 * the alert or article page fields, the ids rise one by one in declaration order, and the static
 * initializer supplies the ids that fall between the inline ones.
 */
package unnamed;

/**
 * Color resource ids.
 */
public abstract class ColorResources {

    /**
     * A literal initializer makes this field a constant variable, so javac copies 2131099677 into
     * every class that reads it. If the value changes here, those classes must be recompiled or
     * they keep the old number. Reading a constant like this also does not trigger initialization
     * of ColorResources.
     */
    public static final int activityIndicatorColor = 2131099677;
    /**
     * This is a blank final with no initializer here, so it is not a constant expression. It
     * cannot serve as a switch case label or an annotation value, and the first read runs the
     * static block, which sets it to 2131099678. That value fits between activityIndicatorColor
     * (2131099677) and alertBackgroundDimArea (2131099679).
     */
    public static final int alertBackground;
    public static final int alertBackgroundDimArea = 2131099679;
    /**
     * The alert fields run without a break from 2131099678 to 2131099697, one id per field in
     * declaration order. The inline literals and the static-block assignments interleave to keep
     * that run unbroken.
     */
    public static final int alertBodyText = 2131099680;
    public static final int alertButtonActivityIndicator = 2131099681;
    public static final int alertButtonFocusInnerBorder = 2131099682;
    public static final int alertDismissButton = 2131099683;
    public static final int alertErrorBorder = 2131099684;
    public static final int alertErrorText = 2131099685;
    /**
     * Assigned 2131099686 in the static block, between alertErrorText (2131099685) and
     * alertIAPPrivacyPolicy (2131099687).
     */
    public static final int alertHeadlineText;
    public static final int alertIAPPrivacyPolicy = 2131099687;
    public static final int alertIAPRestorePurchases = 2131099688;
    public static final int alertIAPTermsOfUse = 2131099689;
    public static final int alertInvertedButtonBackground = 2131099690;
    public static final int alertInvertedButtonBorder = 2131099691;
    public static final int alertInvertedButtonText = 2131099692;
    public static final int alertLoginPasswordVisibilityButton = 2131099693;
    public static final int alertLoginTextFieldBorder = 2131099694;
    /**
     * This field and alertNormalButtonText take 2131099695 and 2131099696 from the static block.
     * Both are blank finals, unlike the inverted-button fields just above them, which are
     * constants.
     */
    public static final int alertNormalButtonBackground;
    public static final int alertNormalButtonText;
    public static final int alertSecondaryBackground = 2131099697;
    /**
     * The palette pair amber_500 and amber_500_A10 hold consecutive ids, 2131099698 and
     * 2131099699. Like the other palette names in this class they are inline constants.
     */
    public static final int amber_500 = 2131099698;
    public static final int amber_500_A10 = 2131099699;
    /**
     * The archive fields start at 2131099702 and climb by one per field through
     * archivePageSearchResultText at 2131099723. Two filter text fields inside that run are blank
     * finals.
     */
    public static final int archiveMyContentPageCountText = 2131099702;
    public static final int archiveMyContentPageSortLabel = 2131099703;
    public static final int archiveMyContentPageSortValue = 2131099704;
    public static final int archivePageActivityIndicator = 2131099705;
    public static final int archivePageBackground = 2131099706;
    public static final int archivePageFilterBackground = 2131099707;
    public static final int archivePageFilterClearIcon = 2131099708;
    /**
     * Set to 2131099709 in the static block, between archivePageFilterClearIcon (2131099708) and
     * archivePageFilterItemBackground (2131099710).
     */
    public static final int archivePageFilterClearText;
    public static final int archivePageFilterItemBackground = 2131099710;
    public static final int archivePageFilterItemBorder = 2131099711;
    public static final int archivePageFilterSeparator = 2131099712;
    /**
     * Set to 2131099713 in the static block, filling the place between archivePageFilterSeparator
     * (2131099712) and archivePageSearchBarBackground (2131099714).
     */
    public static final int archivePageFilterValueText;
    public static final int archivePageSearchBarBackground = 2131099714;
    public static final int archivePageSearchBarClearButton = 2131099715;
    public static final int archivePageSearchBarCursor = 2131099716;
    public static final int archivePageSearchBarIcon = 2131099717;
    public static final int archivePageSearchBarPlaceholderText = 2131099718;
    public static final int archivePageSearchBarText = 2131099719;
    public static final int archivePageSearchResultBackground = 2131099720;
    public static final int archivePageSearchResultFooterText = 2131099721;
    public static final int archivePageSearchResultInfoText = 2131099722;
    public static final int archivePageSearchResultText = 2131099723;
    /**
     * The Inverted, Normal and Sepia article page groups each declare sixteen fields with the same
     * sixteen suffixes in the same order. Inverted covers 2131099724 to 2131099739, Normal
     * 2131099740 to 2131099755 and Sepia 2131099756 to 2131099771. Matching suffixes therefore sit
     * 16 apart; for example, the Background fields are 2131099726, 2131099742 and 2131099758. That
     * spacing comes only from the literals written here.
     */
    public static final int articlePageInvertedAccent;
    public static final int articlePageInvertedAccentComplementary;
    public static final int articlePageInvertedBackground;
    public static final int articlePageInvertedBarBackground;
    public static final int articlePageInvertedCellSelectedBackground;
    public static final int articlePageInvertedDialogBackground;
    /**
     * In each of the three theme groups, only DialogDisabledView and PopupViewBorder are inline
     * constants. The other fourteen members are blank finals assigned in the static block, so
     * these two behave differently when used as case labels or annotation values.
     */
    public static final int articlePageInvertedDialogDisabledView = 2131099730;
    public static final int articlePageInvertedForeground;
    public static final int articlePageInvertedHighlightDefault;
    public static final int articlePageInvertedPartFragmentBackground;
    public static final int articlePageInvertedPopupViewBackground;
    /**
     * This constant, 2131099735, sits between articlePageInvertedPopupViewBackground (2131099734)
     * and articlePageInvertedPopupViewForeground (2131099736), both of which are assigned in the
     * static block.
     */
    public static final int articlePageInvertedPopupViewBorder = 2131099735;
    public static final int articlePageInvertedPopupViewForeground;
    public static final int articlePageInvertedPopupViewSeparator;
    public static final int articlePageInvertedSeparator;
    public static final int articlePageInvertedSubtitle;
    /**
     * The Normal group repeats the Inverted suffixes at ids 16 higher. For example,
     * articlePageInvertedAccent is 2131099724 and articlePageNormalAccent is 2131099740.
     */
    public static final int articlePageNormalAccent;
    public static final int articlePageNormalAccentComplementary;
    public static final int articlePageNormalBackground;
    public static final int articlePageNormalBarBackground;
    public static final int articlePageNormalCellSelectedBackground;
    public static final int articlePageNormalDialogBackground;
    /**
     * Like its Inverted counterpart at 2131099730, this DialogDisabledView field is an inline
     * constant. Its value is 2131099746.
     */
    public static final int articlePageNormalDialogDisabledView = 2131099746;
    public static final int articlePageNormalForeground;
    public static final int articlePageNormalHighlightDefault;
    public static final int articlePageNormalPartFragmentBackground;
    public static final int articlePageNormalPopupViewBackground;
    public static final int articlePageNormalPopupViewBorder = 2131099751;
    public static final int articlePageNormalPopupViewForeground;
    public static final int articlePageNormalPopupViewSeparator;
    public static final int articlePageNormalSeparator;
    public static final int articlePageNormalSubtitle;
    /**
     * The Sepia group repeats the suffixes again at ids 32 above Inverted. articlePageSepiaAccent
     * is 2131099756, compared with 2131099724 for Inverted.
     */
    public static final int articlePageSepiaAccent;
    public static final int articlePageSepiaAccentComplementary;
    public static final int articlePageSepiaBackground;
    public static final int articlePageSepiaBarBackground;
    public static final int articlePageSepiaCellSelectedBackground;
    public static final int articlePageSepiaDialogBackground;
    public static final int articlePageSepiaDialogDisabledView = 2131099762;
    public static final int articlePageSepiaForeground;
    public static final int articlePageSepiaHighlightDefault;
    public static final int articlePageSepiaPartFragmentBackground;
    public static final int articlePageSepiaPopupViewBackground;
    public static final int articlePageSepiaPopupViewBorder = 2131099767;
    public static final int articlePageSepiaPopupViewForeground;
    public static final int articlePageSepiaPopupViewSeparator;
    public static final int articlePageSepiaSeparator;
    public static final int articlePageSepiaSubtitle;
    /**
     * These reader fields continue the count directly after articlePageSepiaSubtitle (2131099771),
     * running from 2131099772 to 2131099776. All of them are inline constants.
     */
    public static final int articleReaderPageIndicatorSelected = 2131099772;
    public static final int articleReaderTextOptionsBorderColor = 2131099773;
    public static final int articleReaderTextOptionsShadowColor = 2131099774;
    public static final int articleReaderWordHighlightBackground = 2131099775;
    public static final int articleReaderWordHighlightText = 2131099776;
    /**
     * The automatic deletion fields (2131099777 to 2131099782) and the automatic downloads fields
     * (2131099783 to 2131099788) each hold six constants. Both groups share the Background,
     * CheckboxChecked, CheckboxUnchecked, ItemBackground and ItemText suffixes, but only deletion
     * has ItemCheckmark and only downloads has ItemAccessoryIcon.
     */
    public static final int autoDeletionPageBackground = 2131099777;
    public static final int autoDeletionPageCheckboxChecked = 2131099778;
    public static final int autoDeletionPageCheckboxUnchecked = 2131099779;
    public static final int autoDeletionPageItemBackground = 2131099780;
    public static final int autoDeletionPageItemCheckmark = 2131099781;
    public static final int autoDeletionPageItemText = 2131099782;
    public static final int autoDownloadsPageBackground = 2131099783;
    public static final int autoDownloadsPageCheckboxChecked = 2131099784;
    public static final int autoDownloadsPageCheckboxUnchecked = 2131099785;
    public static final int autoDownloadsPageItemAccessoryIcon = 2131099786;
    public static final int autoDownloadsPageItemBackground = 2131099787;
    public static final int autoDownloadsPageItemText = 2131099788;
    /**
     * The black fields (2131099799 to 2131099802) and the blue fields (2131099803 to 2131099811)
     * are consecutive inline constants. The _A and _v suffixes are part of the names and produce
     * separate ids.
     */
    public static final int black = 2131099799;
    public static final int black_A25 = 2131099800;
    public static final int black_A50 = 2131099801;
    public static final int black_A75 = 2131099802;
    public static final int blue = 2131099803;
    public static final int blue_400 = 2131099804;
    public static final int blue_400_A10 = 2131099805;
    public static final int blue_400_v2 = 2131099806;
    public static final int blue_500 = 2131099807;
    public static final int blue_600 = 2131099808;
    public static final int blue_600_v2 = 2131099809;
    public static final int blue_600_v3 = 2131099810;
    public static final int blue_700 = 2131099811;
    /**
     * buttonFocusInnerBorder has its own id, 2131099825. It is not shared with
     * alertButtonFocusInnerBorder (2131099682), pnMngmtContinueButtonFocusInnerBorder (2131100892)
     * or settingsPageButtonFocusInnerBorder (2131101012), so each name resolves separately.
     */
    public static final int buttonFocusInnerBorder = 2131099825;
    public static final int ctaBackgroundColor = 2131099852;
    public static final int ctaBorderColor = 2131099853;
    public static final int ctaColor = 2131099854;
    public static final int customTabBackground = 2131099855;
    public static final int customTabNavigatorBackground = 2131099856;
    public static final int customTabNavigatorButtons = 2131099857;
    public static final int customTabNavigatorLowerSeparator = 2131099858;
    public static final int customTabNavigatorUpperSeparator = 2131099859;
    public static final int cyan_700 = 2131099860;
    public static final int defaultButtonLinkColor = 2131099861;
    /**
     * Fields from here to favoriteButtonHeartUnfilledTintColor are blank finals. The static block
     * gives them 2131099905 to 2131099908, then 2131099911 and 2131099912.
     */
    public static final int downloadButtonViewTriangleTintColorDefault;
    public static final int episodeDetailPageDescription;
    public static final int episodeDetailPageInfo;
    public static final int episodeDetailPageTitle;
    public static final int favoriteButtonHeartFilledTintColor;
    public static final int favoriteButtonHeartUnfilledTintColor;
    /**
     * The force update fields are inline constants from 2131099913 to 2131099919. They are
     * followed directly by the forced login fields, which start at 2131099920.
     */
    public static final int forceUpdateBackground = 2131099913;
    public static final int forceUpdateBody = 2131099914;
    public static final int forceUpdateHeader = 2131099915;
    public static final int forceUpdateLogo = 2131099916;
    public static final int forceUpdateRedirectButtonBackground = 2131099917;
    public static final int forceUpdateRedirectButtonShadow = 2131099918;
    public static final int forceUpdateRedirectButtonText = 2131099919;
    /**
     * The ten forced login fields are blank finals, assigned 2131099920 through 2131099929 in
     * declaration order in the static block.
     */
    public static final int forcedLoginBackgroundColor;
    public static final int forcedLoginButtonBackgroundColor;
    public static final int forcedLoginButtonBorderColor;
    public static final int forcedLoginButtonTextColor;
    public static final int forcedLoginDescriptionTextColor;
    public static final int forcedLoginHeadingTextColor;
    public static final int forcedLoginLinkTextColor;
    public static final int forcedLoginSecondaryButtonBackgroundColor;
    public static final int forcedLoginSecondaryButtonBorderColor;
    public static final int forcedLoginSecondaryButtonTextColor;
    /**
     * The full-size player fields climb from 2131099933 to 2131099960. Only the two queue item
     * delete button fields in that run are blank finals.
     */
    public static final int fullSizePlayerAirPlayButton = 2131099933;
    public static final int fullSizePlayerBackground = 2131099934;
    public static final int fullSizePlayerButtons = 2131099935;
    public static final int fullSizePlayerButtonsSecondary = 2131099936;
    public static final int fullSizePlayerElapsedRemainingTimeText = 2131099937;
    public static final int fullSizePlayerNavigationBarBackground = 2131099938;
    public static final int fullSizePlayerNavigationBarButton = 2131099939;
    public static final int fullSizePlayerPlaceholderIconBackground = 2131099940;
    public static final int fullSizePlayerPopupViewBackground = 2131099941;
    public static final int fullSizePlayerPopupViewBorder = 2131099942;
    public static final int fullSizePlayerPopupViewSeperator = 2131099943;
    public static final int fullSizePlayerPopupViewTitleIcon = 2131099944;
    public static final int fullSizePlayerProgressBarElapsedTime = 2131099945;
    public static final int fullSizePlayerProgressBarRemainingTime = 2131099946;
    public static final int fullSizePlayerProgressBarThumb = 2131099947;
    public static final int fullSizePlayerQueueDeleteAllButtonIcon = 2131099948;
    public static final int fullSizePlayerQueueDeleteAllButtonText = 2131099949;
    public static final int fullSizePlayerQueueEmptyText = 2131099950;
    public static final int fullSizePlayerQueueGradientBackgroundEnd = 2131099951;
    public static final int fullSizePlayerQueueGradientBackgroundStart = 2131099952;
    /**
     * Set in the static block to 2131099953, and its Text partner below to 2131099954. They fall
     * between the queue gradient start (2131099952) and the queue item subtitle (2131099955).
     */
    public static final int fullSizePlayerQueueItemDeleteButtonBackground;
    public static final int fullSizePlayerQueueItemDeleteButtonText;
    public static final int fullSizePlayerQueueItemSubtitle = 2131099955;
    public static final int fullSizePlayerQueueItemTitle = 2131099956;
    public static final int fullSizePlayerQueueTitle = 2131099957;
    public static final int fullSizePlayerSpeedRateButton = 2131099958;
    public static final int fullSizePlayerSubtitle = 2131099959;
    public static final int fullSizePlayerTitle = 2131099960;
    /**
     * The gray palette constants run from 2131099962 to 2131099966. The highlight mode label
     * fields then continue from 2131099967.
     */
    public static final int gray_200 = 2131099962;
    public static final int gray_200_v2 = 2131099963;
    public static final int gray_50 = 2131099964;
    public static final int gray_800 = 2131099965;
    public static final int gray_800_v2 = 2131099966;
    public static final int highlightModeCheckLabelBackgroundColor = 2131099967;
    public static final int highlightModeCheckLabelBorderColor = 2131099968;
    public static final int highlightModeCheckLabelTextColor = 2131099969;
    /**
     * The instructions page fields span 2131099974 to 2131099981. The start reading button border,
     * 2131099980, is the only blank final among them.
     */
    public static final int instructionsPageBackground = 2131099974;
    public static final int instructionsPageDescription = 2131099975;
    public static final int instructionsPageHeader = 2131099976;
    public static final int instructionsPageIndicatorNotSelected = 2131099977;
    public static final int instructionsPageIndicatorSelected = 2131099978;
    public static final int instructionsPageNavigationIcon = 2131099979;
    public static final int instructionsPageStartReadingButtonBorder;
    public static final int instructionsPageStartReadingButtonText = 2131099981;
    /**
     * The issue fields span 2131099986 to 2131099991. The download icon, download progress and
     * shadow fields (2131099987 to 2131099989) are blank finals, and the others are constants.
     */
    public static final int issueBackground = 2131099986;
    public static final int issueDownloadIcon;
    public static final int issueDownloadProgress;
    public static final int issueShadow;
    public static final int issueSubTitleText = 2131099990;
    public static final int issueText = 2131099991;
    /**
     * The mini player fields take 2131100769 to 2131100773. The background and placeholder icon
     * fields are blank finals, and the border, buttons and text fields are constants.
     */
    public static final int miniPlayerBackgroundDefault;
    public static final int miniPlayerBorderDefault = 2131100770;
    public static final int miniPlayerButtonsDefault = 2131100771;
    public static final int miniPlayerPlaceholderIconDefault;
    public static final int miniPlayerTextDefault = 2131100773;
    /**
     * The more page fields are constants at 2131100776 to 2131100778. The my content page fields
     * that follow are constants at 2131100834 to 2131100843.
     */
    public static final int morePageBackground = 2131100776;
    public static final int morePageDisclosureIndicatorIcon = 2131100777;
    public static final int morePageText = 2131100778;
    public static final int myContentPageBackground = 2131100834;
    public static final int myContentPageDownloadsEmptyWarningIcon = 2131100835;
    public static final int myContentPageDownloadsEmptyWarningText = 2131100836;
    public static final int myContentPageFavoritesEmptyWarningCircleBorder = 2131100837;
    public static final int myContentPageFavoritesEmptyWarningCircleInner = 2131100838;
    public static final int myContentPageFavoritesEmptyWarningText = 2131100839;
    public static final int myContentPageTabSelectedText = 2131100840;
    public static final int myContentPageTabSelectionIndicator = 2131100841;
    public static final int myContentPageTabSelectorBackground = 2131100842;
    public static final int myContentPageTabUnselectedText = 2131100843;
    /**
     * Both navigation bar fields are blank finals, assigned 2131100844 and 2131100845, which come
     * right after myContentPageTabUnselectedText (2131100843).
     */
    public static final int navigationBarBackgroundDefault;
    public static final int navigationBarTextDefault;
    /**
     * The neutral palette constants run unbroken from 2131100846 to 2131100874, counting each _v
     * and _A variant as its own id.
     */
    public static final int neutral_100 = 2131100846;
    public static final int neutral_100_v2 = 2131100847;
    public static final int neutral_200 = 2131100848;
    public static final int neutral_200_v2 = 2131100849;
    public static final int neutral_200_v3 = 2131100850;
    public static final int neutral_400 = 2131100851;
    public static final int neutral_400_v2 = 2131100852;
    public static final int neutral_400_v3 = 2131100853;
    public static final int neutral_400_v4 = 2131100854;
    public static final int neutral_400_v5 = 2131100855;
    public static final int neutral_400_v6 = 2131100856;
    public static final int neutral_500 = 2131100857;
    public static final int neutral_500_v2 = 2131100858;
    public static final int neutral_500_v2_A75 = 2131100859;
    public static final int neutral_500_v3 = 2131100860;
    public static final int neutral_500_v4 = 2131100861;
    public static final int neutral_500_v5 = 2131100862;
    public static final int neutral_600 = 2131100863;
    public static final int neutral_600_v2 = 2131100864;
    public static final int neutral_600_v3 = 2131100865;
    public static final int neutral_700 = 2131100866;
    public static final int neutral_700_v2 = 2131100867;
    public static final int neutral_700_v3 = 2131100868;
    public static final int neutral_700_v4 = 2131100869;
    public static final int neutral_800 = 2131100870;
    public static final int neutral_800_A70 = 2131100871;
    public static final int neutral_800_v2 = 2131100872;
    public static final int neutral_900 = 2131100873;
    public static final int neutral_950 = 2131100874;
    /**
     * The orange constants (2131100886 to 2131100888) are followed by playPauseIconTintColor at
     * 2131100889.
     */
    public static final int orange_100 = 2131100886;
    public static final int orange_100_v2 = 2131100887;
    public static final int orange_100_v3 = 2131100888;
    public static final int playPauseIconTintColor = 2131100889;
    /**
     * Of the thirteen pnMngmt fields, ids 2131100890 to 2131100902, only the continue button focus
     * border (2131100892) and the section footer (2131100897) are inline constants. The other
     * eleven are assigned in the static block.
     */
    public static final int pnMngmtBackground;
    public static final int pnMngmtContinueButtonBackground;
    public static final int pnMngmtContinueButtonFocusInnerBorder = 2131100892;
    public static final int pnMngmtContinueButtonText;
    public static final int pnMngmtMenuBackground;
    public static final int pnMngmtPermissionDisclosureIndicatorIcon;
    public static final int pnMngmtPermissionText;
    public static final int pnMngmtSectionFooter = 2131100897;
    public static final int pnMngmtTopicCheckboxChecked;
    public static final int pnMngmtTopicCheckboxUnchecked;
    public static final int pnMngmtTopicInfoBody;
    public static final int pnMngmtTopicInfoTitle;
    public static final int pnMngmtTopicText;
    /**
     * The podcast fields cover 2131100903 to 2131100926. Inline constants in that run are the
     * episode cell content view (2131100903), the episode separator (2131100912), the episode
     * detail background (2131100917) and the header tint (2131100918). The rest are blank finals.
     */
    public static final int podcastChannelDetailEpisodeCellContentView = 2131100903;
    public static final int podcastChannelDetailGradientBottom;
    public static final int podcastChannelDetailGradientTop;
    public static final int podcastDetailPageDescription;
    public static final int podcastDetailPageEpisodeItemBackground;
    public static final int podcastDetailPageEpisodeItemDescription;
    public static final int podcastDetailPageEpisodeItemInfo;
    public static final int podcastDetailPageEpisodeItemTitle;
    public static final int podcastDetailPageEpisodeListHeader;
    public static final int podcastDetailPageEpisodeSeparator = 2131100912;
    public static final int podcastDetailPageInfo;
    public static final int podcastDetailPageLatestEpisodeButtonBackground;
    public static final int podcastDetailPageLatestEpisodeButtonText;
    public static final int podcastDetailPageTitle;
    public static final int podcastEpisodeDetailBackground = 2131100917;
    public static final int podcastHeaderBackgroundTintColorDefault = 2131100918;
    public static final int podcastImageFirstLayer;
    public static final int podcastImageSecondLayer;
    public static final int podcastPremiumText;
    public static final int podcastPremiumTextBackground;
    public static final int podcastsOverviewPageBackground;
    public static final int podcastsOverviewPagePodcastItemDescription;
    public static final int podcastsOverviewPagePodcastItemInfo;
    public static final int podcastsOverviewPagePodcastItemTitle;
    /**
     * The custom settings page and main page fields that follow are consecutive inline constants
     * from 2131100927 to 2131100948. The shared separator that closes this group is a blank final.
     */
    public static final int prenlyCMPCustomSettingsPageAllowAllButtonBackground = 2131100927;
    public static final int prenlyCMPCustomSettingsPageAllowAllButtonText = 2131100928;
    public static final int prenlyCMPCustomSettingsPageAllowOnlyNecessaryButtonBackground = 2131100929;
    public static final int prenlyCMPCustomSettingsPageAllowOnlyNecessaryButtonBorderColor = 2131100930;
    public static final int prenlyCMPCustomSettingsPageAllowOnlyNecessaryButtonText = 2131100931;
    public static final int prenlyCMPCustomSettingsPageBackground = 2131100932;
    public static final int prenlyCMPCustomSettingsPageConfirmButtonBackground = 2131100933;
    public static final int prenlyCMPCustomSettingsPageConfirmButtonText = 2131100934;
    public static final int prenlyCMPCustomSettingsPageItemCheckboxChecked = 2131100935;
    public static final int prenlyCMPCustomSettingsPageItemCheckboxUnchecked = 2131100936;
    public static final int prenlyCMPCustomSettingsPageItemDescription = 2131100937;
    public static final int prenlyCMPCustomSettingsPageItemTitle = 2131100938;
    public static final int prenlyCMPCustomSettingsPageText = 2131100939;
    public static final int prenlyCMPHeaderSeparator = 2131100940;
    public static final int prenlyCMPMainPageAllowAllButtonBackground = 2131100941;
    public static final int prenlyCMPMainPageAllowAllButtonText = 2131100942;
    public static final int prenlyCMPMainPageAllowOnlyNecessaryButtonBackground = 2131100943;
    public static final int prenlyCMPMainPageAllowOnlyNecessaryButtonBorderColor = 2131100944;
    public static final int prenlyCMPMainPageAllowOnlyNecessaryButtonText = 2131100945;
    public static final int prenlyCMPMainPageBackground = 2131100946;
    public static final int prenlyCMPMainPageMoreOptionsButtonText = 2131100947;
    public static final int prenlyCMPMainPageText = 2131100948;
    /**
     * The static block sets this field to 2131100949, one above the main page text field
     * (2131100948).
     */
    public static final int prenlyCMPSeparator;
    /**
     * The purple constants (2131100963, 2131100964), queueIconTintColor (2131100965) and the red
     * constants (2131100966 to 2131100971) follow one another by single ids.
     */
    public static final int purple_500 = 2131100963;
    public static final int purple_500_A10 = 2131100964;
    public static final int queueIconTintColor = 2131100965;
    public static final int red_400 = 2131100966;
    public static final int red_500 = 2131100967;
    public static final int red_600 = 2131100968;
    public static final int red_600_v2 = 2131100969;
    public static final int red_700 = 2131100970;
    public static final int red_700_v2 = 2131100971;
    /**
     * The replica hit box fields form Border and Interior pairs for Article, Email and URL, at
     * 2131100972 to 2131100977. The two Article fields and the URL border are blank finals; the
     * Email pair and the URL interior are constants.
     */
    public static final int replicaHitBoxesArticleBorder;
    public static final int replicaHitBoxesArticleInterior;
    public static final int replicaHitBoxesEmailBorder = 2131100974;
    public static final int replicaHitBoxesEmailInterior = 2131100975;
    public static final int replicaHitBoxesURLBorder;
    public static final int replicaHitBoxesURLInterior = 2131100977;
    /**
     * The replica insert, interstitial, overview and page fields run from 2131100978 to
     * 2131100999. The two spread page text background fields, 2131100993 and 2131100996, are the
     * only blank finals among them.
     */
    public static final int replicaInsertIssuesPageBackground = 2131100978;
    public static final int replicaInsertIssuesPageIssueTitle = 2131100979;
    public static final int replicaInsertIssuesPageSelectedIssueBorder = 2131100980;
    public static final int replicaInsertIssuesPageSelectedIssueTitleBackground = 2131100981;
    public static final int replicaInsertIssuesPageUnselectedIssueTitleBackground = 2131100982;
    public static final int replicaInterstitialPageActivityIndicator = 2131100983;
    public static final int replicaInterstitialPageBackground = 2131100984;
    public static final int replicaOverviewPageBackground = 2131100985;
    public static final int replicaOverviewPageItemBackground = 2131100986;
    public static final int replicaOverviewPageSectionNavigationButtonBackground = 2131100987;
    public static final int replicaOverviewPageSectionNavigationButtonBorder = 2131100988;
    public static final int replicaOverviewPageSectionShowHideText = 2131100989;
    public static final int replicaOverviewPageSectionText = 2131100990;
    public static final int replicaOverviewPageSelectedSpreadBorder = 2131100991;
    public static final int replicaOverviewPageSelectedSpreadPageText = 2131100992;
    public static final int replicaOverviewPageSelectedSpreadPageTextBackground;
    public static final int replicaOverviewPageSpreadNavigationButtonIcon = 2131100994;
    public static final int replicaOverviewPageSpreadPageText = 2131100995;
    public static final int replicaOverviewPageUnselectedSpreadPageTextBackground;
    public static final int replicaPageBackground = 2131100997;
    public static final int replicaPageButtonBackground = 2131100998;
    public static final int replicaPageButtonIcon = 2131100999;
    /**
     * The settings fields span 2131101009 to 2131101028. settingsPageBackground (2131101011) and
     * settingsPageMenuLabel (2131101022) are blank finals inside that run.
     */
    public static final int settingsAutomaticDeletionAutomaticDownloadsPageSectionFooter = 2131101009;
    public static final int settingsAutomaticDeletionPageSectionHeader = 2131101010;
    public static final int settingsPageBackground;
    public static final int settingsPageButtonFocusInnerBorder = 2131101012;
    public static final int settingsPageDeleteAccountMenuBackground = 2131101013;
    public static final int settingsPageDeleteAccountMenuText = 2131101014;
    public static final int settingsPageDeleteDownloadsMenuBackground = 2131101015;
    public static final int settingsPageDeleteDownloadsMenuText = 2131101016;
    public static final int settingsPageLoginMenuBackground = 2131101017;
    public static final int settingsPageLoginMenuText = 2131101018;
    public static final int settingsPageLoginMenuUsernameText = 2131101019;
    public static final int settingsPageMenuBackground = 2131101020;
    public static final int settingsPageMenuDisclosureIndicatorIcon = 2131101021;
    public static final int settingsPageMenuLabel;
    public static final int settingsPageMenuSelectedValueText = 2131101023;
    public static final int settingsPageRestorePurchasesMenuBackground = 2131101024;
    public static final int settingsPageRestorePurchasesMenuText = 2131101025;
    public static final int settingsPageSendDiagnosticsMenuBackground = 2131101026;
    public static final int settingsPageSendDiagnosticsMenuText = 2131101027;
    public static final int settingsPageStorageUsageActivityIndicator = 2131101028;
    /**
     * sky_300, slate_500 and the snack bar fields are consecutive constants from 2131101031 to
     * 2131101036.
     */
    public static final int sky_300 = 2131101031;
    public static final int slate_500 = 2131101032;
    public static final int snackBarBackgroundColor = 2131101033;
    public static final int snackBarErrorLabelTextColor = 2131101034;
    public static final int snackBarInfoLabelTextColor = 2131101035;
    public static final int snackBarWarningLabelTextColor = 2131101036;
    /**
     * Most start page fields are blank finals assigned 2131101038 to 2131101067. The multiline
     * cell audio, description, heading and info fields (2131101055 and 2131101057 to 2131101059),
     * the top bar shadow (2131101068) and the top bar text (2131101069) are inline constants.
     */
    public static final int startPageArticleCellBackgroundDefault;
    public static final int startPageAudioPlayableComponentItemButtonDefault;
    public static final int startPageAudioPlayableComponentItemTextDefault;
    public static final int startPageBackgroundDefault;
    public static final int startPageCarouselIssueBackgroundDefault;
    public static final int startPageCarouselIssueHeaderTextDefault;
    public static final int startPageCarouselIssueSubheaderTextDefault;
    public static final int startPageComponentBackgroundDefault;
    public static final int startPageComponentDescriptionTextDefault;
    public static final int startPageComponentHeaderTextDefault;
    public static final int startPageComponentRightSideButtonTextDefault;
    public static final int startPageIssueHeaderButtonBackgroundDefault;
    public static final int startPageIssueHeaderButtonTextDefault;
    public static final int startPageIssueHeaderDescriptionDefault;
    public static final int startPageIssueHeaderSubtitleDefault;
    public static final int startPageIssueHeaderTextBackgroundDefault;
    public static final int startPageIssueHeaderTitleDefault;
    public static final int startPageMultilineCellInfoViewAudioPlayerViewBackgroundDefault = 2131101055;
    public static final int startPageMultilineCellInfoViewBackgroundDefault;
    public static final int startPageMultilineCellInfoViewDescriptionLabelTextDefault = 2131101057;
    public static final int startPageMultilineCellInfoViewHeadingLabelTextDefault = 2131101058;
    public static final int startPageMultilineCellInfoViewInfoLabelTextDefault = 2131101059;
    public static final int startPageMultilineCellInfoViewThumbnailImageViewBackgroundDefault;
    public static final int startPageSingleIssueBackgroundDefault;
    public static final int startPageSingleIssueReadButtonDefault;
    public static final int startPageSingleIssueTextDefault;
    public static final int startPageTextComponentBackgroundDefault;
    public static final int startPageTextComponentBodyDefault;
    public static final int startPageTextComponentHeaderDefault;
    public static final int startPageTopBarBackgroundDefault;
    public static final int startPageTopBarShadow = 2131101068;
    public static final int startPageTopBarTextDefault = 2131101069;
    /**
     * The stone palette constants run from 2131101070 to 2131101076.
     */
    public static final int stone_100 = 2131101070;
    public static final int stone_200 = 2131101071;
    public static final int stone_50 = 2131101072;
    public static final int stone_500 = 2131101073;
    public static final int stone_500_v2 = 2131101074;
    public static final int stone_500_v3 = 2131101075;
    public static final int stone_500_v4 = 2131101076;
    /**
     * The tab bar fields take 2131101083 to 2131101086. tabbarIconsUnderMoreMenu (2131101084) is
     * the only constant in the group; the background, non-selected text and selected text fields
     * are blank finals.
     */
    public static final int tabbarBackgroundDefault;
    public static final int tabbarIconsUnderMoreMenu = 2131101084;
    public static final int tabbarNonselectedItemTextDefault;
    public static final int tabbarSelectedItemTextDefault;
    /**
     * These inverted text settings fields are constants at 2131101087 to 2131101089. The title
     * detail, title selection and titles overview fields then continue from 2131101090 to
     * 2131101097.
     */
    public static final int textSettingsButtonBackgroundColorInverted = 2131101087;
    public static final int textSettingsFontButtonSelectedTextColorInverted = 2131101088;
    public static final int textSettingsTextColorInverted = 2131101089;
    public static final int titleDetailPageBackground = 2131101090;
    public static final int titleDetailPageDescription = 2131101091;
    public static final int titleDetailPageIssueCount = 2131101092;
    public static final int titleDetailPageTitle = 2131101093;
    public static final int titleSelectionPageBackground = 2131101094;
    public static final int titleSelectionPageItemBackgroundColor = 2131101095;
    public static final int titleSelectionPageItemCheckmark = 2131101096;
    public static final int titlesOverviewPageBackground = 2131101097;
    /**
     * The voice selection fields span 2131101103 to 2131101106. The item background and item text
     * are blank finals, and the page background and item checkmark are constants.
     */
    public static final int voiceSelectionPageBackground = 2131101103;
    public static final int voiceSelectionPageItemBackground;
    public static final int voiceSelectionPageItemCheckmark = 2131101105;
    public static final int voiceSelectionPageItemText;
    /**
     * The welcome page fields (2131101107 to 2131101111), white (2131101112), the yellow constants
     * and the zinc constants continue by single ids up to zinc_900_v2 at 2131101134, the highest
     * id in this class.
     */
    public static final int welcomePageBackground = 2131101107;
    public static final int welcomePageBody = 2131101108;
    public static final int welcomePageGetStartedButtonBorder = 2131101109;
    public static final int welcomePageGetStartedButtonText = 2131101110;
    public static final int welcomePageHeader = 2131101111;
    public static final int white = 2131101112;
    public static final int yellow_50 = 2131101113;
    public static final int yellow_900 = 2131101114;
    public static final int yellow_900_v2 = 2131101115;
    public static final int zinc_100 = 2131101116;
    public static final int zinc_100_v2 = 2131101117;
    public static final int zinc_100_v3 = 2131101118;
    public static final int zinc_300 = 2131101119;
    public static final int zinc_300_v2 = 2131101120;
    public static final int zinc_300_v3 = 2131101121;
    public static final int zinc_400 = 2131101122;
    public static final int zinc_50 = 2131101123;
    public static final int zinc_500 = 2131101124;
    public static final int zinc_500_v2 = 2131101125;
    public static final int zinc_500_v3 = 2131101126;
    public static final int zinc_600 = 2131101127;
    public static final int zinc_600_v2 = 2131101128;
    public static final int zinc_700 = 2131101129;
    public static final int zinc_800 = 2131101130;
    public static final int zinc_800_v2 = 2131101131;
    public static final int zinc_800_v3 = 2131101132;
    public static final int zinc_900 = 2131101133;
    public static final int zinc_900_v2 = 2131101134;

    static {
        // This static initializer runs once, when ColorResources is first initialized. Java
        // requires each blank final above to be definitely assigned here exactly once, so dropping
        // a line or assigning a field twice stops compilation. Moving a value inline instead turns
        // that field into a compile-time constant. The assignments are listed in ascending id
        // order.
        alertBackground = 2131099678;
        alertHeadlineText = 2131099686;
        alertNormalButtonBackground = 2131099695;
        alertNormalButtonText = 2131099696;
        archivePageFilterClearText = 2131099709;
        archivePageFilterValueText = 2131099713;
        // The sixteen article page assignments per theme skip the DialogDisabledView and
        // PopupViewBorder ids. For Inverted those are 2131099730 and 2131099735, and they are set
        // inline on the fields themselves.
        articlePageInvertedAccent = 2131099724;
        articlePageInvertedAccentComplementary = 2131099725;
        articlePageInvertedBackground = 2131099726;
        articlePageInvertedBarBackground = 2131099727;
        articlePageInvertedCellSelectedBackground = 2131099728;
        articlePageInvertedDialogBackground = 2131099729;
        articlePageInvertedForeground = 2131099731;
        articlePageInvertedHighlightDefault = 2131099732;
        articlePageInvertedPartFragmentBackground = 2131099733;
        articlePageInvertedPopupViewBackground = 2131099734;
        articlePageInvertedPopupViewForeground = 2131099736;
        articlePageInvertedPopupViewSeparator = 2131099737;
        articlePageInvertedSeparator = 2131099738;
        articlePageInvertedSubtitle = 2131099739;
        articlePageNormalAccent = 2131099740;
        articlePageNormalAccentComplementary = 2131099741;
        articlePageNormalBackground = 2131099742;
        articlePageNormalBarBackground = 2131099743;
        articlePageNormalCellSelectedBackground = 2131099744;
        articlePageNormalDialogBackground = 2131099745;
        articlePageNormalForeground = 2131099747;
        articlePageNormalHighlightDefault = 2131099748;
        articlePageNormalPartFragmentBackground = 2131099749;
        articlePageNormalPopupViewBackground = 2131099750;
        articlePageNormalPopupViewForeground = 2131099752;
        articlePageNormalPopupViewSeparator = 2131099753;
        articlePageNormalSeparator = 2131099754;
        articlePageNormalSubtitle = 2131099755;
        articlePageSepiaAccent = 2131099756;
        articlePageSepiaAccentComplementary = 2131099757;
        articlePageSepiaBackground = 2131099758;
        articlePageSepiaBarBackground = 2131099759;
        articlePageSepiaCellSelectedBackground = 2131099760;
        articlePageSepiaDialogBackground = 2131099761;
        articlePageSepiaForeground = 2131099763;
        articlePageSepiaHighlightDefault = 2131099764;
        articlePageSepiaPartFragmentBackground = 2131099765;
        articlePageSepiaPopupViewBackground = 2131099766;
        articlePageSepiaPopupViewForeground = 2131099768;
        articlePageSepiaPopupViewSeparator = 2131099769;
        articlePageSepiaSeparator = 2131099770;
        articlePageSepiaSubtitle = 2131099771;
        // These six assignments jump from 2131099908 to 2131099911. That gap is consistent with
        // the declarations, where favoriteButtonHeartFilledTintColor follows
        // episodeDetailPageTitle directly.
        downloadButtonViewTriangleTintColorDefault = 2131099905;
        episodeDetailPageDescription = 2131099906;
        episodeDetailPageInfo = 2131099907;
        episodeDetailPageTitle = 2131099908;
        favoriteButtonHeartFilledTintColor = 2131099911;
        favoriteButtonHeartUnfilledTintColor = 2131099912;
        forcedLoginBackgroundColor = 2131099920;
        forcedLoginButtonBackgroundColor = 2131099921;
        forcedLoginButtonBorderColor = 2131099922;
        forcedLoginButtonTextColor = 2131099923;
        forcedLoginDescriptionTextColor = 2131099924;
        forcedLoginHeadingTextColor = 2131099925;
        forcedLoginLinkTextColor = 2131099926;
        forcedLoginSecondaryButtonBackgroundColor = 2131099927;
        forcedLoginSecondaryButtonBorderColor = 2131099928;
        forcedLoginSecondaryButtonTextColor = 2131099929;
        fullSizePlayerQueueItemDeleteButtonBackground = 2131099953;
        fullSizePlayerQueueItemDeleteButtonText = 2131099954;
        instructionsPageStartReadingButtonBorder = 2131099980;
        issueDownloadIcon = 2131099987;
        issueDownloadProgress = 2131099988;
        issueShadow = 2131099989;
        // The mini player and navigation bar values come before the pnMngmt values because their
        // ids are lower (2131100769 to 2131100845, compared with 2131100890 and up).
        miniPlayerBackgroundDefault = 2131100769;
        miniPlayerPlaceholderIconDefault = 2131100772;
        navigationBarBackgroundDefault = 2131100844;
        navigationBarTextDefault = 2131100845;
        pnMngmtBackground = 2131100890;
        pnMngmtContinueButtonBackground = 2131100891;
        pnMngmtContinueButtonText = 2131100893;
        pnMngmtMenuBackground = 2131100894;
        pnMngmtPermissionDisclosureIndicatorIcon = 2131100895;
        pnMngmtPermissionText = 2131100896;
        pnMngmtTopicCheckboxChecked = 2131100898;
        pnMngmtTopicCheckboxUnchecked = 2131100899;
        pnMngmtTopicInfoBody = 2131100900;
        pnMngmtTopicInfoTitle = 2131100901;
        pnMngmtTopicText = 2131100902;
        podcastChannelDetailGradientBottom = 2131100904;
        podcastChannelDetailGradientTop = 2131100905;
        podcastDetailPageDescription = 2131100906;
        podcastDetailPageEpisodeItemBackground = 2131100907;
        podcastDetailPageEpisodeItemDescription = 2131100908;
        podcastDetailPageEpisodeItemInfo = 2131100909;
        podcastDetailPageEpisodeItemTitle = 2131100910;
        podcastDetailPageEpisodeListHeader = 2131100911;
        podcastDetailPageInfo = 2131100913;
        podcastDetailPageLatestEpisodeButtonBackground = 2131100914;
        podcastDetailPageLatestEpisodeButtonText = 2131100915;
        podcastDetailPageTitle = 2131100916;
        podcastImageFirstLayer = 2131100919;
        podcastImageSecondLayer = 2131100920;
        podcastPremiumText = 2131100921;
        podcastPremiumTextBackground = 2131100922;
        podcastsOverviewPageBackground = 2131100923;
        podcastsOverviewPagePodcastItemDescription = 2131100924;
        podcastsOverviewPagePodcastItemInfo = 2131100925;
        podcastsOverviewPagePodcastItemTitle = 2131100926;
        prenlyCMPSeparator = 2131100949;
        replicaHitBoxesArticleBorder = 2131100972;
        replicaHitBoxesArticleInterior = 2131100973;
        replicaHitBoxesURLBorder = 2131100976;
        replicaOverviewPageSelectedSpreadPageTextBackground = 2131100993;
        replicaOverviewPageUnselectedSpreadPageTextBackground = 2131100996;
        settingsPageBackground = 2131101011;
        settingsPageMenuLabel = 2131101022;
        // The start page assignments leave out 2131101055, 2131101057 to 2131101059, 2131101068
        // and 2131101069. The inline constants declared above already hold those ids.
        startPageArticleCellBackgroundDefault = 2131101038;
        startPageAudioPlayableComponentItemButtonDefault = 2131101039;
        startPageAudioPlayableComponentItemTextDefault = 2131101040;
        startPageBackgroundDefault = 2131101041;
        startPageCarouselIssueBackgroundDefault = 2131101042;
        startPageCarouselIssueHeaderTextDefault = 2131101043;
        startPageCarouselIssueSubheaderTextDefault = 2131101044;
        startPageComponentBackgroundDefault = 2131101045;
        startPageComponentDescriptionTextDefault = 2131101046;
        startPageComponentHeaderTextDefault = 2131101047;
        startPageComponentRightSideButtonTextDefault = 2131101048;
        startPageIssueHeaderButtonBackgroundDefault = 2131101049;
        startPageIssueHeaderButtonTextDefault = 2131101050;
        startPageIssueHeaderDescriptionDefault = 2131101051;
        startPageIssueHeaderSubtitleDefault = 2131101052;
        startPageIssueHeaderTextBackgroundDefault = 2131101053;
        startPageIssueHeaderTitleDefault = 2131101054;
        startPageMultilineCellInfoViewBackgroundDefault = 2131101056;
        startPageMultilineCellInfoViewThumbnailImageViewBackgroundDefault = 2131101060;
        startPageSingleIssueBackgroundDefault = 2131101061;
        startPageSingleIssueReadButtonDefault = 2131101062;
        startPageSingleIssueTextDefault = 2131101063;
        startPageTextComponentBackgroundDefault = 2131101064;
        startPageTextComponentBodyDefault = 2131101065;
        startPageTextComponentHeaderDefault = 2131101066;
        startPageTopBarBackgroundDefault = 2131101067;
        // The tab bar assignments skip 2131101084, because tabbarIconsUnderMoreMenu is initialized
        // inline.
        tabbarBackgroundDefault = 2131101083;
        tabbarNonselectedItemTextDefault = 2131101085;
        tabbarSelectedItemTextDefault = 2131101086;
        voiceSelectionPageItemBackground = 2131101104;
        voiceSelectionPageItemText = 2131101106;
    }
}
