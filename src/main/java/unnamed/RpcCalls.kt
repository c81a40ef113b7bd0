/*
 * Wraps each backend JSON-RPC call as a function object. The constructor only captures the
 * repository and the arguments. Each invoke builds a new RpcRequest with id 0, hands it to the
 * repository's apiClient and returns the resulting ApiResult. Only the issue and article fetches
 * pass a caller-chosen backgroundCall flag; every other call sends false. Nothing is sent until
 * invoke runs, and invoking the same instance again repeats the request.
 */
package unnamed

import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ProductPurchaseValidationParams
import se.synenia.prenly.domain.model.PurchaseValidationParams

/** Fetches an issue: JSON-RPC "Issue.get". */
class IssueCall(
    private val repository: PrenlyRepository,
    private val identifier: IssueIdentifier,
    private val backgroundCall: Boolean,
) : () -> ApiResult {
    override fun invoke(): ApiResult =
        repository.apiClient.send(
            RpcRequest("Issue.get", mapOf("title_id" to identifier.titleId, "issue_id" to identifier.issueId), 0),
            backgroundCall,
        )
}

/** Fetches articles with their documents: JSON-RPC "Article.getWithDocument". */
class ArticleWithDocumentCall(
    private val repository: PrenlyRepository,
    private val issueId: String,
    private val articleIds: Collection<Int?>,
    private val backgroundCall: Boolean,
) : () -> ApiResult {
    /**
     * Null article ids are dropped before sending: for example [3, null, 7] sends [3, 7], and a
     * collection holding only nulls sends an empty article_ids list.
     */
    override fun invoke(): ApiResult =
        repository.apiClient.send(
            RpcRequest("Article.getWithDocument", mapOf("issue_id" to issueId, "article_ids" to articleIds.filterNotNull()), 0),
            backgroundCall,
        )
}

/** Asks for a token to download an issue's content bundle: JSON-RPC "Issue.bundleToken". */
class BundleTokenCall(
    private val repository: PrenlyRepository,
    private val identifier: IssueIdentifier?,
    private val prevBundleToken: String?,
    val kind: Int,
) : () -> ApiResult {
    override fun invoke(): ApiResult {
        // The linked map keeps title_id, issue_id and then prev_bundle_token in insertion order.
        // With a null identifier, both ids are sent as null rather than left out.
        val params = linkedMapOf<String, Any?>("title_id" to identifier?.titleId, "issue_id" to identifier?.issueId)
        // prev_bundle_token is sent only when a previous token is known.
        if (prevBundleToken != null) params["prev_bundle_token"] = prevBundleToken
        return repository.apiClient.send(RpcRequest("Issue.bundleToken", params, 0), false)
    }
}

/** Fetches the title groups: JSON-RPC "TitleGroup.list". */
class TitleGroupsCall(private val repository: PrenlyRepository, val kind: Int) : () -> ApiResult {
    override fun invoke(): ApiResult = repository.apiClient.send(RpcRequest("TitleGroup.list", emptyMap<String, Any>(), 0), false)
}

/** Asks for a share link to an article: JSON-RPC "Share.article". */
class ShareArticleCall(
    private val repository: PrenlyRepository,
    private val issueId: String,
    private val articleId: Int,
) : () -> ApiResult {
    override fun invoke(): ApiResult =
        repository.apiClient.send(RpcRequest("Share.article", mapOf("issue_id" to issueId, "article_id" to articleId), 0), false)
}

/** Asks for a share link to a replica spread: JSON-RPC "Share.spread". */
class ShareSpreadCall(private val repository: PrenlyRepository, private val spreadId: Int) : () -> ApiResult {
    override fun invoke(): ApiResult =
        repository.apiClient.send(RpcRequest("Share.spread", mapOf("spread_id" to spreadId), 0), false)
}

/**
 * A JSON-RPC call with one parameter object: kind 17 asks for a support code ("Device.supportCode"
 * with the device info), kind 18 has a store purchase validated ("Device.purchase").
 */
class ParameterCall(
    private val kind: Int,
    private val repository: PrenlyRepository,
    private val parameter: Any?,
) : () -> ApiResult {
    override fun invoke(): ApiResult {
        val apiClient = repository.apiClient
        // Kind 17 expects parameter to be a map, and any other kind expects a
        // PurchaseValidationParams. A parameter of a different type makes the cast throw
        // ClassCastException, so the call is never sent.
        return when (kind) {
            17 -> {
                val map = HashMap<String, Any?>()
                // The whole device info map is nested under the single data key.
                map["data"] = parameter as Map<*, *>
                apiClient.send(RpcRequest("Device.supportCode", map, 0), false)
            }
            else -> {
                val params = parameter as PurchaseValidationParams
                val packageName = params.packageName
                val productIds = params.productIds
                val purchaseToken = params.purchaseToken
                // resource_id comes only from product purchases and is sent only when it is set.
                val resourceId = if (params is ProductPurchaseValidationParams) params.resourceId else null
                val map = HashMap<String, Any?>()
                map["package_name"] = packageName
                // Only the first product id goes out as product_name: ids [a, b] send a, and an
                // empty list leaves the key out.
                if (productIds.isNotEmpty()) {
                    map["product_name"] = productIds[0]
                }
                if (resourceId != null) {
                    map["resource_id"] = resourceId
                }
                map["payload"] = purchaseToken
                apiClient.send(RpcRequest("Device.purchase", map, 0), false)
            }
        }
    }
}
