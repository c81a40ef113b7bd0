package se.synenia.media.reader.replica.interstitials

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.prenly.domain.model.Repository
import unnamed.ConfigurationRepository

/** The interstitial ad slots of a replica; built by Koin, no screen of this build shows them. */
class InterstitialAdViewModel(
    application: Application,
    val repository: Repository,
    val configurationRepository: ConfigurationRepository,
    val consentManagementModuleHolder: ConsentManagementModuleHolder,
) : AndroidViewModel(application)
