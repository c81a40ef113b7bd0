/*
 * Text start-page part identified by its params' hash, or "0" when there are none.
 */
package se.synenia.prenly.domain.model.startpage

internal data class StartPagePartText(val params: TextStartPageComponentParams? = null) : StartPagePart {
    override val idString = (params?.hashCode() ?: 0).toString()
}
