/*
 * Room implementation that keeps one Configuration row. insert writes every field under a fixed
 * id, replacing any earlier row, and get reads the first row back into a Configuration or returns
 * null when the table is empty. Nullable columns are written as SQL NULL and read back as null
 * rather than zero.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings(value = {"unchecked","deprecation"})
public final class ConfigurationDao_Impl extends ConfigurationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Configuration> __insertionAdapterOfConfiguration;

  public ConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfiguration = new EntityInsertionAdapter<Configuration>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, together with the fixed id bound below, makes each insert overwrite the
        // stored configuration instead of adding a row.
        return "INSERT OR REPLACE INTO `Configuration` (`_id`,`cis`,`data_collector`,`min_version`,`configuration_refresh_interval`,`configuration_refresh_timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Configuration value) {
        // A null configuration fails here with NullPointerException before anything is bound.
        Objects.requireNonNull(value);
        // The single configuration row is always stored under id 0
        stmt.bindLong(1, 0L);
        // Each nullable field is bound as NULL when missing; otherwise boxed numbers are unboxed
        // into bindLong.
        if (value.cis == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cis);
        }
        if (value.dataCollector == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dataCollector);
        }
        if (value.version == null) {
          stmt.bindNull(4);
        } else {
          // The version field goes to the min_version column, and get maps it back the same way.
          stmt.bindLong(4, value.version);
        }
        if (value.configurationRefreshInterval == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.configurationRefreshInterval);
        }
        if (value.configurationRefreshTimestamp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.configurationRefreshTimestamp);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Configuration configuration) {
    __db.assertNotSuspendingTransaction();
    // Insert runs in its own transaction, committed only if the adapter returns normally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfiguration.insert(configuration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Configuration get() {
    final String _sql = "SELECT * FROM `Configuration` LIMIT 1";
    // Pooled query object with no arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws IllegalArgumentException if a column is missing, that is, if the table schema does
      // not match these names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCis = CursorUtil.getColumnIndexOrThrow(_cursor, "cis");
      final int _cursorIndexOfDataCollector = CursorUtil.getColumnIndexOrThrow(_cursor, "data_collector");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "min_version");
      final int _cursorIndexOfConfigurationRefreshInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration_refresh_interval");
      final int _cursorIndexOfConfigurationRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration_refresh_timestamp");
      final Configuration _result;
      // An empty table leaves the cursor without a first row, so get returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCis;
        if (_cursor.isNull(_cursorIndexOfCis)) {
          _tmpCis = null;
        } else {
          _tmpCis = _cursor.getString(_cursorIndexOfCis);
        }
        final String _tmpDataCollector;
        if (_cursor.isNull(_cursorIndexOfDataCollector)) {
          _tmpDataCollector = null;
        } else {
          _tmpDataCollector = _cursor.getString(_cursorIndexOfDataCollector);
        }
        final Integer _tmpVersion;
        // isNull is checked first so a stored NULL comes back as null rather than as 0 from
        // getInt.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        final Integer _tmpConfigurationRefreshInterval;
        if (_cursor.isNull(_cursorIndexOfConfigurationRefreshInterval)) {
          _tmpConfigurationRefreshInterval = null;
        } else {
          _tmpConfigurationRefreshInterval = _cursor.getInt(_cursorIndexOfConfigurationRefreshInterval);
        }
        final Long _tmpConfigurationRefreshTimestamp;
        if (_cursor.isNull(_cursorIndexOfConfigurationRefreshTimestamp)) {
          _tmpConfigurationRefreshTimestamp = null;
        } else {
          _tmpConfigurationRefreshTimestamp = _cursor.getLong(_cursorIndexOfConfigurationRefreshTimestamp);
        }
        // The stored _id is passed through, so the returned object carries whatever id the row
        // holds.
        _result = new Configuration(_tmpId,_tmpCis,_tmpDataCollector,_tmpVersion,_tmpConfigurationRefreshInterval,_tmpConfigurationRefreshTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both happen even if reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
