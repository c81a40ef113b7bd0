/*
 * Archive settings: whether search is available, single-title selection, an optional earliest date
 * for the date picker, and the collective work mode.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.CollectiveWorkMode
import java.util.Date

data class ArchiveConfiguration(
    val isArchiveSearchAvailable: Boolean,
    val archiveTitleSingleSelect: Boolean,
    val archiveDatePickerEarliestDate: Date?,
    val collectiveWorkMode: CollectiveWorkMode,
)
