/*
 * Builds the tracker's internal objects away from the calling thread. start posts initialize to
 * the business thread, which builds the DI modules in dependency order and then the managers that
 * depend on each other. Only the finished set is handed to the engine. One ConsentsManager and one
 * Gson instance are passed to the consents client, the identification manager and the event client
 * module, so consents written through one path are what the others read.
 */
package com.oblera.pulse.tracker.internal

import com.google.gson.Gson
import com.oblera.pulse.tracker.internal.config.ConfigurationDiModule
import com.oblera.pulse.tracker.internal.consents.client.ConsentsClient
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatchManager
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataManager
import com.oblera.pulse.tracker.internal.identity.manager.CisRefreshManager
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager
import com.oblera.pulse.tracker.internal.network.NetworkDiModule
import com.oblera.pulse.tracker.internal.network.PulseApi
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule
import com.oblera.pulse.tracker.internal.startup.StartupManager
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule

/**
 * Builds the engine's components on the business thread, starts them and injects them into the
 * [Engine], which then runs the calls that were queued meanwhile.
 */
internal class Initializer(
    private val engine: Engine,
    private val businessThreadHandler: HandlerWrapper,
    private val clientThreadHandler: HandlerWrapper,
) {
    fun start() {
        // Returns at once; the engine gets its components only after the posted initialize has run
        // on the business thread.
        businessThreadHandler.post { initialize() }
    }

    private fun initialize() {
        val environment = engine.pulseEnvironment
        val gson = Gson()
        val environmentModule = PulseEnvironmentDiModule(environment)
        val threadsModule = ThreadsDiModule(businessThreadHandler, clientThreadHandler)
        val repositoryModule = RepositoryDiModule(environmentModule)
        val networkModule = NetworkDiModule(environmentModule, threadsModule)
        // Its constructor reads the stored consents from shared preferences, so that read happens
        // here on the business thread.
        val consentsManager = ConsentsManager(environment.getApplicationContext(), gson)
        val eventClientModule = EventClientDiModule(environmentModule, repositoryModule, threadsModule, consentsManager, gson)
        val configurationModule = ConfigurationDiModule(environmentModule, repositoryModule, networkModule, eventClientModule)

        val networkTaskManager = networkModule.provideNetworkTaskManager()
        val eventClient = eventClientModule.provideEventClient()
        val identityDao = repositoryModule.provideIdentityDao()
        val configurationDao = repositoryModule.provideConfigurationDao()
        // Each call builds a new PulseApi for the given URL on the network module's HTTP client
        // and converter, so DispatchManager can target whatever collector URL it resolves for each
        // batch.
        val pulseApiFactory = { url: String ->
            PulseApi.create(url, networkModule.provideOkHttpClient(), networkModule.provideGsonConverterFactory())
        }

        val identificationManager = IdentificationManager(
            environment, identityDao, configurationDao, consentsManager, networkTaskManager, pulseApiFactory
        )
        val identityClient = IdentityClient(identityDao, identificationManager, businessThreadHandler, clientThreadHandler)
        val consentsClient = ConsentsClient(consentsManager, identityClient, businessThreadHandler)
        val liveDataManager = LiveDataManager(identityDao, identificationManager)
        val cisRefreshManager = CisRefreshManager(identityDao, identityClient, identificationManager, businessThreadHandler)
        // Its constructor subscribes to the event client's stored-event notices and the
        // identification manager's notices, so from here on stored events and identity changes
        // trigger dispatches.
        val dispatchManager = DispatchManager(
            environment, eventClient, repositoryModule.provideEventDao(), identityDao, configurationDao,
            identificationManager, networkTaskManager, businessThreadHandler, pulseApiFactory
        )
        val startupManager = StartupManager(
            environment, identityDao, repositoryModule.provideCleanerDao(), identificationManager,
            liveDataManager, cisRefreshManager, dispatchManager
        )

        // Startup runs inside this same posted task, on the business thread, before the engine
        // receives any of the components.
        startupManager.start()
        engine.inject(
            startupManager,
            identityClient,
            eventClient,
            networkTaskManager,
            configurationModule.provideConfigurationManager(),
            identificationManager,
            dispatchManager,
            liveDataManager,
            consentsClient,
            cisRefreshManager,
            configurationModule.provideConfigurationRefreshManager(),
        )
    }
}
