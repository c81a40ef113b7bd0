/*
 * Holds display settings for a latest-issue view (texts, an issue id, a logotype, light/dark color
 * pairs and button options) and builds them from a loosely typed map. fromMap reads snake_case
 * keys and passes each color key and its "__dark" counterpart to DualColor, in that order. A
 * missing key yields null. Only the titles read is guarded; every other failed cast propagates to
 * the caller.
 */
package se.synenia.prenly.domain.model

import se.synenia.prenly.domain.model.color.DualColor
import unnamed.LoggerHolder

data class LatestIssueParams(
    val header: String? = null,
    val subheader: String? = null,
    private val _titles: List<Int>? = null,
    val issueId: String? = null,
    val logotype: String? = null,
    val backgroundColor: DualColor = DualColor(),
    val descriptionBackgroundColor: DualColor = DualColor(),
    val primaryTextColor: DualColor = DualColor(),
    val secondaryTextColor: DualColor = DualColor(),
    val buttonBackgroundColor: DualColor = DualColor(),
    val buttonTextColor: DualColor = DualColor(),
    val buttonText: String? = null,
    @JvmField val showIssueDownloadButton: Boolean = false,
) {

    /**
     * Returns an empty list when _titles is null, so callers never have to handle a null list of
     * titles.
     */
    val titles: List<Int> get() = _titles ?: emptyList()

    companion object {
        fun fromMap(params: Map<String, Any>?): LatestIssueParams {
            // A null map gives an instance with every constructor default.
            if (params == null) return LatestIssueParams()

            // These casts are unguarded, so a value that is present but not a String throws
            // ClassCastException out of fromMap.
            val header = params["header"] as String?
            val subheader = params["subheader"] as String?
            val titles = try {
                // Because of type erasure this cast checks only that the value is a List, not that
                // its elements are Int.
                params["titles"] as List<Int>?
            } catch (e: Exception) {
                // The failure is logged and the titles fall back to null, which the titles getter
                // turns into an empty list.
                LoggerHolder.logger.error(e.message)
                null
            }

            return LatestIssueParams(
                header = header,
                subheader = subheader,
                _titles = titles,
                issueId = params["issue_id"] as String?,
                logotype = params["logotype"] as String?,
                backgroundColor = DualColor(
                    params["background_color"] as String?,
                    params["background_color__dark"] as String?,
                ),
                descriptionBackgroundColor = DualColor(
                    params["description_background_color"] as String?,
                    params["description_background_color__dark"] as String?,
                ),
                primaryTextColor = DualColor(
                    params["primary_text_color"] as String?,
                    params["primary_text_color__dark"] as String?,
                ),
                secondaryTextColor = DualColor(
                    params["secondary_text_color"] as String?,
                    params["secondary_text_color__dark"] as String?,
                ),
                buttonBackgroundColor = DualColor(
                    params["button_background_color"] as String?,
                    params["button_background_color__dark"] as String?,
                ),
                buttonTextColor = DualColor(
                    params["button_text_color"] as String?,
                    params["button_text_color__dark"] as String?,
                )
            )
        }
    }
}
