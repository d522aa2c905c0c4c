/*
 * Stores and reads rows of day_when_dismissed_and_snoozed_items_were_cleared_table, each pairing
 * an id string with a day held as a long. addDay binds the entity into the prepared insert and
 * runs it inside a transaction on the database given to the constructor. getDay runs a
 * one-parameter SELECT and maps the first matching row, if any, back to an entity. Both methods
 * assert that no suspending transaction is active before they touch the database.
 */
package com.jaltatia.spaces.calendar;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for day_when_dismissed_and_snoozed_items_were_cleared_table. A day written under an id
 * that is already stored replaces it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DayWhenDismissedAndSnoozedItemsWereClearedDao_Impl implements DayWhenDismissedAndSnoozedItemsWereClearedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DayWhenDismissedAndSnoozedItemsWereClearedEntity> __insertionAdapterOfDayWhenDismissedAndSnoozedItemsWereClearedEntity;

  public DayWhenDismissedAndSnoozedItemsWereClearedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO so the compiled insert is reused. bind fills placeholder 1 with the id
    // and placeholder 2 with dayInMillis, matching the column order in createQuery.
    this.__insertionAdapterOfDayWhenDismissedAndSnoozedItemsWereClearedEntity = new EntityInsertionAdapter<DayWhenDismissedAndSnoozedItemsWereClearedEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `day_when_dismissed_and_snoozed_items_were_cleared_table` (`id`,`dayInMillis`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayWhenDismissedAndSnoozedItemsWereClearedEntity value) {
        // A null id is bound as SQL NULL instead of failing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getDayInMillis());
      }
    };
  }

  @Override
  public void addDay(final DayWhenDismissedAndSnoozedItemsWereClearedEntity dayWhenDismissedAndSnoozedItemsWereCleared) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayWhenDismissedAndSnoozedItemsWereClearedEntity.insert(dayWhenDismissedAndSnoozedItemsWereCleared);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DayWhenDismissedAndSnoozedItemsWereClearedEntity getDay(final String id) {
    final String _sql = "SELECT * FROM day_when_dismissed_and_snoozed_items_were_cleared_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and in SQL id = NULL is never true, so the query finds no row and
    // getDay returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDayInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInMillis");
      final DayWhenDismissedAndSnoozedItemsWereClearedEntity _result;
      // Only the first row is read. When nothing matches, the result is null, so callers must
      // handle a missing day.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpDayInMillis;
        _tmpDayInMillis = _cursor.getLong(_cursorIndexOfDayInMillis);
        _result = new DayWhenDismissedAndSnoozedItemsWereClearedEntity(_tmpId,_tmpDayInMillis);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if column lookup or mapping throws, so the cursor is closed and the pooled query
      // object is handed back.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the two columns are a plain string and a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
