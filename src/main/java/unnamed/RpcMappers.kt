package unnamed

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.BundleResponse
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.JsonInputException
import se.synenia.prenly.domain.model.SupportCodeResponse
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleGroup

/** The answer's data; a call that answered without data cannot be read. */
internal fun ApiResult.requireData(): String = data ?: throw JsonInputException("The answer has no data")

/** The answer's data as a JSON object. */
internal fun ApiResult.dataObject(): JsonObject = JsonFormats.standard.parseToJsonElement(requireData()).jsonObject

/**
 * Reads a JSON-RPC answer: kind 19 a purchase validation (nothing to read), 20 a list of articles
 * (an array, or an object with "articles"), 21 a support code ("support_code"), 22 a bundle token
 * ("bundle_token", "bundle_url").
 */
class ResponseMapper(private val kind: Int) : (ApiResult) -> Any? {
    override fun invoke(result: ApiResult): Any? = when (kind) {
        19 -> Unit
        20 -> {
            val element = JsonFormats.standard.parseToJsonElement(result.requireData())
            val articles = if (element is JsonArray) element else element.jsonObject["articles"] ?: JsonArray(emptyList())
            JsonFormats.standard.decodeFromJsonElement(ListSerializer(Article.serializer()), articles)
        }
        21 -> {
            val element = JsonFormats.standard.parseToJsonElement(result.requireData())
            val code = if (element is JsonPrimitive) element.content else element.jsonObject["support_code"]?.jsonPrimitive?.content
            SupportCodeResponse(code ?: throw JsonInputException("The answer has no support code"))
        }
        else -> {
            val data = result.dataObject()
            BundleResponse(data["bundle_token"]?.jsonPrimitive?.content, data["bundle_url"]?.jsonPrimitive?.content)
        }
    }
}

/**
 * Reads a JSON-RPC answer that depends on the request: kind 26 the title groups (an array, or an
 * object with "title_groups"), keeping only the given titles when a title list is given; kind 27 an
 * issue, which gets the requested title id when the answer gives none.
 */
class RepositoryMapper(
    private val kind: Int,
    private val repository: PrenlyRepository,
    private val argument: Any?,
) : (ApiResult) -> Any? {
    override fun invoke(result: ApiResult): Any? = when (kind) {
        26 -> {
            val element = JsonFormats.standard.parseToJsonElement(result.requireData())
            val groups = if (element is JsonArray) element else element.jsonObject["title_groups"] ?: JsonArray(emptyList())
            val titleGroups = JsonFormats.standard.decodeFromJsonElement(ListSerializer(TitleGroup.serializer()), groups)
            val titles = argument as List<*>?
            if (titles == null) {
                titleGroups
            } else {
                val titleIds = titles.mapNotNull { (it as? Title)?.id ?: it as? Int }.toSet()
                titleGroups
                    .map { group -> group.copy(titleIds = group.titleIds.filter { it in titleIds }) }
                    .filter { it.titleIds.isNotEmpty() }
            }
        }
        else -> {
            val identifier = argument as IssueIdentifier
            val issue = JsonFormats.standard.decodeFromString(Issue.serializer(), result.requireData())
            if (issue.titleId == 0) issue.copy(titleId = identifier.titleId) else issue
        }
    }
}

/** Reads a share answer: the link ("url") to an article (kind 1) or a replica spread (kind 0). */
class ShareMapper(private val repository: PrenlyRepository, private val kind: Int) : (ApiResult) -> Any? {
    override fun invoke(result: ApiResult): Any? {
        val element = JsonFormats.standard.parseToJsonElement(result.requireData())
        return (if (element is JsonPrimitive) element.content else element.jsonObject["url"]?.jsonPrimitive?.content)
            ?: throw JsonInputException("The answer has no share link")
    }
}
