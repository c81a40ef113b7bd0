package unnamed

/**
 * What the app module tells the reader library about its variant: build identity, whether a CMP is
 * used and how its custom actions are handled, and the account SDK's redirect URI (the login settings the app is built with).
 */
data class AppVariantConfig(
    val applicationId: String,
    val versionCode: Int,
    val versionName: String,
    val useCmp: Boolean,
    val sourcepointActionHandler: ConfigActionHandler,
    val obleraAccountSDKRedirectURI: String?,
) : AuthConfig

/** The CMP's consent settings are the variant's configuration. */
typealias ConsentSettings = AppVariantConfig
