/*
 * Declares the Room database with accessors for its four DAOs, and holds the shared migration
 * instances that the on-disk provider registers on its builder.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.room.RoomDatabase;

/**
 * Database configuration definition.
 */
public abstract class PulseDatabase extends RoomDatabase {

    static final Migration MIGRATION_1_2 = new Migration1To2();
    static final Migration MIGRATION_2_3 = new Migration2To3();
    static final Migration MIGRATION_7_8 = new Migration7To8();

    public abstract EventDao eventDao();

    public abstract IdentityDao identityDao();

    public abstract CleanerDao cleanerDao();

    public abstract ConfigurationDao configurationDao();
}
