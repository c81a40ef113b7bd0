package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** Any auth module the app does not know, and a missing one. */
class NoAuthModule @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean = false,
    @JsonProperty("show_login") showLogin: Boolean = false,
    @JsonProperty("required") required: Boolean = false,
) : Auth(enabled, showLogin, required)
