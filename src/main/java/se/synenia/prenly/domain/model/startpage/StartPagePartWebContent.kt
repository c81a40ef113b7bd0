/*
 * Web-content start-page part identified by the component id from its required params.
 */
package se.synenia.prenly.domain.model.startpage

internal data class StartPagePartWebContent(val id: Int = 0, val params: WebContentStartPageComponentParams) : StartPagePart {
    override val idString: String
        get() = params.componentId
}
