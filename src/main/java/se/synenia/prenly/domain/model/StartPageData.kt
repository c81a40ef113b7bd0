/*
 * Groups the start page's look: a background colour that defaults to a new DualColor, plus an
 * optional image, top bar and layout.
 */
package se.synenia.prenly.domain.model

import se.synenia.prenly.domain.model.color.DualColor
import se.synenia.prenly.domain.model.startpage.StartPageTopBar

data class StartPageData(
    val backgroundColor: DualColor = DualColor(),
    val backgroundImage: String? = null,
    val topBar: StartPageTopBar? = null,
    val layout: StartPageLayout? = null,
)
