package unnamed

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import se.synenia.prenly.domain.model.PushRegistrationSettings
import se.synenia.prenly.domain.model.net.ApiEmptyResponse
import se.synenia.prenlyapi.api.model.PushNotificationSettingsTO

/**
 * Works with the session the backend knows this device by. As a Consumer it follows a successful
 * login by fetching the user details; as a Function it sends the device's push registration.
 */
class TokenHandler(private val repository: PrenlyRepository) :
    Consumer<ApiEmptyResponse>, Function<PushRegistrationSettings, ObservableSource<PushNotificationSettingsTO>> {

    override fun accept(response: ApiEmptyResponse) {
        if (response.indicatesSuccess()) {
            repository.blockingRequestUserInfo()
        }
    }

    override fun apply(settings: PushRegistrationSettings): ObservableSource<PushNotificationSettingsTO> =
        repository.getApi().updatePushNotificationSettings(
            PushNotificationSettingsTO(settings.token, settings.topics, settings.enabled)
        )
}
