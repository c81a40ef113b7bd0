package se.synenia.media.reader.app

import android.app.Application
import unnamed.ApiStateHandler
import unnamed.ErrorLogger

/** Reacts to the state of the app's session with its backend. */
class PrenlyApiStateHandler(application: Application) : ApiStateHandler {

    override fun onAppVersionDeprecated() {
        ErrorLogger.logWarning()
    }

    override fun purchaseValidationFailed(code: Int) {
        ErrorLogger.logWarning(code)
    }
}
