/*
 * Carries the settings for one start page component that shows content from a source URL, with its
 * texts, layout, size and colours.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.color.DualColor

/**
 * Callers must pass the id, texts, layout, size and source URL; tabLinkText defaults to null and
 * every colour to DualColor().
 */
data class WebContentStartPageComponentParams(
    val componentId: String,
    val header: String,
    val description: String,
    val layout: LayoutMode,
    val size: CarouselSize,
    val sourceUrl: String,
    val tabLinkText: String? = null,
    val backgroundColor: DualColor = DualColor(),
    val headerTextColor: DualColor = DualColor(),
    val descriptionTextColor: DualColor = DualColor(),
    val cellBackgroundColor: DualColor = DualColor(),
    val cellTextColor: DualColor = DualColor(),
    val imageBackgroundColor: DualColor = DualColor(),
    val tabLinkTextColor: DualColor = DualColor(),
) {
    /**
     * A when expression over LayoutMode must cover both INLINE and MULTILINE.
     */
    enum class LayoutMode {
        INLINE,
        MULTILINE,
    }
}
