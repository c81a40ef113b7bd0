/*
 * Sealed set of five forced-login side effects; only OpenExternalUrl carries data, its url, and
 * the other four are singleton objects.
 */
package se.synenia.media.reader.forcelogin

sealed class ForceLoginSideEffect {
    data class OpenExternalUrl(val url: String) : ForceLoginSideEffect()
    data object ShowExplanationDialog : ForceLoginSideEffect()
    data object OpenCMP : ForceLoginSideEffect()
    data object RunAuthFlow : ForceLoginSideEffect()
    data object Finish : ForceLoginSideEffect()
}
