/*
 * Room access to stored events, which are linked to identities by identity_ref. Reads go per
 * identity in batches of at most 100, oldest first, or fetch the single oldest event; deletes
 * remove one event, a list, or all events of an identity.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Access to the stored events; EventDao_Impl is its Room implementation.
 */
@Dao
public abstract class EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertEvent(Event event);

    /**
     * Replaces whole rows by primary key; events in the list that have no stored row are not
     * inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(List<Event> events);

    @Delete
    public abstract void delete(Event event);

    @Delete
    public abstract void delete(List<Event> events);

    /**
     * Stores a new event for the newest identity.
     */
    @Query("INSERT INTO `Event` (`body`, `ready`, `identity_ref`) VALUES (:body, :ready, (SELECT `_id` FROM `Identity` ORDER BY `_id` DESC LIMIT 1))")
    public abstract void insertBody(String body, int ready);

    @Nullable
    @Query("SELECT * FROM Event ORDER BY _id ASC LIMIT 1")
    public abstract Event getOldest();

    /**
     * Removes every event of the identity, not only the 100 that getEventsForIdentity returns.
     */
    @Query("DELETE FROM Event WHERE identity_ref = :id")
    public abstract void deleteEventsForIdentity(long id);

    /**
     * At most 100 events of the identity, oldest first.
     */
    @Query("SELECT * FROM Event WHERE identity_ref = :id ORDER BY _id ASC LIMIT 100")
    public abstract List<Event> getEventsForIdentity(long id);
}
