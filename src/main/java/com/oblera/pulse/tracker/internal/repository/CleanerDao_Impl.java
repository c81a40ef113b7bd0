/*
 * Room implementation of the cleanup DAO: two shared DELETE statements cap the Event and Identity
 * tables at their newest rows, and clean runs the superclass logic inside one transaction. Each
 * trim acquires its compiled statement, binds the limit and deletes in its own transaction. It
 * then releases the statement in finally so it can be reused.
 */
package com.oblera.pulse.tracker.internal.repository;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings(value = {"unchecked","deprecation"})
public final class CleanerDao_Impl extends CleanerDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfTrimIdentities;

  private final SharedSQLiteStatement __preparedStmtOfTrimEvents;

  public CleanerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfTrimIdentities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the newest ? rows, because the subquery finds the _id just past them. For example,
        // ids 1 to 10 with limit 3 skip 10, 9 and 8 and return 7, so rows 1 to 7 are deleted. With
        // no more than limit rows the subquery is NULL and nothing is deleted.
        final String _query = "DELETE FROM Identity WHERE _id <= (SELECT _id FROM Identity ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
    this.__preparedStmtOfTrimEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Event WHERE _id <= (SELECT _id FROM Event ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clean(final int eventsLimit, final int identitiesLimit) {
    // Room transactions nest, so any transaction begun inside super.clean joins this one, and all
    // its changes are rolled back if it throws.
    __db.beginTransaction();
    try {
      super.clean(eventsLimit, identitiesLimit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void trimEvents(final int limit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimEvents.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, limit);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTrimEvents.release(_stmt);
    }
  }

  @Override
  public void trimIdentities(final int limit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimIdentities.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, limit);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTrimIdentities.release(_stmt);
    }
  }
}
