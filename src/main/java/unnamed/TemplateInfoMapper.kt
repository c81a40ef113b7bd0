package unnamed

import io.reactivex.rxjava3.functions.Function
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.TemplateInfo
import se.synenia.prenlyapi.api.model.TemplateInfoTO

/** Maps a title's template list; every template gets the title id of [identifier]. */
class TemplateInfoMapper(private val identifier: IssueIdentifier, val kind: Int) : Function<List<TemplateInfoTO>, List<TemplateInfo>> {
    override fun apply(templates: List<TemplateInfoTO>): List<TemplateInfo> =
        templates.map { TemplateInfo(it.name, identifier.titleId, it.url, it.lastModified) }
}
