/*
 * Historical start-page part parsed from a raw map with no size variant; it exposes only an id and
 * titles from its params.
 */
package se.synenia.prenly.domain.model.startpage

data class StartPagePartHistorical(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {
    override val idString: String = (this.params?.hashCode() ?: 0).toString()

    constructor(params: Map<String, Any?>?) : this(CarouselStartPageComponentParams.fromMap(params))

    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}
