/*
 * Holds one home page load result: optional start page, checksum and error, plus two flags about
 * the fetch.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.StartPageData

data class HomePageConfiguration(
    val startPage: StartPageData? = null,
    val homeTabChecksum: String? = null,
    val error: Throwable? = null,
    val wasForcedFetch: Boolean,
    val fetchedOnline: Boolean,
) {
    /**
     * Depends only on error, so a result can be an error while startPage is still set.
     */
    val isError
        get() = error != null
}
