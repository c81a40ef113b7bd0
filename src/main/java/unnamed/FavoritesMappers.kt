/*
 * Maps the add-favorites response to the shared empty response without reading the body.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import se.synenia.prenly.domain.response.EmptyResponse

/** Response mapping for favorite changes. */
object FavoritesMappers {
    @JvmField
    val addFavorites = Function<ResponseBody, EmptyResponse> { EmptyResponse.INSTANCE }
}
