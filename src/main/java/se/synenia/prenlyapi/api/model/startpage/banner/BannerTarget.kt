/*
 * Turns a banner's target object into one of five classes by its "type" string with Jackson.
 * Issue, link and app targets carry a data object whose fields are all optional, while login and
 * none carry nothing. A missing or unlisted type falls back to BannerTargetEmpty through
 * defaultImpl, the same class the "none" type maps to.
 */
package se.synenia.prenlyapi.api.model.startpage.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** Where tapping a banner leads; the "type" value picks the class, and an unknown type does nothing. */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = BannerTargetEmpty::class
)
/**
 * The app target is read from the type name "application", not "app".
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = BannerTargetIssue::class, name = "issue"),
    JsonSubTypes.Type(value = BannerTargetLink::class, name = "link"),
    JsonSubTypes.Type(value = BannerTargetLogin::class, name = "login"),
    JsonSubTypes.Type(value = BannerTargetApp::class, name = "application"),
    JsonSubTypes.Type(value = BannerTargetEmpty::class, name = "none"),
)
@JsonIgnoreProperties(ignoreUnknown = true)
sealed class BannerTarget

/**
 * data defaults to an empty Data, so an issue target without data reads with title and issue both
 * null.
 */
class BannerTargetIssue(@JvmField @JsonProperty("data") val data: Data = Data()) : BannerTarget() {
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data(
        @JvmField @JsonProperty("title") val title: Int? = null,
        @JvmField @JsonProperty("issue") val issue: String? = null,
    )
}

/**
 * Link target; url is null when either data or url is missing.
 */
class BannerTargetLink(@JvmField @JsonProperty("data") val data: Data = Data()) : BannerTarget() {
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data(@JvmField @JsonProperty("url") val url: String? = null)
}

/**
 * App target, identified by the android_app_id value.
 */
class BannerTargetApp(@JvmField @JsonProperty("data") val data: Data = Data()) : BannerTarget() {
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data(@JvmField @JsonProperty("android_app_id") val appId: String? = null)
}

/**
 * The login target holds no data; the type alone tells what tapping it does.
 */
class BannerTargetLogin : BannerTarget()

class BannerTargetEmpty : BannerTarget()
