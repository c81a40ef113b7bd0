/*
 * Holds one app-wide configuration in final public fields, all set once by the constructor: bar
 * colors, tab pages, archive, sharing and ad switches, statistics, consent, login, push, podcast
 * and button settings. Five parameters are checked before any field is assigned, and the rest are
 * stored as given. equals, hashCode and toString are written out by hand over the fields in
 * declaration order. Adding a field means updating the constructor and all three methods together,
 * or two configs that differ in that field would still compare equal and hash alike.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.synenia.prenly.domain.configuration.model.ButtonConfiguration;
import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration;
import se.synenia.prenly.domain.configuration.model.PodcastConfiguration;
import se.synenia.prenly.domain.consentmanagement.Cmp;
import se.synenia.prenly.domain.model.AppConfigFavorites;
import se.synenia.prenly.domain.model.AppConfigSettings;
import se.synenia.prenly.domain.model.Auth;
import se.synenia.prenly.domain.model.CollectiveWorkMode;
import se.synenia.prenly.domain.model.ContextToken;
import se.synenia.prenly.domain.model.PushNotification;
import se.synenia.prenly.domain.model.StartPageData;
import se.synenia.prenly.domain.model.TitlePage;
import se.synenia.prenly.domain.model.UserPreferredTitle;
import se.synenia.prenly.domain.model.color.DualColor;
import se.synenia.prenly.domain.reporting.model.Statistics;

public final class AppConfig {
    /**
     * hashCode tolerates null in appBaseUrl, appName, the earliest archive date, auth, favorites,
     * homeTabChecksum, startPage, mediaHost, appRating, titlePage and contextToken, adding 0 for
     * each one that is null.
     */
    public final String appBaseUrl;

    public final String appName;

    /**
     * java.util.Date is mutable, so changing this object after construction changes the equals,
     * hashCode and toString results of the config that holds it.
     */
    public final Date archiveDatepickerEarliestDate;

    public final se.synenia.prenly.domain.model.Auth auth;

    /**
     * Both equals and hashCode call methods on cmp directly, so it must be non-null whenever
     * configs are compared or hashed.
     */
    public final se.synenia.prenly.domain.consentmanagement.Cmp cmp;

    public final se.synenia.prenly.domain.model.AppConfigFavorites favorites;

    public final boolean isArchiveSearchEnabled;

    public final String homeTabChecksum;

    public final boolean isSharingEnabled;

    /**
     * equals calls equals on each of the four bar colors directly, so all four must be non-null
     * when configs are compared.
     */
    public final DualColor topBarBackgroundColor;

    public final DualColor topBarTextColor;

    public final DualColor tabBarSelectedTextColor;

    public final DualColor tabBarBackgroundColor;

    /**
     * Raw ArrayList stored by reference, so the caller's list is this very object, and adding to
     * it later changes this config's equality and hash. It must be non-null for equals and
     * hashCode.
     */
    public final ArrayList tabPages;

    /**
     * Shared with the caller and required non-null in the same way as tabPages.
     */
    public final ArrayList inAppProducts;

    /**
     * One of the five parameters the constructor checks. It is a raw List stored by reference.
     */
    public final List titlesWithAds;

    public final StartPageData startPage;

    /**
     * Dereferenced directly in both equals and hashCode, so it must be non-null there.
     */
    public final Statistics statistics;

    public final String mediaHost;

    public final boolean premiumAdsEnabled;

    /**
     * Like statistics, settings is dereferenced in both equals and hashCode without a null guard.
     */
    public final AppConfigSettings settings;

    public final boolean archiveTitleSingleSelect;

    public final String appRating;

    public final TitlePage titlePage;

    public final ContextToken contextToken;

    public final boolean clearWebViewDataOnLogout;

    /**
     * Checked by the constructor. equals compares it with ==, that is by identity, not by calling
     * equals().
     */
    public final CollectiveWorkMode collectiveWorkMode;

    public final boolean fetchedOnline;

    /**
     * Checked by the constructor and hashed without a null guard.
     */
    public final UserPreferredTitle userPreferredTitle;

    /**
     * Dereferenced directly in equals and hashCode, so it must be non-null there.
     */
    public final PushNotification pushNotification;

    public final ForceLoginConfiguration forceLoginConfiguration;

    /**
     * Checked by the constructor. It is a raw List stored by reference, like the other lists.
     */
    public final List locales;

    /**
     * podcastConfiguration and buttonConfiguration are both dereferenced directly in equals and
     * hashCode.
     */
    public final PodcastConfiguration podcastConfiguration;

    public final ButtonConfiguration buttonConfiguration;

    public AppConfig(
        String appBaseUrl,
        String appName,
        Date archiveDatepickerEarliestDate,
        se.synenia.prenly.domain.model.Auth auth,
        se.synenia.prenly.domain.consentmanagement.Cmp cmp,
        se.synenia.prenly.domain.model.AppConfigFavorites favorites,
        boolean isArchiveSearchEnabled,
        String homeTabChecksum,
        boolean isSharingEnabled,
        DualColor topBarBackgroundColor,
        DualColor topBarTextColor,
        DualColor tabBarSelectedTextColor,
        DualColor tabBarBackgroundColor,
        ArrayList tabPages,
        ArrayList inAppProducts,
        List titlesWithAds,
        StartPageData startPage,
        Statistics statistics,
        String mediaHost,
        boolean premiumAdsEnabled,
        AppConfigSettings settings,
        boolean archiveTitleSingleSelect,
        String appRating,
        TitlePage titlePage,
        ContextToken contextToken,
        boolean clearWebViewDataOnLogout,
        CollectiveWorkMode collectiveWorkMode,
        boolean fetchedOnline,
        UserPreferredTitle userPreferredTitle,
        PushNotification pushNotification,
        ForceLoginConfiguration forceLoginConfiguration,
        List locales,
        PodcastConfiguration podcastConfiguration,
        ButtonConfiguration buttonConfiguration
    ) {
        // All five checks run before any field is assigned. Every other argument is stored
        // unchecked, so the non-null needs of equals and hashCode fall on the caller.
        Checks.checkParameterNotNull(titlesWithAds, "titlesWithAds");
        Checks.checkParameterNotNull(collectiveWorkMode, "collectiveWorkMode");
        Checks.checkParameterNotNull(userPreferredTitle, "userPreferredTitle");
        Checks.checkParameterNotNull(forceLoginConfiguration, "forceLoginConfiguration");
        Checks.checkParameterNotNull(locales, "locales");
        // The list and Date arguments are assigned as references, not copied, so later changes the
        // caller makes to them show through here.
        this.appBaseUrl = appBaseUrl;
        this.appName = appName;
        this.archiveDatepickerEarliestDate = archiveDatepickerEarliestDate;
        this.auth = auth;
        this.cmp = cmp;
        this.favorites = favorites;
        this.isArchiveSearchEnabled = isArchiveSearchEnabled;
        this.homeTabChecksum = homeTabChecksum;
        this.isSharingEnabled = isSharingEnabled;
        this.topBarBackgroundColor = topBarBackgroundColor;
        this.topBarTextColor = topBarTextColor;
        this.tabBarSelectedTextColor = tabBarSelectedTextColor;
        this.tabBarBackgroundColor = tabBarBackgroundColor;
        this.tabPages = tabPages;
        this.inAppProducts = inAppProducts;
        this.titlesWithAds = titlesWithAds;
        this.startPage = startPage;
        this.statistics = statistics;
        this.mediaHost = mediaHost;
        this.premiumAdsEnabled = premiumAdsEnabled;
        this.settings = settings;
        this.archiveTitleSingleSelect = archiveTitleSingleSelect;
        this.appRating = appRating;
        this.titlePage = titlePage;
        this.contextToken = contextToken;
        this.clearWebViewDataOnLogout = clearWebViewDataOnLogout;
        this.collectiveWorkMode = collectiveWorkMode;
        this.fetchedOnline = fetchedOnline;
        this.userPreferredTitle = userPreferredTitle;
        this.pushNotification = pushNotification;
        this.forceLoginConfiguration = forceLoginConfiguration;
        this.locales = locales;
        this.podcastConfiguration = podcastConfiguration;
        this.buttonConfiguration = buttonConfiguration;
    }

    /**
     * The app's base URL, under which its deep links live.
     */
    public final String getBaseUrl() {
        // Returns the same reference as the public appBaseUrl field, with nothing derived or
        // defaulted, so a null base URL comes back as null.
        return appBaseUrl;
    }

    @Override
    public final boolean equals(Object o) {
        // The identity short-circuit skips the field-by-field walk when an instance is compared
        // with itself.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make this comparison asymmetric.
        if (!(o instanceof AppConfig)) {
            return false;
        }
        AppConfig other = (AppConfig) o;
        // Fields are compared in declaration order, and && stops at the first mismatch. cmp, the
        // four colors, tabPages, inAppProducts, statistics, settings, pushNotification,
        // podcastConfiguration and buttonConfiguration have equals called on this instance's
        // value, so they must be non-null. The booleans and collectiveWorkMode use ==.
        return Checks.areEqual(appBaseUrl, other.appBaseUrl)
                && Checks.areEqual(appName, other.appName)
                && Checks.areEqual(archiveDatepickerEarliestDate, other.archiveDatepickerEarliestDate)
                && Checks.areEqual(auth, other.auth)
                && cmp.equals(other.cmp)
                && Checks.areEqual(favorites, other.favorites)
                && isArchiveSearchEnabled == other.isArchiveSearchEnabled
                && Checks.areEqual(homeTabChecksum, other.homeTabChecksum)
                && isSharingEnabled == other.isSharingEnabled
                && topBarBackgroundColor.equals(other.topBarBackgroundColor)
                && topBarTextColor.equals(other.topBarTextColor)
                && tabBarSelectedTextColor.equals(other.tabBarSelectedTextColor)
                && tabBarBackgroundColor.equals(other.tabBarBackgroundColor)
                && tabPages.equals(other.tabPages)
                && inAppProducts.equals(other.inAppProducts)
                && Checks.areEqual(titlesWithAds, other.titlesWithAds)
                && Checks.areEqual(startPage, other.startPage)
                && statistics.equals(other.statistics)
                && Checks.areEqual(mediaHost, other.mediaHost)
                && premiumAdsEnabled == other.premiumAdsEnabled
                && settings.equals(other.settings)
                && archiveTitleSingleSelect == other.archiveTitleSingleSelect
                && Checks.areEqual(appRating, other.appRating)
                && Checks.areEqual(titlePage, other.titlePage)
                && Checks.areEqual(contextToken, other.contextToken)
                && clearWebViewDataOnLogout == other.clearWebViewDataOnLogout
                && collectiveWorkMode == other.collectiveWorkMode
                && fetchedOnline == other.fetchedOnline
                && Checks.areEqual(userPreferredTitle, other.userPreferredTitle)
                && pushNotification.equals(other.pushNotification)
                && Checks.areEqual(forceLoginConfiguration, other.forceLoginConfiguration)
                && Checks.areEqual(locales, other.locales)
                && podcastConfiguration.equals(other.podcastConfiguration)
                && buttonConfiguration.equals(other.buttonConfiguration);
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash to the running total and multiplies by 31, so field
        // order changes the result. Example: if appBaseUrl hashes to 2 and appName to 3, the total
        // is 2*31 = 62 after this line and (62+3)*31 = 2015 after the next. int overflow wraps
        // silently, which hashing tolerates.
        int result = (appBaseUrl == null ? 0 : appBaseUrl.hashCode()) * 31;
        result = (result + (appName == null ? 0 : appName.hashCode())) * 31;
        result = (result + (archiveDatepickerEarliestDate == null ? 0 : archiveDatepickerEarliestDate.hashCode())) * 31;
        result = (result + (auth == null ? 0 : auth.hashCode())) * 31;
        // From here on, cmp, tabPages, inAppProducts, statistics, settings, collectiveWorkMode,
        // userPreferredTitle, pushNotification, forceLoginConfiguration, podcastConfiguration and
        // buttonConfiguration are hashed without a null guard.
        result = (cmp.hashCode() + result) * 31;
        // Two fields per line here: the object's term is added and multiplied first, then that
        // total, the multiplier 31 and the boolean are passed to the helper, whose return value
        // becomes the new total.
        result = DataClassSupport.hashBoolean((result + (favorites == null ? 0 : favorites.hashCode())) * 31, 31, isArchiveSearchEnabled);
        result = DataClassSupport.hashBoolean((result + (homeTabChecksum == null ? 0 : homeTabChecksum.hashCode())) * 31, 31, isSharingEnabled);
        result = ObjectSupport.hashValue(topBarBackgroundColor, result, 31);
        result = ObjectSupport.hashValue(topBarTextColor, result, 31);
        result = ObjectSupport.hashValue(tabBarSelectedTextColor, result, 31);
        result = ObjectSupport.hashValue(tabBarBackgroundColor, result, 31);
        result = (tabPages.hashCode() + result) * 31;
        result = DataClassSupport.hashObject((inAppProducts.hashCode() + result) * 31, 31, titlesWithAds);
        result = (result + (startPage == null ? 0 : startPage.hashCode())) * 31;
        result = (statistics.hashCode() + result) * 31;
        result = DataClassSupport.hashBoolean((result + (mediaHost == null ? 0 : mediaHost.hashCode())) * 31, 31, premiumAdsEnabled);
        result = DataClassSupport.hashBoolean((settings.hashCode() + result) * 31, 31, archiveTitleSingleSelect);
        result = (result + (appRating == null ? 0 : appRating.hashCode())) * 31;
        result = (result + (titlePage == null ? 0 : titlePage.hashCode())) * 31;
        result = DataClassSupport.hashBoolean((result + (contextToken == null ? 0 : contextToken.hashCode())) * 31, 31, clearWebViewDataOnLogout);
        result = DataClassSupport.hashBoolean((collectiveWorkMode.hashCode() + result) * 31, 31, fetchedOnline);
        result = (userPreferredTitle.hashCode() + result) * 31;
        result = (pushNotification.hashCode() + result) * 31;
        result = DataClassSupport.hashObject((forceLoginConfiguration.hashCode() + result) * 31, 31, locales);
        result = (podcastConfiguration.hashCode() + result) * 31;
        // The last field is added without a final multiply. Every field that equals compares
        // appears exactly once, which keeps equal configs hashing alike.
        return buttonConfiguration.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Builds AppConfig(appBaseUrl=..., ...) with labels in field declaration order. The first
        // two label and value pairs, and the next label, are handed to the builder helper.
        StringBuilder builder = DataClassSupport.newBuilder("AppConfig(appBaseUrl=", appBaseUrl, ", appName=", appName, ", archiveDatepickerEarliestDate=");
        // StringBuilder.append(Object) writes "null" for a null reference, so null fields print as
        // null instead of failing.
        builder.append(archiveDatepickerEarliestDate);
        builder.append(", auth=");
        builder.append(auth);
        builder.append(", cmp=");
        builder.append(cmp);
        builder.append(", favorites=");
        builder.append(favorites);
        builder.append(", isArchiveSearchEnabled=");
        builder.append(isArchiveSearchEnabled);
        builder.append(", homeTabChecksum=");
        builder.append(homeTabChecksum);
        builder.append(", isSharingEnabled=");
        builder.append(isSharingEnabled);
        builder.append(", topBarBackgroundColor=");
        builder.append(topBarBackgroundColor);
        builder.append(", topBarTextColor=");
        // The arguments alternate: topBarTextColor's value, then the label and value for
        // tabBarSelectedTextColor, then the label for tabBarBackgroundColor, whose value is
        // appended next.
        ObjectSupport.appendValues(builder, topBarTextColor, ", tabBarSelectedTextColor=", tabBarSelectedTextColor, ", tabBarBackgroundColor=");
        // The remaining fields are chained in declaration order and closed with ")". Each label
        // must stay next to the field it names.
        return builder.append(tabBarBackgroundColor).append(", tabPages=").append(tabPages).append(", inAppProducts=").append(inAppProducts)
                .append(", titlesWithAds=").append(titlesWithAds).append(", startPage=").append(startPage).append(", statistics=").append(statistics)
                .append(", mediaHost=").append(mediaHost).append(", premiumAdsEnabled=").append(premiumAdsEnabled).append(", settings=")
                .append(settings).append(", archiveTitleSingleSelect=").append(archiveTitleSingleSelect).append(", appRating=").append(appRating)
                .append(", titlePage=").append(titlePage).append(", contextToken=").append(contextToken)
                .append(", clearWebViewDataOnLogout=").append(clearWebViewDataOnLogout).append(", collectiveWorkMode=").append(collectiveWorkMode)
                .append(", fetchedOnline=").append(fetchedOnline).append(", userPreferredTitle=").append(userPreferredTitle)
                .append(", pushNotification=").append(pushNotification).append(", forceLoginConfiguration=").append(forceLoginConfiguration)
                .append(", locales=").append(locales).append(", podcastConfiguration=").append(podcastConfiguration)
                .append(", buttonConfiguration=").append(buttonConfiguration).append(")").toString();
    }

}
