package se.synenia.prenly.domain.model

/** A token that lets the app download an issue's content bundle, and the bundle's address. */
data class BundleResponse(
    val bundleToken: String? = null,
    val bundleUrl: String? = null,
)
