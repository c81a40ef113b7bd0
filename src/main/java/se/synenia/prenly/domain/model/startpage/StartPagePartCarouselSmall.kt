/*
 * Small-size carousel part that parses a raw map with the "small" variant and has a fixed issue
 * limit of 10.
 */
package se.synenia.prenly.domain.model.startpage

data class StartPagePartCarouselSmall(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {

    constructor(params: Map<String, Any?>?) : this(CarouselStartPageComponentParams.fromMap(params, "small"))

    override val idString: String = (this.params?.hashCode() ?: 0).toString()

    /**
     * Null params or a null title list give an empty list.
     */
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()

    override val issues: List<String>?
        get() = super.issues

    override val issueLimit: Int
        get() = 10
}
