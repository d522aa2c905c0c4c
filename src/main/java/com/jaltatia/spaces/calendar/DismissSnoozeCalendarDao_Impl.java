/*
 * Reads and writes rows of calendar_items_table, one row per CalendarItemEntity across fourteen
 * columns. Writes use three statements built once in the constructor: an INSERT OR REPLACE, a
 * DELETE by id and a DELETE of every row. Each write runs in its own transaction.
 * getAllCalendarItems reads every row and rebuilds the entities column by column. The converters
 * field and the two private enum mappers define both the stored form and its reading, so a change
 * on the write side must be mirrored on the read side.
 */
package com.jaltatia.spaces.calendar;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.Instant;

/**
 * Room DAO for calendar_items_table. Instants go through CalendarConverters as epoch milliseconds,
 * the provider is stored as its constant name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DismissSnoozeCalendarDao_Impl implements DismissSnoozeCalendarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CalendarItemEntity> __insertionAdapterOfCalendarItemEntity;

  // One instance serves both the insert binder and the read loop. When instantToLong yields null,
  // that column is bound as SQL NULL.
  private final CalendarConverters __calendarConverters = new CalendarConverters();

  private final EntityDeletionOrUpdateAdapter<CalendarItemEntity> __deletionAdapterOfCalendarItemEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public DismissSnoozeCalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder indexes 1 to 14 in bind must follow the column list in createQuery exactly: id
    // first, isSnoozed last.
    this.__insertionAdapterOfCalendarItemEntity = new EntityInsertionAdapter<CalendarItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `calendar_items_table` (`id`,`title`,`description`,`startTime`,`endTime`,`isAllDay`,`isCancelled`,`location`,`source`,`provider`,`calendarId`,`notificationId`,`isDismissed`,`isSnoozed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarItemEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final Long _tmp;
        // A null Long from the converter becomes SQL NULL. On read, a NULL column is passed to
        // longToInstant as null.
        _tmp = __calendarConverters.instantToLong(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __calendarConverters.instantToLong(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // Booleans are stored as 1 or 0. The read side treats any nonzero int as true.
        final int _tmp_2 = value.isAllDay() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3 = value.isCancelled() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        if (value.getLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocation());
        }
        if (value.getSource() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSource());
        }
        // A null provider is stored as SQL NULL. A non-null one is written as the string returned
        // by __CalendarProvider_enumToString.
        if (value.getProvider() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __CalendarProvider_enumToString(value.getProvider()));
        }
        if (value.getCalendarId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCalendarId());
        }
        // notificationId is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(12, value.getNotificationId());
        final int _tmp_4 = value.isDismissed() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.isSnoozed() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
      }
    };
    // Matches by id alone and ignores the other fields of the passed entity. An entity whose other
    // fields differ from the stored row still deletes the row with the same id.
    this.__deletionAdapterOfCalendarItemEntity = new EntityDeletionOrUpdateAdapter<CalendarItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `calendar_items_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarItemEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Lets clearTable reuse one compiled DELETE across calls. acquire hands the statement out and
    // release returns it.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM calendar_items_table";
        return _query;
      }
    };
  }

  @Override
  public void addCalendarItem(final CalendarItemEntity calendarItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under REPLACE, an item whose id is already stored overwrites that row instead of adding a
      // second one.
      __insertionAdapterOfCalendarItemEntity.insert(calendarItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeCalendarItem(final CalendarItemEntity calendarItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removing an item whose id is not stored deletes nothing and raises no error.
      __deletionAdapterOfCalendarItemEntity.handle(calendarItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and is released in finally after it
    // ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<CalendarItemEntity> getAllCalendarItems() {
    final String _sql = "SELECT * FROM calendar_items_table";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
      final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancelled");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<CalendarItemEntity> _result = new ArrayList<CalendarItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalendarItemEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Instant _tmpStartTime;
        final Long _tmp;
        // The column is checked for NULL before getLong so that a stored NULL stays null instead
        // of being read as a number.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = __calendarConverters.longToInstant(_tmp);
        final Instant _tmpEndTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = __calendarConverters.longToInstant(_tmp_1);
        final boolean _tmpIsAllDay;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllDay);
        // Any nonzero value reads as true, matching the 1 or 0 written by the insert binder.
        _tmpIsAllDay = _tmp_2 != 0;
        final boolean _tmpIsCancelled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCancelled);
        _tmpIsCancelled = _tmp_3 != 0;
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final CalendarProvider _tmpProvider;
        // The stored name goes through the string-to-enum mapper. An unrecognised value throws
        // IllegalArgumentException, which aborts the whole read.
        _tmpProvider = __CalendarProvider_stringToEnum(_cursor.getString(_cursorIndexOfProvider));
        final String _tmpCalendarId;
        if (_cursor.isNull(_cursorIndexOfCalendarId)) {
          _tmpCalendarId = null;
        } else {
          _tmpCalendarId = _cursor.getString(_cursorIndexOfCalendarId);
        }
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final boolean _tmpIsDismissed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _tmpIsDismissed = _tmp_4 != 0;
        final boolean _tmpIsSnoozed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _tmpIsSnoozed = _tmp_5 != 0;
        // The argument order must follow the parameter order of the CalendarItemEntity
        // constructor. The column lookups above are by name, so their order does not matter.
        _item = new CalendarItemEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpStartTime,_tmpEndTime,_tmpIsAllDay,_tmpIsCancelled,_tmpLocation,_tmpSource,_tmpProvider,_tmpCalendarId,_tmpNotificationId,_tmpIsDismissed,_tmpIsSnoozed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because this DAO creates its own CalendarConverters instead of needing one supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Each constant maps to its own name, for example GOOGLE is stored as "GOOGLE". The default
  // branch throws, so a CalendarProvider constant without a case here makes inserting an item that
  // carries it fail.
  private String __CalendarProvider_enumToString(final CalendarProvider _value) {
    switch (_value) {
      case OUTLOOK: return "OUTLOOK";
      case GOOGLE: return "GOOGLE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the mapper above, matching exactly and case-sensitively. "GOOGLE" yields
  // CalendarProvider.GOOGLE, while "google" falls to default and throws.
  private CalendarProvider __CalendarProvider_stringToEnum(final String _value) {
    switch (_value) {
      case "OUTLOOK": return CalendarProvider.OUTLOOK;
      case "GOOGLE": return CalendarProvider.GOOGLE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
