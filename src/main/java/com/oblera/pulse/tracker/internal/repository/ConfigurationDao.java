package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Access to the single stored remote configuration; ConfigurationDao_Impl is its Room
 * implementation.
 */
@Dao
public abstract class ConfigurationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Configuration configuration);

    @Nullable
    @Query("SELECT * FROM `Configuration` LIMIT 1")
    public abstract Configuration get();
}
