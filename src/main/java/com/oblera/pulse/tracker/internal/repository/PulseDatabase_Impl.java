/*
 * Supplies Room with the concrete schema and DAO wiring for PulseDatabase at version 8.
 * createOpenHelper hands Room a delegate that creates, drops, opens and validates the Event,
 * Identity and Configuration tables, and wraps it in the SQLite helper from the configured
 * factory. clearAllTables empties all three tables in one transaction, then checkpoints and
 * vacuums. Each DAO accessor builds its implementation once on first use, guarded by the instance
 * lock, and returns the same object afterwards.
 */
package com.oblera.pulse.tracker.internal.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PulseDatabase_Impl extends PulseDatabase {
  // Each DAO field starts null and is set once by its accessor; volatile makes the fully built
  // instance visible to threads that skip the lock.
  private volatile EventDao _eventDao;

  private volatile IdentityDao _identityDao;

  private volatile CleanerDao _cleanerDao;

  private volatile ConfigurationDao _configurationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 8 is the schema version RoomOpenHelper compares with the stored one to choose
    // between creating the tables and running migrations.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Event is created before Identity even though it references it; SQLite only checks
        // foreign keys when rows change, so this order is accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL, FOREIGN KEY(`identity_ref`) REFERENCES `Identity`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Event_identity_ref` ON `Event` (`identity_ref`)");
        // Column order here differs from the migration's Identity_new, which validation tolerates
        // because TableInfo compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Identity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `ad_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL, `ppid` TEXT, `refresh_after` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` INTEGER NOT NULL, `cis` TEXT, `data_collector` TEXT, `min_version` INTEGER, `configuration_refresh_interval` INTEGER, `configuration_refresh_timestamp` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that RoomOpenHelper reads on open and compares with the
        // first hash passed to its constructor, so the two must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e10a04ab5a77cf26f204272232f8fdb3')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Dropping Event before Identity means no Event row still refers to Identity when that
        // table goes; callbacks are then told of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
        _db.execSQL("DROP TABLE IF EXISTS `Identity`");
        _db.execSQL("DROP TABLE IF EXISTS `Configuration`");
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>)_callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Called for a brand-new database after createAllTables, so each callback sees the full
      // schema.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>)_callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on the tables listed in createInvalidationTracker, so observers
        // hear of writes.
        internalInitInvalidationTracker(_db);
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>)_callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      // Builds the expected columns, foreign keys and indices for each table and compares them
      // with what is read from the live database. It stops at the first mismatch and returns a
      // message showing what was expected and what was found, and Room then throws with that
      // message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(4);
        // The column arguments are name, type, not-null flag and primary key position. Here _id is
        // NOT NULL and the first key column; below, body is NOT NULL and not part of the key.
        _columnsEvent.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsEvent.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        _columnsEvent.put("identity_ref", new TableInfo.Column("identity_ref", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("ready", new TableInfo.Column("ready", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the Event DDL: the ON DELETE action CASCADE comes first, then the ON UPDATE
        // action NO ACTION, mapping identity_ref to Identity._id.
        _foreignKeysEvent.add(new TableInfo.ForeignKey("Identity", "CASCADE", "NO ACTION",Arrays.asList("identity_ref"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(1);
        // A non-unique ascending index on identity_ref, as created in createAllTables and in the
        // 2-to-3 migration.
        _indicesEvent.add(new TableInfo.Index("index_Event_identity_ref", false, Arrays.asList("identity_ref"), Arrays.asList("ASC")));
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        // Reads the actual columns, foreign keys and indices of Event from the open database.
        final TableInfo _existingEvent = TableInfo.read(_db, "Event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(com.oblera.pulse.tracker.internal.repository.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsIdentity = new HashMap<String, TableInfo.Column>(11);
        _columnsIdentity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsIdentity.put("change_type", new TableInfo.Column("change_type", "INTEGER", true, 0, null, 1));
        // environment_id and the other TEXT columns carry false for not-null, matching DDL that
        // gives them no NOT NULL.
        _columnsIdentity.put("environment_id", new TableInfo.Column("environment_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("ad_id", new TableInfo.Column("ad_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("jwe_token", new TableInfo.Column("jwe_token", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("do_tracking_app", new TableInfo.Column("do_tracking_app", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("do_tracking_cis", new TableInfo.Column("do_tracking_cis", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("ready", new TableInfo.Column("ready", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("ppid", new TableInfo.Column("ppid", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("refresh_after", new TableInfo.Column("refresh_after", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdentity = new TableInfo("Identity", _columnsIdentity, _foreignKeysIdentity, _indicesIdentity);
        final TableInfo _existingIdentity = TableInfo.read(_db, "Identity");
        if (! _infoIdentity.equals(_existingIdentity)) {
          return new RoomOpenHelper.ValidationResult(false, "Identity(com.oblera.pulse.tracker.internal.repository.Identity).\n"
                  + " Expected:\n" + _infoIdentity + "\n"
                  + " Found:\n" + _existingIdentity);
        }
        final HashMap<String, TableInfo.Column> _columnsConfiguration = new HashMap<String, TableInfo.Column>(6);
        _columnsConfiguration.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsConfiguration.put("cis", new TableInfo.Column("cis", "TEXT", false, 0, null, 1));
        _columnsConfiguration.put("data_collector", new TableInfo.Column("data_collector", "TEXT", false, 0, null, 1));
        _columnsConfiguration.put("min_version", new TableInfo.Column("min_version", "INTEGER", false, 0, null, 1));
        _columnsConfiguration.put("configuration_refresh_interval", new TableInfo.Column("configuration_refresh_interval", "INTEGER", false, 0, null, 1));
        _columnsConfiguration.put("configuration_refresh_timestamp", new TableInfo.Column("configuration_refresh_timestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguration = new TableInfo("Configuration", _columnsConfiguration, _foreignKeysConfiguration, _indicesConfiguration);
        final TableInfo _existingConfiguration = TableInfo.read(_db, "Configuration");
        if (! _infoConfiguration.equals(_existingConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "Configuration(com.oblera.pulse.tracker.internal.repository.Configuration).\n"
                  + " Expected:\n" + _infoConfiguration + "\n"
                  + " Found:\n" + _existingConfiguration);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e10a04ab5a77cf26f204272232f8fdb3", "57dba1b72fdeecf70a4a42e195b00f25");
    // _openHelper is passed as the callback, so the helper from the configured factory routes
    // create, upgrade and open through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context,
        config.name, _openHelper, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here has a shadow table and no view is tracked, so only the
    // three named tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Event","Identity","Configuration");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so deleting Event and Identity rows inside the
      // transaction cannot fail on an intermediate state.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `Identity`");
      _db.execSQL("DELETE FROM `Configuration`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached; otherwise the deletes are rolled
      // back.
      super.endTransaction();
      // When the database uses write-ahead logging, this moves logged pages into the main file
      // before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits within an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, per DAO, the type converter classes its implementation needs, so Room can check that
    // they were supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CleanerDao.class, CleanerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigurationDao.class, ConfigurationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are empty, and upgrades rely
    // on the Migration objects added on the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public EventDao eventDao() {
    // This fast path takes no lock once the DAO exists; the second null check under the lock keeps
    // two racing threads from building two instances.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public IdentityDao identityDao() {
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
        return _identityDao;
      }
    }
  }

  @Override
  public CleanerDao cleanerDao() {
    if (_cleanerDao != null) {
      return _cleanerDao;
    } else {
      synchronized(this) {
        if(_cleanerDao == null) {
          _cleanerDao = new CleanerDao_Impl(this);
        }
        return _cleanerDao;
      }
    }
  }

  // Same once-only creation as eventDao; every caller of this database instance shares one
  // configuration DAO.
  @Override
  public ConfigurationDao configurationDao() {
    if (_configurationDao != null) {
      return _configurationDao;
    } else {
      synchronized(this) {
        if(_configurationDao == null) {
          _configurationDao = new ConfigurationDao_Impl(this);
        }
        return _configurationDao;
      }
    }
  }
}
