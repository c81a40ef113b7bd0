/*
 * Auth module for logging in inside the app with a user name and password.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike NoAuthModule, all three flags are required here; the fixed "in-app-user-pass" string goes
 * to Auth as its fourth argument.
 */
class UserPass @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("show_login") showLogin: Boolean,
    @JsonProperty("required") required: Boolean,
) : Auth(enabled, showLogin, required, "in-app-user-pass")
