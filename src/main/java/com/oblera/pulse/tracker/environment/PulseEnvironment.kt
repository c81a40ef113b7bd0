/*
 * Holds the settings a tracker runs with: which app and organization it belongs to, which endpoint
 * supplies configuration, which providers supply the advertising ID and location, and which HTTP
 * interceptors to apply. The nested Builder collects these values, turns empty strings into null
 * and starts its configuration options from defaults, then build() passes everything to the
 * constructor. The init block fills in fallbacks for the organization, configuration URL and
 * providers, then derives the client ID and the property objects in a fixed order, because later
 * steps read fields that earlier steps set. The LiveData accessors read from LiveDataHolder rather
 * than from this instance.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors
import com.oblera.pulse.tracker.internal.utils.AssertionUtils
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import unnamed.SerializerAnnotation
import okhttp3.Interceptor

class PulseEnvironment(
    context: Context,
    configurationUrl: String?,
    organization: String?,
    clientId: String, deployStage: String?,
    deployTag: String?,
    applicationId: String?,
    applicationVersionCode: Int?,
    applicationLabel: String?,
    providerProduct: String?,
    providerProductType: String?,
    providerProductTag: String?,
    isTablet: Boolean?,
    advertisingIdProvider: AdvertisingIdProvider?,
    locationProvider: LocationProvider?,
    val requireAdvertisingOptIn: Boolean,
    advertisingVendors: List<AdvertisingVendors>?,
    additionalUserAgentTokens: String?,
    interceptors: List<Interceptor>,
    networkInterceptors: List<Interceptor>,
    @get:SerializerAnnotation
    val isDebug: Boolean,
    configurationOptions: Map<String, Any?>,
    val companyBelonging: CompanyBelonging
) {


    /**
     * Declared above the init block, so it is already set when init uses it as the fallback for a
     * null or empty organization.
     */
    private val defaultOrganization = "exampleorg"

    val organization: String

    private val clientId: String

    val sdrnAppClientId: String

    private val context: Context
    /**
     * A private copy of the options map passed in, so changes the Builder makes after build() do
     * not reach this environment.
     */
    private val configurationOptions: MutableMap<String, Any?>
    private val advertisingIdProvider: AdvertisingIdProvider
    private val locationProvider: LocationProvider
    private val advertisingVendorList: List<AdvertisingVendors>?

    val configurationUrl: String
    val deployStage: String?
    val deployTag: String?
    val trackerProperties: TrackerProperties
    val applicationProperties: ApplicationProperties
    val deviceProperties: DeviceProperties
    val providerProperties: ProviderProperties
    val interceptors: List<Interceptor>
    val networkInterceptors: List<Interceptor>

    init {
        this.context = context
        // deployStage is assigned before configurationUrl because the configurationEndpoint getter
        // reads it when no URL is given.
        this.deployStage = deployStage
        this.deployTag = deployTag
        // Unless a URL is given, the configuration URL is derived from the deploy stage and company belonging
        this.configurationUrl = configurationUrl ?: configurationEndpoint
        this.organization = if (!TextUtils.isEmpty(organization)) organization!! else defaultOrganization
        this.clientId = clientId
        // Derived from the resolved organization, so it uses the fallback when the caller gave no
        // organization.
        this.sdrnAppClientId = ObleraUtils.formatClientId(this.organization, clientId)
        this.trackerProperties = TrackerProperties()
        this.applicationProperties = ApplicationProperties(
            this.context,
            this.organization,
            applicationId,
            applicationVersionCode,
            applicationLabel
        )
        // DeviceProperties receives this environment while init is still running, so
        // advertisingIdProvider, locationProvider, the interceptors and configurationOptions,
        // which are assigned further down, are not yet set at that point.
        this.deviceProperties = DeviceProperties(
            this.context,
            this.trackerProperties,
            this,
            additionalUserAgentTokens,
            isTablet
        )
        // Built after applicationProperties and deviceProperties because it takes both as
        // arguments.
        this.providerProperties = ProviderProperties(
            this.applicationProperties,
            this.deviceProperties,
            this.sdrnAppClientId,
            providerProduct,
            providerProductType,
            providerProductTag
        )
        // Only a Boolean true enables it. A missing key, a null value or any other value, such as
        // the string "true", leaves it false.
        val enableAdvancedTesting = configurationOptions["enable_advanced_testing"] == true
        this.advertisingIdProvider = advertisingIdProvider ?: AdvertisingIdProviderFactory.create(
            this.context, enableAdvancedTesting
        )
        // The factory result is asserted non-null, so a null from the factory throws here and
        // construction fails.
        this.locationProvider = locationProvider ?: LocationProviderFactory.create(this.context)!!
        this.advertisingVendorList = advertisingVendors
        // The Builder passes fresh LinkedList copies, and the unmodifiable wrapper keeps callers
        // from changing them through this environment.
        this.interceptors = Collections.unmodifiableList(interceptors)
        this.networkInterceptors = Collections.unmodifiableList(networkInterceptors)
        this.configurationOptions = configurationOptions.toMutableMap()
    }

    private val configurationEndpoint: String
        private get() {
            // A null deploy stage falls back to the PRO value. For example, when deployStage() is
            // never called, this yields the PRO endpoint for the given company belonging.
            val stage = DeployStage.fromDeployStageString(deployStage ?: DeployStage.PRO.value)
            return ConfigurationEndpoints.getConfigurationUrl(companyBelonging, stage)
        }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    fun getConfigurationOption(key: String): Any? {
        return configurationOptions[key]
    }

    fun getLocation(): Location? {
        return locationProvider.get()
    }

    /**
     * Never null, because an unset vendor list reads as an empty list.
     */
    val advertisingVendors: List<AdvertisingVendors>
        get() = if (advertisingVendorList != null) advertisingVendorList else emptyList()

    class Builder(
        context: Context,
        private val clientId: String,
        private val companyBelonging: CompanyBelonging
    ) {
        // Only the application context is kept, so the environment does not hold on to a
        // shorter-lived context passed in by the caller.
        private val context: Context = context.applicationContext
        private var deployStage: String? = null
        private var deployTag: String? = null
        private val interceptors: MutableList<Interceptor> = LinkedList()
        private val networkInterceptors: MutableList<Interceptor> = LinkedList()
        private var advertisingIdProvider: AdvertisingIdProvider? = null
        private var locationProvider: LocationProvider? = null
        private var isDebug = false
        private var organization: String? = null
        private var applicationId: String? = null
        private var applicationVersionCode: Int? = null
        private var applicationLabel: String? = null
        private var providerProduct: String? = null
        private var providerProductType: String? = null
        private var providerProductTag: String? = null
        private var isTablet: Boolean? = null
        private var additionalUserAgentTokens: String? = null
        private var advertisingVendors: List<AdvertisingVendors>? = null
        // Filled from ConfigurationOptions.createDefault() in the init block at the end of the
        // class. The builder methods below write into this map, and a later write to a key
        // replaces an earlier one.
        private val configurationOptions: MutableMap<String, Any?>
        private var configurationUrl: String? = null
        private var requireAdvertisingOptIn = false

        // Uses CompanyBelonging.MEDIA when no company belonging is given.
        constructor(appContext: Context, appClientId: String) : this(appContext, appClientId, CompanyBelonging.MEDIA) {}


        @SerializerAnnotation
        fun debug(isDebug: Boolean): Builder {
            // Writes two options into configurationOptions, overwriting any values set earlier for
            // these keys through setConfigurationOption, while a later setConfigurationOption call
            // wins over debug. In debug mode, 10 seconds becomes 10000 ms between dispatches;
            // otherwise the interval is 120000 ms, which is two minutes.
            if (isDebug) {
                setConfigurationOption(
                    "interval_between_dispatches",
                    TimeUnit.SECONDS.toMillis(10)
                )
                setConfigurationOption("enable_http_logging", true)
            } else {
                setConfigurationOption("interval_between_dispatches", 120000L)
                setConfigurationOption("enable_http_logging", false)
            }

            this.isDebug = isDebug
            return this
        }

        fun tablet(isTablet: Boolean): Builder {
            this.isTablet = isTablet
            return this
        }

        fun requireAdvertisingOptIn(requireAdvertisingOptIn: Boolean): Builder {
            this.requireAdvertisingOptIn = requireAdvertisingOptIn
            return this
        }

        fun configurationUrl(configurationUrl: String): Builder {
            // The URL is checked when it is set, not at build(). A URL without a trailing '/'
            // fails this check.
            AssertionUtils.assertTrue(
                "Configuration URL must end with '/' and be a proper URL.",
                TextUtils.isValidBaseUrl(configurationUrl)
            )
            this.configurationUrl = configurationUrl
            return this
        }

        // Interceptors keep the order in which they are added.
        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            networkInterceptors.add(interceptor)
            return this
        }

        fun additionalUserAgentTokens(additionalUserAgentTokens: String): Builder {
            this.additionalUserAgentTokens = additionalUserAgentTokens
            return this
        }

        fun advertisingIdProvider(provider: AdvertisingIdProvider): Builder {
            this.advertisingIdProvider = provider
            return this
        }

        fun locationProvider(provider: LocationProvider): Builder {
            this.locationProvider = provider
            return this
        }

        // Setters for all the different metadata
        fun applicationId(applicationId: String): Builder {
            // An empty string is stored as null, the same as never calling the setter.
            this.applicationId = if (TextUtils.isEmpty(applicationId)) null else applicationId
            return this
        }

        fun applicationVersionCode(applicationVersionCode: Int): Builder {
            this.applicationVersionCode = applicationVersionCode
            return this
        }

        fun applicationLabel(applicationLabel: String): Builder {
            this.applicationLabel = if (TextUtils.isEmpty(applicationLabel)) null else applicationLabel
            return this
        }

        fun providerProduct(providerProduct: String): Builder {
            this.providerProduct = if (TextUtils.isEmpty(providerProduct)) null else providerProduct
            return this
        }

        fun providerProductType(productType: String): Builder {
            this.providerProductType =
                if (TextUtils.isEmpty(productType)) null else productType
            return this
        }

        fun providerProductTag(productTag: String?): Builder {
            this.providerProductTag = if (TextUtils.isEmpty(productTag)) null else productTag
            return this
        }

        fun deployStage(deployStage: DeployStage): Builder {
            // Stores the stage's string value, not the enum. An empty value is stored as null,
            // which the environment then treats as PRO.
            this.deployStage =
                if (!TextUtils.isEmpty(deployStage.value)) deployStage.value else null
            return this
        }

        fun deployTag(deployTag: String?): Builder {
            this.deployTag = if (TextUtils.isEmpty(deployTag)) null else deployTag
            return this
        }

        fun organization(organization: String): Builder {
            this.organization = if (TextUtils.isEmpty(organization)) null else organization
            return this
        }

        fun advertisingVendors(advertisingVendors: List<AdvertisingVendors>): Builder {
            this.advertisingVendors = advertisingVendors
            return this
        }

        fun configurationTag(tag: String): Builder {
            // Same as setConfigurationOption with the key configuration_name.
            configurationOptions["configuration_name"] = tag
            return this
        }

        fun setConfigurationOption(key: String, value: Any?): Builder {
            configurationOptions[key] = value
            return this
        }

        // Build the actual tracker environment
        fun build(): PulseEnvironment {
            // Only logs a warning, so a non-PRO stage without a deploy tag still builds.
            validateDeployTag()
            // The interceptor lists are copied, so adding interceptors to this Builder afterwards
            // does not change the built environment. The options map is copied inside the
            // constructor.
            return PulseEnvironment(
                context, configurationUrl, organization, clientId,
                deployStage, deployTag, applicationId, applicationVersionCode, applicationLabel,
                providerProduct, providerProductType, providerProductTag,
                isTablet, advertisingIdProvider, locationProvider, requireAdvertisingOptIn,
                advertisingVendors, additionalUserAgentTokens,
                LinkedList(interceptors), LinkedList(networkInterceptors), isDebug, configurationOptions,
                companyBelonging
            )
        }

        private fun validateDeployTag() {
            // Warns only when a stage is set, the stage is not PRO and the tag is empty. For
            // example, a null stage never triggers the warning.
            if (deployStage != null && DeployStage.PRO.value != deployStage && TextUtils.isEmpty(
                    deployTag
                )
            ) {
                // Any exception thrown while logging is swallowed, so validation never stops
                // build().
                try {
                    Log.w(
                        "PULSE",
                        "If deployStage isn't 'pro', non-empty deployTag must also be set."
                    )
                } catch (ignored: Exception) {
                }
            }
        }

        init {
            // Runs after the property initializers above, so configurationOptions holds the
            // defaults before any builder method is called.
            configurationOptions = ConfigurationOptions.createDefault()
        }
    }

    fun getAdvertisingId(): String? {
        return advertisingIdProvider.get()
    }

    /**
     * These LiveData streams come from LiveDataHolder, not from fields of this environment.
     */
    val advertisingIdentifiersLiveData: LiveData<String>
        get() = LiveDataHolder.advertisingIdentifiersLiveData
    val jweTokenLiveData: LiveData<String>
        get() = LiveDataHolder.jweTokenLiveData
    val environmentIdLiveData: LiveData<String>
        get() = LiveDataHolder.environmentIdLiveData

    val userIdLiveData: LiveData<String>
        get() = LiveDataHolder.userIdLiveData
    val doTrackingLiveData: LiveData<Boolean>
        get() = LiveDataHolder.doTrackingLiveData

    fun getApplicationContext(): Context {
        // When the Builder created this environment, context is already an application context.
        // Asking for applicationContext again also covers a context passed to the constructor
        // directly.
        return context.applicationContext
    }

    fun getAppClientId(): String {
        // Returns the raw client ID, unlike sdrnAppClientId, which combines it with the
        // organization.
        return clientId
    }

    companion object {
        private const val DEFAULT_CONFIGURATION_URL = "https://sdkconfig.tracker.example/default/config/"
        private const val DEFAULT_ORGANIZATION = "exampleorg"
    }

}
