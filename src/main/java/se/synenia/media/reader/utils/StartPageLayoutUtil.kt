package se.synenia.media.reader.utils

import se.synenia.prenly.domain.model.StartPageLayout
import se.synenia.prenly.domain.model.startpage.StartPageComponentData

/** Works out what the start page's components need fetched. */
object StartPageLayoutUtil {
    /**
     * One entry per part that shows issues of some titles: those titles, the number of issues the
     * part shows and the issues it names, if any. Parts without titles need nothing fetched.
     */
    @JvmStatic
    fun getStartPageTitlesAndLimit(layout: StartPageLayout?): List<StartPageComponentData>? =
        layout?.parts
            ?.filter { it.titleIds.isNotEmpty() }
            ?.map { part -> StartPageComponentData(part.titleIds, part.issueLimit, part.issues) }
}
