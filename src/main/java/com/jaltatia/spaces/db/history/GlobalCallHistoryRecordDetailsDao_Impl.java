/*
 * Writes and reads call detail rows for the call history database. insertAll writes a whole list
 * in one transaction on Room's write path; getDetailsForHeader reads every detail of one header,
 * largest startTime first, in a cancellable query. A shared insertion adapter binds each entity's
 * fields to the INSERT statement, and two private switches turn MeetingStatus to and from its
 * stored text.
 */
package com.jaltatia.spaces.db.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.spaces.api.json.MeetingStatus;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for call_details. Rows are inserted with the REPLACE strategy, so a detail whose
 * meeting and header are already stored is overwritten, as its refetched header is. meetingStatus
 * is stored as its constant name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalCallHistoryRecordDetailsDao_Impl implements GlobalCallHistoryRecordDetailsDao {
  // The database every statement runs on; the adapter below compiles its insert statement against
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GlobalCallHistoryRecordDetailsEntity> __insertionAdapterOfGlobalCallHistoryRecordDetailsEntity;

  public GlobalCallHistoryRecordDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlobalCallHistoryRecordDetailsEntity = new EntityInsertionAdapter<GlobalCallHistoryRecordDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `call_details` (`meetingId`,`meetingStatus`,`startTime`,`duration`,`headerId`) VALUES (?,?,?,?,?)";
      }

      // Binds columns 1 to 5 in the order of the INSERT column list; each nullable getter binds
      // SQL NULL in place of a missing value, and startTime is always bound as a long.
      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalCallHistoryRecordDetailsEntity value) {
        if (value.getMeetingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeetingId());
        }
        if (value.getMeetingStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, meetingStatusToString(value.getMeetingStatus()));
        }
        stmt.bindLong(3, value.getStartTime());
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDuration());
        }
        if (value.getHeaderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeaderId());
        }
      }
    };
  }

  // Returns a suspend result through the continuation. The argument true runs the work in a
  // transaction on Room's transaction path, and the explicit begin and end below make the list
  // all-or-nothing: if one row throws, endTransaction rolls back every row inserted before it. An
  // empty list inserts nothing and returns Unit.
  @Override
  public Object insertAll(final List<GlobalCallHistoryRecordDetailsEntity> details,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGlobalCallHistoryRecordDetailsEntity.insert(details);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getDetailsForHeader(final String headerId,
      final Continuation<? super List<GlobalCallHistoryRecordDetailsEntity>> continuation) {
    // IS rather than = lets a null headerId match rows whose headerId is NULL; with a non-null
    // argument it behaves like =.
    final String _sql = "SELECT * FROM call_details WHERE headerId IS ? ORDER BY startTime DESC";
    // Pooled statement with one argument slot; it goes back to the pool in the finally below,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (headerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, headerId);
    }
    // Lets coroutine cancellation abort the running query; false means the read runs outside a
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GlobalCallHistoryRecordDetailsEntity>>() {
      @Override
      public List<GlobalCallHistoryRecordDetailsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once by name, so the result does not depend on the column
          // order SELECT * returns; a missing column throws.
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfMeetingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingStatus");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "headerId");
          // Pre-sized to the row count; a header with no details yields an empty list, not null.
          final List<GlobalCallHistoryRecordDetailsEntity> _result = new ArrayList<GlobalCallHistoryRecordDetailsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GlobalCallHistoryRecordDetailsEntity _item;
            final String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
              _tmpMeetingId = null;
            } else {
              _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }
            final MeetingStatus _tmpMeetingStatus;
            // meetingStatus is read without a null check; stringToMeetingStatus maps null to null
            // and throws IllegalArgumentException on any other text it does not know, which aborts
            // the whole query.
            _tmpMeetingStatus = stringToMeetingStatus(_cursor.getString(_cursorIndexOfMeetingStatus));
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            final String _tmpHeaderId;
            if (_cursor.isNull(_cursorIndexOfHeaderId)) {
              _tmpHeaderId = null;
            } else {
              _tmpHeaderId = _cursor.getString(_cursorIndexOfHeaderId);
            }
            // Constructor arguments follow the entity's order: meetingId, status, startTime,
            // duration, headerId.
            _item = new GlobalCallHistoryRecordDetailsEntity(_tmpMeetingId,_tmpMeetingStatus,_tmpStartTime,_tmpDuration,_tmpHeaderId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters: the only enum column is converted by the switches below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores each status as its constant's exact name, for example MeetingStatus.CALL_BUSY becomes
  // the text CALL_BUSY; a constant not listed throws.
  private String meetingStatusToString(MeetingStatus _value) {
    if (_value == null) return null;
    switch (_value) {
      case ACTIVE:
      return "ACTIVE";
      case INACTIVE:
      return "INACTIVE";
      case IDLE:
      return "IDLE";
      case CALLING:
      return "CALLING";
      case CALL_CANCELLED:
      return "CALL_CANCELLED";
      case CALL_REJECTED:
      return "CALL_REJECTED";
      case CALL_BUSY:
      return "CALL_BUSY";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of meetingStatusToString; matching is exact and case-sensitive, so the text active
  // would throw rather than map to ACTIVE.
  private MeetingStatus stringToMeetingStatus(String _value) {
    if (_value == null) return null;
    switch (_value) {
      case "ACTIVE": {
        return MeetingStatus.ACTIVE;
      }
      case "INACTIVE": {
        return MeetingStatus.INACTIVE;
      }
      case "IDLE": {
        return MeetingStatus.IDLE;
      }
      case "CALLING": {
        return MeetingStatus.CALLING;
      }
      case "CALL_CANCELLED": {
        return MeetingStatus.CALL_CANCELLED;
      }
      case "CALL_REJECTED": {
        return MeetingStatus.CALL_REJECTED;
      }
      case "CALL_BUSY": {
        return MeetingStatus.CALL_BUSY;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
