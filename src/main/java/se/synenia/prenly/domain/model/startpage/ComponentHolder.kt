package se.synenia.prenly.domain.model.startpage

/** A start page component inside a title group: its component name and raw parameters. */
data class ComponentHolder(
    val name: String,
    val params: LinkedHashMap<String, Any?>?,
) {
    companion object
}
