/*
 * Start-page part that uses its optional carousel params only for its id and title list, with no
 * map constructor.
 */
package se.synenia.prenly.domain.model.startpage

data class StartPagePartEmpty(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {

    override val idString: String = (this.params?.hashCode() ?: 0).toString()

    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}
