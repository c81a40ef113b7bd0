package se.synenia.prenly.domain.model

/**
 * The app's login module as given by the app configuration. Two modules are equal when they are of
 * the same kind and their three flags are equal.
 */
abstract class Auth(
    val enabled: Boolean,
    val showLogin: Boolean,
    val required: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as Auth
        return enabled == other.enabled && showLogin == other.showLogin && required == other.required
    }

    override fun hashCode(): Int = (enabled.hashCode() * 31 + showLogin.hashCode()) * 31 + required.hashCode()

    override fun toString(): String =
        "${javaClass.simpleName}(enabled=$enabled, showLogin=$showLogin, required=$required)"
}
