/*
 * Single effect carrying the id of the title whose page to open.
 */
package se.synenia.media.reader.screens.titlesoverview

sealed interface TitleOverviewSideEffect {
    data class OpenTitlePageEffect(val titleId: Int) : TitleOverviewSideEffect
}
