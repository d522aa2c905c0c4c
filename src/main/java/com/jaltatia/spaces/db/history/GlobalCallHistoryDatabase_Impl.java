/*
 * Opens and checks the SQLite database behind the call history: a table of call history headers
 * keyed by id, and a table of call details keyed by meeting and header together. createOpenHelper
 * gives Room's open helper a delegate that creates, drops, opens and validates these tables at
 * schema version 1. createInvalidationTracker watches both tables so observers hear of changes to
 * either. Each DAO is built lazily, once per database, and clearAllTables empties both tables in
 * one transaction.
 */
package com.jaltatia.spaces.db.history;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalCallHistoryDatabase_Impl extends GlobalCallHistoryDatabase {
  // Cached DAO instances, null until first requested; volatile so a DAO created under the lock is
  // seen fully built by threads that read it without the lock.
  private volatile GlobalCallHistoryRecordHeaderDao _globalCallHistoryRecordHeaderDao;

  private volatile GlobalCallHistoryRecordDetailsDao _globalCallHistoryRecordDetailsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; the hash strings passed after the delegate are
    // compared by RoomOpenHelper with what room_master_table holds when the database is opened, to
    // tell whether the stored schema matches this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_history_headers_table` (`direction` TEXT NOT NULL, `topicId` TEXT NOT NULL, `username` TEXT, `callType` TEXT NOT NULL, `topicType` TEXT NOT NULL, `title` TEXT NOT NULL, `profileUrls` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `phoneType` TEXT NOT NULL, `date` TEXT NOT NULL, `numberOfCalls` INTEGER NOT NULL, `nextPageUrl` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The primary key spans meetingId and headerId, so the same meeting may appear once under
        // each header, and under the DAO's INSERT OR REPLACE a second insert for the same pair
        // replaces the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_details` (`meetingId` TEXT NOT NULL, `meetingStatus` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `duration` TEXT NOT NULL, `headerId` TEXT NOT NULL, PRIMARY KEY(`meetingId`, `headerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema's identity hash, the same string handed to RoomOpenHelper below, so
        // later opens can compare the two.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca494b705fb8910408c4d934fd04f055')");
      }

      // Called for a destructive migration: both tables are dropped, and only after the drop is
      // each registered callback told.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `call_history_headers_table`");
        _db.execSQL("DROP TABLE IF EXISTS `call_details`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set up before the registered callbacks run, so
      // a callback's queries and observers already work.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any full-text-search sync triggers before a migration runs; onPostMigrate has
      // nothing to restore.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table as this code expects it with the table read from the database; the
      // first mismatch fails validation with both descriptions, and Room then refuses to open the
      // database. Each Column takes the name, SQL type, whether it is NOT NULL, its place in the
      // primary key (0 when outside it) and no default.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 13 matches the header table's column count; only id is in its key.
        final HashMap<String, TableInfo.Column> _columnsCallHistoryHeadersTable = new HashMap<String, TableInfo.Column>(13);
        _columnsCallHistoryHeadersTable.put("direction", new TableInfo.Column("direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("topicId", new TableInfo.Column("topicId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("callType", new TableInfo.Column("callType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("topicType", new TableInfo.Column("topicType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("profileUrls", new TableInfo.Column("profileUrls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("phoneType", new TableInfo.Column("phoneType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("numberOfCalls", new TableInfo.Column("numberOfCalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("nextPageUrl", new TableInfo.Column("nextPageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryHeadersTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallHistoryHeadersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallHistoryHeadersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallHistoryHeadersTable = new TableInfo("call_history_headers_table", _columnsCallHistoryHeadersTable, _foreignKeysCallHistoryHeadersTable, _indicesCallHistoryHeadersTable);
        final TableInfo _existingCallHistoryHeadersTable = TableInfo.read(_db, "call_history_headers_table");
        if (! _infoCallHistoryHeadersTable.equals(_existingCallHistoryHeadersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "call_history_headers_table(com.jaltatia.spaces.db.history.GlobalCallHistoryRecordHeaderEntity).\n"
                  + " Expected:\n" + _infoCallHistoryHeadersTable + "\n"
                  + " Found:\n" + _existingCallHistoryHeadersTable);
        }
        // Five columns; meetingId is key position 1 and headerId position 2, matching PRIMARY
        // KEY(meetingId, headerId) in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCallDetails = new HashMap<String, TableInfo.Column>(5);
        _columnsCallDetails.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallDetails.put("meetingStatus", new TableInfo.Column("meetingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallDetails.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallDetails.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallDetails.put("headerId", new TableInfo.Column("headerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallDetails = new TableInfo("call_details", _columnsCallDetails, _foreignKeysCallDetails, _indicesCallDetails);
        final TableInfo _existingCallDetails = TableInfo.read(_db, "call_details");
        if (! _infoCallDetails.equals(_existingCallDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "call_details(com.jaltatia.spaces.db.history.GlobalCallHistoryRecordDetailsEntity).\n"
                  + " Expected:\n" + _infoCallDetails + "\n"
                  + " Found:\n" + _existingCallDetails);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ca494b705fb8910408c4d934fd04f055", "299652dbb66b6842a8b23dc06bd210f1");
    // The database name and open helper factory come from the Room configuration; the callback
    // above drives creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables or views, so only the two real tables are tracked; a write to
    // either notifies the observers of that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "call_history_headers_table","call_details");
  }

  // Must not run on the main thread. The deletes share one transaction, so either both tables are
  // emptied or, if a delete throws, endTransaction rolls both back.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `call_history_headers_table`");
      _db.execSQL("DELETE FROM `call_details`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the deletes failed: a full WAL checkpoint, then VACUUM to shrink the
      // database, which SQLite forbids inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO to the type converters it needs, so Room can check they were supplied; the
  // details DAO reports none.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GlobalCallHistoryRecordHeaderDao.class, GlobalCallHistoryRecordHeaderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GlobalCallHistoryRecordDetailsDao.class, GlobalCallHistoryRecordDetailsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // This database declares no auto-migration specs and, below, no auto-migrations.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked creation: the unlocked read serves the usual case, and the second check under
  // the lock keeps two racing threads from each building a DAO, so every caller gets the same
  // instance.
  @Override
  public GlobalCallHistoryRecordHeaderDao getGlobalCallHistoryRecordHeaderDao() {
    if (_globalCallHistoryRecordHeaderDao != null) {
      return _globalCallHistoryRecordHeaderDao;
    } else {
      synchronized(this) {
        if(_globalCallHistoryRecordHeaderDao == null) {
          _globalCallHistoryRecordHeaderDao = new GlobalCallHistoryRecordHeaderDao_Impl(this);
        }
        return _globalCallHistoryRecordHeaderDao;
      }
    }
  }

  // Same lazy, once-only creation as the header DAO.
  @Override
  public GlobalCallHistoryRecordDetailsDao getGlobalCallHistoryRecordDetailsDao() {
    if (_globalCallHistoryRecordDetailsDao != null) {
      return _globalCallHistoryRecordDetailsDao;
    } else {
      synchronized(this) {
        if(_globalCallHistoryRecordDetailsDao == null) {
          _globalCallHistoryRecordDetailsDao = new GlobalCallHistoryRecordDetailsDao_Impl(this);
        }
        return _globalCallHistoryRecordDetailsDao;
      }
    }
  }
}
