/*
 * Room database implementation over two tables: calendar items, and the days when dismissed and
 * snoozed items were cleared. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops, opens and validates the schema, and RoomOpenHelper compares the stored identity hash with
 * the expected one. createInvalidationTracker registers both tables so that observers hear of
 * their changes. Each DAO getter builds its implementation lazily and caches that one instance.
 * clearAllTables deletes every row in one transaction, then checkpoints the write-ahead log and
 * vacuums.
 */
package com.jaltatia.spaces.calendar;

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
public final class CalendarDatabase_Impl extends CalendarDatabase {
  // Volatile, so that the double-checked lazy creation in the getter hands other threads a fully
  // built DAO.
  private volatile DismissSnoozeCalendarDao _dismissSnoozeCalendarDao;

  private volatile DayWhenDismissedAndSnoozedItemsWereClearedDao _dayWhenDismissedAndSnoozedItemsWereClearedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets the schema version. The first hash string is the identity hash that
    // createAllTables stores, and RoomOpenHelper also accepts the second as a legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the TEXT primary key. Columns without NOT NULL may hold null, and each column's
        // nullability must match its notNull flag in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_items_table` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `isCancelled` INTEGER NOT NULL, `location` TEXT, `source` TEXT, `provider` TEXT NOT NULL, `calendarId` TEXT, `notificationId` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL, `isSnoozed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `day_when_dismissed_and_snoozed_items_were_cleared_table` (`id` TEXT NOT NULL, `dayInMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash. RoomOpenHelper reads it on open to tell
        // whether the file's schema matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id with INSERT OR REPLACE keeps a single hash row, however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fa5c9f08494161b8e8946467a539fab')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables. room_master_table stays, and the next createAllTables
        // overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `calendar_items_table`");
        _db.execSQL("DROP TABLE IF EXISTS `day_when_dismissed_and_snoozed_items_were_cleared_table`");
        // After the drop, each registered callback is told of the destructive migration and
        // receives the database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Lets registered callbacks act when the database file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database in the base class first, then sets up change tracking on it.
        // Only after that do the callbacks run, so they see a database that can be queried and
        // observed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns of calendar_items_table. Each Column gives the name, type affinity,
        // not-null flag and primary-key position (1 for id, 0 otherwise), matching the CREATE
        // statement above.
        final HashMap<String, TableInfo.Column> _columnsCalendarItemsTable = new HashMap<String, TableInfo.Column>(14);
        _columnsCalendarItemsTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("isAllDay", new TableInfo.Column("isAllDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("isCancelled", new TableInfo.Column("isCancelled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("calendarId", new TableInfo.Column("calendarId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("isDismissed", new TableInfo.Column("isDismissed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarItemsTable.put("isSnoozed", new TableInfo.Column("isSnoozed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendarItemsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendarItemsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendarItemsTable = new TableInfo("calendar_items_table", _columnsCalendarItemsTable, _foreignKeysCalendarItemsTable, _indicesCalendarItemsTable);
        // Reads the live table's columns, foreign keys and indices from the open database.
        // Equality therefore means the on-disk table matches the expected one exactly.
        final TableInfo _existingCalendarItemsTable = TableInfo.read(_db, "calendar_items_table");
        // Stops at the first table that differs. Both descriptions go into the message, so the
        // failure shows what differs.
        if (! _infoCalendarItemsTable.equals(_existingCalendarItemsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "calendar_items_table(com.jaltatia.spaces.calendar.CalendarItemEntity).\n"
                  + " Expected:\n" + _infoCalendarItemsTable + "\n"
                  + " Found:\n" + _existingCalendarItemsTable);
        }
        // The same check for the second table: two NOT NULL columns, with id as the primary key.
        final HashMap<String, TableInfo.Column> _columnsDayWhenDismissedAndSnoozedItemsWereClearedTable = new HashMap<String, TableInfo.Column>(2);
        _columnsDayWhenDismissedAndSnoozedItemsWereClearedTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayWhenDismissedAndSnoozedItemsWereClearedTable.put("dayInMillis", new TableInfo.Column("dayInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDayWhenDismissedAndSnoozedItemsWereClearedTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDayWhenDismissedAndSnoozedItemsWereClearedTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDayWhenDismissedAndSnoozedItemsWereClearedTable = new TableInfo("day_when_dismissed_and_snoozed_items_were_cleared_table", _columnsDayWhenDismissedAndSnoozedItemsWereClearedTable, _foreignKeysDayWhenDismissedAndSnoozedItemsWereClearedTable, _indicesDayWhenDismissedAndSnoozedItemsWereClearedTable);
        final TableInfo _existingDayWhenDismissedAndSnoozedItemsWereClearedTable = TableInfo.read(_db, "day_when_dismissed_and_snoozed_items_were_cleared_table");
        if (! _infoDayWhenDismissedAndSnoozedItemsWereClearedTable.equals(_existingDayWhenDismissedAndSnoozedItemsWereClearedTable)) {
          return new RoomOpenHelper.ValidationResult(false, "day_when_dismissed_and_snoozed_items_were_cleared_table(com.jaltatia.spaces.calendar.DayWhenDismissedAndSnoozedItemsWereClearedEntity).\n"
                  + " Expected:\n" + _infoDayWhenDismissedAndSnoozedItemsWereClearedTable + "\n"
                  + " Found:\n" + _existingDayWhenDismissedAndSnoozedItemsWereClearedTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9fa5c9f08494161b8e8946467a539fab", "7e1a29b0d1fbb9c8a7d3c5b3a2c6b8f1");
    // The file name comes from the configuration. The SQLite helper itself comes from the
    // configured factory, so swapping the factory changes the SQLite implementation without
    // touching this code.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only the two entity tables, by
    // name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "calendar_items_table","day_when_dismissed_and_snoozed_items_were_cleared_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so a failure leaves neither table emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `calendar_items_table`");
      _db.execSQL("DELETE FROM `day_when_dismissed_and_snoozed_items_were_cleared_table`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, even after a failed DELETE, before the
      // checkpoint runs.
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file so that VACUUM can shrink it.
      // The returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the caller still holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters its implementation requires, so they can be checked
    // against the converters supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DismissSnoozeCalendarDao.class, DismissSnoozeCalendarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DayWhenDismissedAndSnoozedItemsWereClearedDao.class, DayWhenDismissedAndSnoozedItemsWereClearedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public DismissSnoozeCalendarDao getDismissSnoozeCalendarDao() {
    // The unsynchronized read handles the usual case where the DAO already exists. The second
    // check under the lock stops two racing threads from each building one.
    if (_dismissSnoozeCalendarDao != null) {
      return _dismissSnoozeCalendarDao;
    } else {
      synchronized(this) {
        if(_dismissSnoozeCalendarDao == null) {
          _dismissSnoozeCalendarDao = new DismissSnoozeCalendarDao_Impl(this);
        }
        return _dismissSnoozeCalendarDao;
      }
    }
  }

  @Override
  public DayWhenDismissedAndSnoozedItemsWereClearedDao getDayWhenDismissedAnsSnoozedItemsWereClearedDao() {
    // Same lazy, single-instance creation as the other DAO getter.
    if (_dayWhenDismissedAndSnoozedItemsWereClearedDao != null) {
      return _dayWhenDismissedAndSnoozedItemsWereClearedDao;
    } else {
      synchronized(this) {
        if(_dayWhenDismissedAndSnoozedItemsWereClearedDao == null) {
          _dayWhenDismissedAndSnoozedItemsWereClearedDao = new DayWhenDismissedAndSnoozedItemsWereClearedDao_Impl(this);
        }
        return _dayWhenDismissedAndSnoozedItemsWereClearedDao;
      }
    }
  }
}
