package unnamed

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import se.synenia.prenly.domain.model.User
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenlyapi.api.model.UserDetailsTO

/**
 * Keeps the repository's user info current. As a Function it takes fetched user details, tells
 * the repository's observers about the user and answers success; as a Consumer it follows a
 * successful login by fetching the user details.
 */
class UserDetailsHandler(private val repository: PrenlyRepository) :
    Function<UserDetailsTO, ApiEmptyResponse>, Consumer<ApiEmptyResponse> {

    override fun apply(details: UserDetailsTO): ApiEmptyResponse {
        repository.notifyUserInfoChanged(User(details.id, details.name, details.email, details.subscriptions), details.loggedIn)
        return ApiEmptyResponse.success()
    }

    override fun accept(response: ApiEmptyResponse) {
        if (response.indicatesSuccess()) {
            repository.blockingRequestUserInfo()
        }
    }
}
