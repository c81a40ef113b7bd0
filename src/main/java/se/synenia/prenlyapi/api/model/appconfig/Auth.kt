/*
 * Authentication settings mapped polymorphically: Jackson uses the JSON "module" value to pick the
 * concrete Auth subclass. It falls back to NoAuthModule when that value is absent or names no
 * listed subtype.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * EXISTING_PROPERTY keeps the type id in the object, so it also fills the module field.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        property = "module",
        defaultImpl = NoAuthModule::class
)
/**
 * Only three module names are mapped here, so any other name deserializes as the default.
 */
@JsonSubTypes(
        JsonSubTypes.Type(value = UserPass::class, name = "in-app-user-pass"),
        JsonSubTypes.Type(value = OAuth2AuthorizationCode::class, name = "oauth2-authorization-code"),
        JsonSubTypes.Type(value = Spid::class, name = "spid")
)
sealed class Auth(
        @JsonProperty("enabled") val enabled: Boolean,
        @JsonProperty("show_login") val showLogin: Boolean,
        @JsonProperty("required") val required: Boolean,
        @JsonProperty("module") val module: String? = null
)
