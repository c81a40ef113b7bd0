package se.synenia.prenly.domain.model

/** The configuration names no login module the app knows. */
class NoAuthModule(enabled: Boolean, showLogin: Boolean, required: Boolean) : Auth(enabled, showLogin, required)
