package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

/**
 * Keeps the database small by dropping the oldest rows; CleanerDao_Impl is its Room
 * implementation.
 */
@Dao
public abstract class CleanerDao {

    /**
     * Keeps at most about eventsLimit events and identitiesLimit identities, the newest ones.
     */
    @Transaction
    public void clean(int eventsLimit, int identitiesLimit) {
        trimEvents(eventsLimit);
        trimIdentities(identitiesLimit);
    }

    @Query("DELETE FROM Event WHERE _id <= (SELECT _id FROM Event ORDER BY _id DESC LIMIT 1 OFFSET :limit)")
    public abstract void trimEvents(int limit);

    @Query("DELETE FROM Identity WHERE _id <= (SELECT _id FROM Identity ORDER BY _id DESC LIMIT 1 OFFSET :limit)")
    public abstract void trimIdentities(int limit);
}
