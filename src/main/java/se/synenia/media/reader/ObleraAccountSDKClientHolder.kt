/*
 * A process-wide holder that builds the account SDK Client once from a Spid.Config and registers
 * it with AuthorizationManagementActivity. obleraAccountClientHolder creates the single instance
 * with a double null check, taking AppVariantConfig from Koin. initClientIfNeeded must succeed
 * before getStartIntent is called, because client is lateinit. If setup throws an IOException, the
 * keystore key entry and the token preferences file are deleted, and false is returned so that a
 * later call can retry.
 */
package se.synenia.media.reader

import android.content.Context
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.client.ClientConfiguration
import java.io.IOException
import java.security.KeyStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.Spid
import unnamed.AppVariantConfig
import okhttp3.OkHttpClient
import se.synenia.media.reader.reporting.Crashlytics
import unnamed.LoggerHolder

/**
 * The constructor is private, so instances come only from the companion.
 */
class ObleraAccountSDKClientHolder private constructor(
    val appContext: Context,
    private val appVariantConfig: AppVariantConfig
) {
    private lateinit var client: Client
    private var isInitialized = false
    private lateinit var authoritySettings: Spid.Config

    @Synchronized
    fun initClientIfNeeded(spidAuthConfig: Spid.Config): Boolean {
        if (!isInitialized) {
            // A null environment returns false and leaves every field untouched.
            val environment = mapEnvToObleraAccountEnvironment(spidAuthConfig) ?: run {
                LoggerHolder.logger.warn("Environment \"${spidAuthConfig.oauth2.publicClientId}\" is invalid, unable to create ObleraAccount Client")
                return false
            }
            try {
                // Assigned before the Client is constructed, so this field can be set even when a
                // later step throws, while isInitialized stays false.
                authoritySettings = spidAuthConfig
                val clientConfiguration =
                    ClientConfiguration(environment, spidAuthConfig.oauth2.publicClientId, "${appVariantConfig.obleraAccountSDKRedirectURI}:/login")
                val httpClient = OkHttpClient()
                client = Client(appContext, clientConfiguration, httpClient)
                AuthorizationManagementActivity.setup(client)
                isInitialized = true
            } catch (ex: Exception) {
                LoggerHolder.logger.error(ex)
                // Only an IOException clears stored data; any other exception is logged and
                // returns false.
                if (ex is IOException) {
                    Crashlytics.recordException(ex)
                    LoggerHolder.logger.warn("IOException. Remove current ObleraAccountInternal shared preferences and try again")
                    destroyCurrentEncryptedSharedPreferences()
                }
                return false
            }
        }
        return true
    }

    /**
     * Throws UninitializedPropertyAccessException if no initialization attempt has reached the
     * point where client is set.
     */
    fun getStartIntent(context: Context) = client.getAuthenticationIntent(context)

    fun serverClientId() = authoritySettings.oauth2.serverClientId

    private fun destroyCurrentEncryptedSharedPreferences() {
        deleteMasterKeyEntry()
        deleteSharedPreferences(appContext)
    }

    @Synchronized
    private fun deleteMasterKeyEntry() {
        LoggerHolder.logger.debug("deleteMasterKeyEntry started for EncryptedSharedPreferences")
        // The AndroidKeyStore must be loaded with a null parameter before its entries can be
        // deleted.
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        ks.deleteEntry("_androidx_security_master_key_")
    }

    @Synchronized
    fun deleteSharedPreferences(context: Context) {
        LoggerHolder.logger.debug("deleteSharedPreferences started for EncryptedSharedPreferences")
        try {
            context.deleteSharedPreferences(PREFERENCE_FILENAME)
            LoggerHolder.logger.debug("deleteSharedPreferences completed for EncryptedSharedPreferences")
        } catch (ex: Exception) {
            LoggerHolder.logger.error(ex)
        }
    }

    companion object : KoinComponent {
        const val PREFERENCE_FILENAME = "SCHACC_TOKENS"

        /**
         * Holds the single holder; the second null check inside synchronized stops two threads
         * from each creating one.
         */
        private var instance: ObleraAccountSDKClientHolder? = null

        fun obleraAccountClientHolder(appContext: Context): ObleraAccountSDKClientHolder =
            instance ?: synchronized(this) {
                instance
                    ?: ObleraAccountSDKClientHolder(
                        appContext,
                        get()
                    ).also {
                        // Keeps the context passed on the first call; contexts passed on later
                        // calls are ignored.
                        instance = it
                    }
            }
    }
}
