/*
 * Saves and loads Identity rows in the Identity table through Room, one column per field. Writes
 * go through two adapters built once in the constructor: an insert-or-replace adapter used by add
 * and an update adapter used by update, each run inside its own transaction. Both adapters and all
 * four readers share one PpIdValueConverter, which turns ppId into JSON text and back. The readers
 * run a query for a single row, find columns by name and rebuild the Identity the same way each
 * time, returning null when no row matches, so any column change must be repeated in both bind
 * methods and in all four readers.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.internal.repository.converter.PpIdValueConverter;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

/**
 * The warnings covered here come from the adapter fields below being declared without their
 * Identity type argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityDao_Impl extends IdentityDao {
  // Owns the connection and the transactions; every method checks it is not inside a suspending
  // transaction before using it.
  private final RoomDatabase __db;

  // Built once per DAO and reused by every add call; its bind method is filled in by the
  // constructor.
  private final EntityInsertionAdapter __insertionAdapterOfIdentity;

  // Built once per DAO and reused by every update call; unlike the insert adapter it binds the key
  // a second time for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfIdentity;

  // A single instance serves both write adapters and all four readers, so ppId is written and read
  // back through the same JSON mapping.
  private final PpIdValueConverter __ppIdValueConverter = new PpIdValueConverter();

  public IdentityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdentity = new EntityInsertionAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an Identity built with id 0 is given a key
        // by the database, while OR REPLACE makes a nonzero id overwrite the row with that key.
        // Example: id 0 is stored as NULL and gets a new key; id 7 with row 7 present replaces row
        // 7 with all eleven new values.
        return "INSERT OR REPLACE INTO `Identity` (`_id`,`change_type`,`environment_id`,`ad_id`,`user_id`,`jwe_token`,`do_tracking_app`,`do_tracking_cis`,`ready`,`ppid`,`refresh_after`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        // Parameter indexes follow the column list in the query above, where ad_id comes before
        // user_id; the Identity constructor takes userId before adId, so keep the two orders apart
        // when editing.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.changeType);
        // Each nullable string is bound as SQL NULL explicitly and only non-null values reach
        // bindString; the same pattern repeats for every text column below.
        if (value.environmentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.environmentId);
        }
        if (value.adId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adId);
        }
        if (value.userId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userId);
        }
        if (value.jweToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jweToken);
        }
        stmt.bindLong(7, value.doTrackingApp);
        stmt.bindLong(8, value.doTrackingCis);
        // Calls isReady() instead of reading the field, so Identity's check that a ready identity
        // has a non-empty environment ID and JWE token runs on every insert; the flag is stored as
        // 1 or 0.
        stmt.bindLong(9, value.isReady() ? 1 : 0);
        // The converter alone decides the JSON text for ppId; if it returns null the column is
        // stored as NULL.
        final String _tmp = __ppIdValueConverter.fromPpIdValueToJson(value.ppId);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.refreshAfter == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.refreshAfter);
        }
      }
    };
    this.__updateAdapterOfIdentity = new EntityDeletionOrUpdateAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose _id matches, including _id, which is set to the
        // same value so the key never changes; OR REPLACE makes a uniqueness conflict remove the
        // conflicting row instead of failing the statement.
        return "UPDATE OR REPLACE `Identity` SET `_id` = ?,`change_type` = ?,`environment_id` = ?,`ad_id` = ?,`user_id` = ?,`jwe_token` = ?,`do_tracking_app` = ?,`do_tracking_cis` = ?,`ready` = ?,`ppid` = ?,`refresh_after` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        // Indexes 1 to 11 mirror the insert binding, but without nullif, so an id of 0 is written
        // and matched literally.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.changeType);
        if (value.environmentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.environmentId);
        }
        if (value.adId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adId);
        }
        if (value.userId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userId);
        }
        if (value.jweToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jweToken);
        }
        stmt.bindLong(7, value.doTrackingApp);
        stmt.bindLong(8, value.doTrackingCis);
        // As in the insert adapter, the ready check inside Identity.isReady runs on every update.
        stmt.bindLong(9, value.isReady() ? 1 : 0);
        final String _tmp = __ppIdValueConverter.fromPpIdValueToJson(value.ppId);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.refreshAfter == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.refreshAfter);
        }
        // The twelfth parameter is the WHERE key; an Identity whose id matches no row changes
        // nothing and raises no error.
        stmt.bindLong(12, value.id);
      }
    };
  }

  @Override
  public void add(Identity identity) {
    // Room's guard against running this blocking write while a suspending transaction is open on
    // the same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIdentity.insert(identity);
      // Success is marked only after the insert returns, so an exception skips this line and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one row by primary key and returns null when no row has that _id.
  @Override
  public Identity get(long id) {
    final String _sql = "SELECT * FROM Identity WHERE _id = ?";
    // Takes a pooled query with one argument slot; the finally block releases it, so every path,
    // including a failed mapping, must reach that block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name before any row is read, so SELECT * does not depend on
      // column order; a missing column, such as ready on a database that has not gone through
      // Migration1To2, makes this throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      // Only the first row is read; an empty cursor means no match and yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        // A NULL text column becomes a null field; the same test is repeated for each nullable
        // string below.
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        // ready is read as an integer and any nonzero value counts as true, so 1 gives true and 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        // The converter runs even when the column is NULL, so what a missing ppId becomes is
        // decided there.
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        // Arguments follow the constructor order, with userId before adId, not the order of the
        // columns in the table.
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady,_tmpPpId,_tmpRefreshAfter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are freed here whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Identity getLast() {
    // Orders by _id descending and keeps one row, so it returns the row with the highest key
    // whatever its ready flag; an empty table gives null.
    final String _sql = "SELECT * FROM Identity ORDER BY _id DESC LIMIT 1";
    // No arguments are bound, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      // Row mapping is identical to get; a change to one reader must be repeated in the other
      // three.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady,_tmpPpId,_tmpRefreshAfter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Identity getLastReady() {
    // Matches only rows with ready = 1; both write adapters store 1 or 0 and Migration1To2 sets 1,
    // so every ready row written by these paths is found. Example: row 3 ready and row 5 not ready
    // returns row 3.
    final String _sql = "SELECT * FROM Identity WHERE `ready` = 1 ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      // Same mapping as get; the result always has isReady true because of the filter above.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady,_tmpPpId,_tmpRefreshAfter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Identity getOldestNotReady() {
    // Lowest _id among rows with ready = 0. Example: with rows 2, 4 and 6 not ready it returns row
    // 2, and row 4 comes back only once row 2 no longer has ready = 0.
    final String _sql = "SELECT * FROM Identity WHERE `ready` = 0 ORDER BY _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppid");
      final int _cursorIndexOfRefreshAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_after");
      final Identity _result;
      // Same mapping as get; null here means no row is waiting with ready = 0.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        if (_cursor.isNull(_cursorIndexOfEnvironmentId)) {
          _tmpEnvironmentId = null;
        } else {
          _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpJweToken;
        if (_cursor.isNull(_cursorIndexOfJweToken)) {
          _tmpJweToken = null;
        } else {
          _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        }
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        final PpIdValues _tmpPpId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPpId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPpId);
        }
        _tmpPpId = __ppIdValueConverter.toPpIdValuesFromJson(_tmp_1);
        final String _tmpRefreshAfter;
        if (_cursor.isNull(_cursorIndexOfRefreshAfter)) {
          _tmpRefreshAfter = null;
        } else {
          _tmpRefreshAfter = _cursor.getString(_cursorIndexOfRefreshAfter);
        }
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpAdId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady,_tmpPpId,_tmpRefreshAfter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(Identity identity) {
    // Same transaction pattern as add: the guard first, then begin, success marked only after the
    // write, end in finally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the update; the number of affected rows is not used, so updating a row that
      // does not exist passes silently.
      __updateAdapterOfIdentity.handle(identity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because PpIdValueConverter is created directly as a field of this class
  // rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
