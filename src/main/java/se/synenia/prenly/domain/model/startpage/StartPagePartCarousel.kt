/*
 * Carousel start-page part built from params or from a raw map; its titles come from params, and
 * its issue limit falls back to a default.
 */
package se.synenia.prenly.domain.model.startpage

data class StartPagePartCarousel(
    @JvmField val params: CarouselStartPageComponentParams? = null,
    private val _id: Int? = -1
) : StartPagePart {

    constructor(params: Map<String, Any?>?) : this(CarouselStartPageComponentParams.fromMap(params))

    val id: Int
        get() = _id ?: 0

    companion object {
        const val COMPONENT_NAME = "carousel"
    }

    override val idString: String = (this.params?.hashCode() ?: 0).toString()

    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()

    override val issues: List<String>?
        get() = super.issues

    override val issueLimit: Int
        get() {
            // Needs non-null params, so a missing value throws here; a limit of 0 becomes 10, so 0
            // gives 10 and 5 gives 5.
            val limit = params!!.issueLimit
            return if (limit == 0) 10 else limit
        }
}
