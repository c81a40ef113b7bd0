/*
 * Picks the database provider once, when the module is built, and every provide call then asks
 * that provider for the database and takes its DAO from it.
 */
package com.oblera.pulse.tracker.internal.repository

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule
import com.oblera.pulse.tracker.internal.di.Provider

/**
 * Provides the Pulse database and its DAOs: in memory with advanced testing, on disk otherwise.
 */
class RepositoryDiModule(pulseEnvironmentDiModule: PulseEnvironmentDiModule) {

    /**
     * `true ==` treats a missing or non-Boolean option as false, so only an explicit true selects
     * the in-memory database.
     */
    private val databaseProvider: Provider<PulseDatabase> =
        if (true == pulseEnvironmentDiModule.providePulseEnvironment()
                .getConfigurationOption("enable_advanced_testing")
        ) {
            InMemoryPulseDatabaseProvider(pulseEnvironmentDiModule)
        } else {
            OnDiskPulseDatabaseProvider(pulseEnvironmentDiModule)
        }

    /**
     * All four DAO accessors call this, so they share whatever the chosen provider returns.
     */
    fun provideDatabase(): PulseDatabase = databaseProvider.get()

    fun provideEventDao(): EventDao = provideDatabase().eventDao()

    fun provideIdentityDao(): IdentityDao = provideDatabase().identityDao()

    fun provideCleanerDao(): CleanerDao = provideDatabase().cleanerDao()

    fun provideConfigurationDao(): ConfigurationDao = provideDatabase().configurationDao()
}
