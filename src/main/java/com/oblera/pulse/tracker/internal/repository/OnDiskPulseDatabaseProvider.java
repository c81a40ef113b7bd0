/*
 * Builds the Room-backed PulseDatabase file, named by the environment's database_name option, and
 * registers the migrations held by PulseDatabase. Room needs an unbroken chain of them from the
 * stored version to the current one. Where no chain exists, fallbackToDestructiveMigration makes
 * Room drop and recreate the tables. For example, a version 7 file runs MIGRATION_7_8, while a
 * version 5 file is recreated empty.
 */
package com.oblera.pulse.tracker.internal.repository;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Provides the Pulse on-disk database.
 */
class OnDiskPulseDatabaseProvider extends SingletonProvider<PulseDatabase> {

    private final PulseEnvironmentDiModule pulseEnvironmentDiModule;

    public OnDiskPulseDatabaseProvider(final PulseEnvironmentDiModule pulseEnvironmentDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
    }

    public String provideDatabaseName() {
        // The option is cast to String, so a value of another type throws ClassCastException here.
        return (String) ObjectUtils.requireNonNull(pulseEnvironmentDiModule.providePulseEnvironment()
                .getConfigurationOption("database_name"));
    }

    @Override
    public PulseDatabase create() {
        final RoomDatabase.Builder<PulseDatabase> builder = Room
            .databaseBuilder(pulseEnvironmentDiModule.providePulseEnvironment().getApplicationContext(),
                PulseDatabase.class, provideDatabaseName());
        builder.addMigrations(PulseDatabase.MIGRATION_1_2, PulseDatabase.MIGRATION_2_3, PulseDatabase.MIGRATION_7_8);
        builder.fallbackToDestructiveMigration();

        return (PulseDatabase) builder.build();
    }
}
