/*
 * Title-group start-page part; its id string hashes the params and ignores the id field.
 */
package se.synenia.prenly.domain.model.startpage

internal data class StartPagePartTitleGroup(val id: Int = 0, val params: TitleGroupStartPageComponentParams? = null) : StartPagePart {
    override val idString = (params?.hashCode() ?: 0).toString()
}
