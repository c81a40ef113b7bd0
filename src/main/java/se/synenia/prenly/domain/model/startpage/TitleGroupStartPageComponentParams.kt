package se.synenia.prenly.domain.model.startpage

/** Two components shown together (e.g. a title's latest issue beside a carousel), with their spacing. */
data class TitleGroupStartPageComponentParams(
    val internalSpacing: Int = 0,
    val externalSpacing: Int = 0,
    val groupTypes: List<String> = emptyList(),
    val primaryComponent: ComponentHolder? = null,
    val secondaryComponent: ComponentHolder? = null,
) {
    companion object
}
