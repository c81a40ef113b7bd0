package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Access to the stored identities; IdentityDao_Impl is its Room implementation. Every change of
 * identity is a new row, so the newest row is the current identity.
 */
@Dao
public abstract class IdentityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void add(Identity identity);

    @Nullable
    @Query("SELECT * FROM Identity WHERE _id = :id")
    public abstract Identity get(long id);

    @Nullable
    @Query("SELECT * FROM Identity ORDER BY _id DESC LIMIT 1")
    public abstract Identity getLast();

    @Nullable
    @Query("SELECT * FROM Identity WHERE `ready` = 1 ORDER BY _id DESC LIMIT 1")
    public abstract Identity getLastReady();

    @Nullable
    @Query("SELECT * FROM Identity WHERE `ready` = 0 ORDER BY _id ASC LIMIT 1")
    public abstract Identity getOldestNotReady();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Identity identity);
}
