/*
 * Stores and reads call-history header rows in the SQLite table call_history_headers_table through
 * Room. On insert, an insertion adapter binds each entity field to one of 13 numbered
 * placeholders. Enum fields are stored as their constant names and the profile URL list is turned
 * into text by Converters. Reads map each column back by name, using the string-to-enum switches
 * at the end of the class. insert runs inside a write transaction and getHeader runs a cancellable
 * read, both as suspending calls, while pagingSource pages through the whole table and reloads
 * when it changes.
 */
package com.jaltatia.spaces.db.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.spaces.api.json.CallDirection;
import com.jaltatia.spaces.api.json.CallHistoryCallType;
import com.jaltatia.spaces.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class GlobalCallHistoryRecordHeaderDao_Impl implements GlobalCallHistoryRecordHeaderDao {
  /**
   * Database handle shared by the insertion adapter, the paging source and every query issued by
   * this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so the INSERT text and its binding
   * logic are prepared only once per DAO.
   */
  private final EntityInsertionAdapter<GlobalCallHistoryRecordHeaderEntity> __insertionAdapterOfGlobalCallHistoryRecordHeaderEntity;

  /**
   * Shared converter for the profileUrls column: fromList turns the list into text on write and
   * toList turns it back on read, so both directions must use the same encoding.
   */
  private final Converters __converters = new Converters();

  public GlobalCallHistoryRecordHeaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlobalCallHistoryRecordHeaderEntity = new EntityInsertionAdapter<GlobalCallHistoryRecordHeaderEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a unique key replace it
        // instead of failing the insert. The column order here fixes placeholder indexes 1 to 13
        // used by bind, so reordering columns means renumbering every bind call below.
        return "INSERT OR REPLACE INTO `call_history_headers_table` (`direction`,`topicId`,`username`,`callType`,`topicType`,`title`,`profileUrls`,`phoneNumber`,`phoneType`,`date`,`numberOfCalls`,`nextPageUrl`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the statement. For example, direction INCOMING, callType SPACES and
      // numberOfCalls 3 become "INCOMING" at index 1, "SPACES" at index 4 and 3L at index 11.
      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalCallHistoryRecordHeaderEntity value) {
        // A null enum is stored as SQL NULL; otherwise its name is written, and
        // callDirectionToString throws for any constant it has no case for.
        if (value.getDirection() == null) {
          stmt.bindNull(1);
        } else {
          String _tmp;
          _tmp = callDirectionToString(value.getDirection());
          stmt.bindString(1, _tmp);
        }
        if (value.getTopicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopicId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getCallType() == null) {
          stmt.bindNull(4);
        } else {
          String _tmp_1;
          _tmp_1 = callHistoryCallTypeToString(value.getCallType());
          stmt.bindString(4, _tmp_1);
        }
        if (value.getTopicType() == null) {
          stmt.bindNull(5);
        } else {
          String _tmp_2;
          _tmp_2 = globalCallHistorySpaceTypeToString(value.getTopicType());
          stmt.bindString(5, _tmp_2);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // The converter's output, not the list itself, is tested for null, so whatever fromList
        // returns for the list decides whether NULL or text is stored.
        final String _tmp_3;
        _tmp_3 = __converters.fromList(value.getProfileUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoneNumber());
        }
        if (value.getPhoneType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoneType());
        }
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        // numberOfCalls is a primitive int, so it has no null branch and is widened to long for
        // binding.
        stmt.bindLong(11, value.getNumberOfCalls());
        if (value.getNextPageUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNextPageUrl());
        }
        // id fills the last placeholder, matching its final position in the column list.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  /**
   * Suspending insert that returns the row ID reported by insertAndReturnId.
   */
  @Override
  public Object insert(final GlobalCallHistoryRecordHeaderEntity header,
      final Continuation<? super Long> continuation) {
    // The true flag marks this as a transactional write, and CoroutinesRoom.execute runs the
    // Callable off the caller's thread and resumes the continuation with its result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit transaction means the write is committed only if setTransactionSuccessful
        // is reached; if the insert throws, endTransaction in the finally block rolls it back.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfGlobalCallHistoryRecordHeaderEntity.insertAndReturnId(header);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns a source that loads the table page by page for the Paging library.
   */
  @Override
  public PagingSource<Integer, GlobalCallHistoryRecordHeaderEntity> pagingSource() {
    // There is no WHERE or ORDER BY, so every row is paged and the query itself imposes no row
    // order.
    final String _sql = "SELECT * FROM call_history_headers_table";
    // The second argument is the number of bind placeholders, zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // LimitOffsetPagingSource adds LIMIT and OFFSET to this query for each page and watches the
    // named table, so any write to it invalidates the source and triggers a reload.
    return new LimitOffsetPagingSource<GlobalCallHistoryRecordHeaderEntity>(_statement, __db, "call_history_headers_table") {
      @Override
      protected List<GlobalCallHistoryRecordHeaderEntity> convertRows(Cursor cursor) {
        // Column positions are looked up by name once per page, so SELECT * column order does not
        // matter, but a missing column throws before any row is read.
        final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
        final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursor, "username");
        final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(cursor, "callType");
        final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(cursor, "topicType");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfProfileUrls = CursorUtil.getColumnIndexOrThrow(cursor, "profileUrls");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
        final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(cursor, "phoneType");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int _cursorIndexOfNumberOfCalls = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfCalls");
        final int _cursorIndexOfNextPageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "nextPageUrl");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        // Sized to the cursor's row count, which is the number of rows in the current page.
        final List<GlobalCallHistoryRecordHeaderEntity> _result = new ArrayList<GlobalCallHistoryRecordHeaderEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final GlobalCallHistoryRecordHeaderEntity _item;
          final CallDirection _tmpDirection;
          final String _tmp;
          // direction gets no isNull check; stringToCallDirection turns null into null, and text
          // that matches no constant throws IllegalArgumentException, failing the whole page load.
          _tmp = cursor.getString(_cursorIndexOfDirection);
          _tmpDirection = stringToCallDirection(_tmp);
          final String _tmpTopicId;
          if (cursor.isNull(_cursorIndexOfTopicId)) {
            _tmpTopicId = null;
          } else {
            _tmpTopicId = cursor.getString(_cursorIndexOfTopicId);
          }
          final String _tmpUsername;
          if (cursor.isNull(_cursorIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = cursor.getString(_cursorIndexOfUsername);
          }
          final CallHistoryCallType _tmpCallType;
          final String _tmp_1;
          _tmp_1 = cursor.getString(_cursorIndexOfCallType);
          _tmpCallType = stringToCallHistoryCallType(_tmp_1);
          final GlobalCallHistorySpaceType _tmpTopicType;
          final String _tmp_2;
          _tmp_2 = cursor.getString(_cursorIndexOfTopicType);
          _tmpTopicType = stringToGlobalCallHistorySpaceType(_tmp_2);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          final List<String> _tmpProfileUrls;
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfProfileUrls)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfProfileUrls);
          }
          // toList is called even when the column is NULL, so the converter decides what a missing
          // URL list becomes.
          _tmpProfileUrls = __converters.toList(_tmp_3);
          final String _tmpPhoneNumber;
          if (cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = cursor.getString(_cursorIndexOfPhoneNumber);
          }
          final String _tmpPhoneType;
          if (cursor.isNull(_cursorIndexOfPhoneType)) {
            _tmpPhoneType = null;
          } else {
            _tmpPhoneType = cursor.getString(_cursorIndexOfPhoneType);
          }
          final String _tmpDate;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = cursor.getString(_cursorIndexOfDate);
          }
          final int _tmpNumberOfCalls;
          // Read without a null check because the entity field is a primitive int.
          _tmpNumberOfCalls = cursor.getInt(_cursorIndexOfNumberOfCalls);
          final String _tmpNextPageUrl;
          if (cursor.isNull(_cursorIndexOfNextPageUrl)) {
            _tmpNextPageUrl = null;
          } else {
            _tmpNextPageUrl = cursor.getString(_cursorIndexOfNextPageUrl);
          }
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          // Arguments are positional and must follow the entity constructor's parameter order;
          // several are Strings, so a swap would still compile but would silently mix up fields.
          _item = new GlobalCallHistoryRecordHeaderEntity(_tmpDirection,_tmpTopicId,_tmpUsername,_tmpCallType,_tmpTopicType,_tmpTitle,_tmpProfileUrls,_tmpPhoneNumber,_tmpPhoneType,_tmpDate,_tmpNumberOfCalls,_tmpNextPageUrl,_tmpId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Suspending lookup of one header by id that returns null when no row matches.
   */
  @Override
  public Object getHeader(final String headerId,
      final Continuation<? super GlobalCallHistoryRecordHeaderEntity> continuation) {
    // In SQLite, == is the same as =.
    final String _sql = "SELECT * FROM call_history_headers_table WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null headerId is bound as NULL, and because id == NULL is never true in SQL, the query
    // then matches no row and the method returns null.
    if (headerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, headerId);
    }
    // The signal lets cancelling the calling coroutine stop the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GlobalCallHistoryRecordHeaderEntity>() {
      @Override
      public GlobalCallHistoryRecordHeaderEntity call() throws Exception {
        // The false argument asks DBUtil.query not to copy the cursor into memory, so rows are
        // read directly from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
          final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topicType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProfileUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUrls");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneType");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfNumberOfCalls = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCalls");
          final int _cursorIndexOfNextPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "nextPageUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final GlobalCallHistoryRecordHeaderEntity _result;
          // Only the first row is used; if the query returns nothing, the result is null rather
          // than an exception.
          if(_cursor.moveToFirst()) {
            final CallDirection _tmpDirection;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDirection);
            _tmpDirection = stringToCallDirection(_tmp);
            final String _tmpTopicId;
            if (_cursor.isNull(_cursorIndexOfTopicId)) {
              _tmpTopicId = null;
            } else {
              _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final CallHistoryCallType _tmpCallType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCallType);
            _tmpCallType = stringToCallHistoryCallType(_tmp_1);
            final GlobalCallHistorySpaceType _tmpTopicType;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTopicType);
            _tmpTopicType = stringToGlobalCallHistorySpaceType(_tmp_2);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<String> _tmpProfileUrls;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProfileUrls)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProfileUrls);
            }
            _tmpProfileUrls = __converters.toList(_tmp_3);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpPhoneType;
            if (_cursor.isNull(_cursorIndexOfPhoneType)) {
              _tmpPhoneType = null;
            } else {
              _tmpPhoneType = _cursor.getString(_cursorIndexOfPhoneType);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final int _tmpNumberOfCalls;
            _tmpNumberOfCalls = _cursor.getInt(_cursorIndexOfNumberOfCalls);
            final String _tmpNextPageUrl;
            if (_cursor.isNull(_cursorIndexOfNextPageUrl)) {
              _tmpNextPageUrl = null;
            } else {
              _tmpNextPageUrl = _cursor.getString(_cursorIndexOfNextPageUrl);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Built the same way as each item in pagingSource, so any mapping change must be made
            // in both places.
            _result = new GlobalCallHistoryRecordHeaderEntity(_tmpDirection,_tmpTopicId,_tmpUsername,_tmpCallType,_tmpTopicType,_tmpTitle,_tmpProfileUrls,_tmpPhoneNumber,_tmpPhoneType,_tmpDate,_tmpNumberOfCalls,_tmpNextPageUrl,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even on failure; after release the
          // statement must not be reused, so each call acquires a new one.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Each CallDirection constant is written as its exact name and null passes through unchanged; a
   * constant without a case here throws, so every new enum value needs a case here and in
   * stringToCallDirection.
   */
  private String callDirectionToString(CallDirection _value) {
    if (_value == null) return null;
    switch (_value) {
      case NONE:
      return "NONE";
      case INCOMING:
      return "INCOMING";
      case OUTGOING:
      return "OUTGOING";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Same scheme for CallHistoryCallType: the name is written, null stays null and an unhandled
   * constant throws.
   */
  private String callHistoryCallTypeToString(CallHistoryCallType _value) {
    if (_value == null) return null;
    switch (_value) {
      case AURA:
      return "AURA";
      case SPACES:
      return "SPACES";
      case GROUP:
      return "GROUP";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Same scheme for the six GlobalCallHistorySpaceType constants; this text goes into the
   * topicType column.
   */
  private String globalCallHistorySpaceTypeToString(GlobalCallHistorySpaceType _value) {
    if (_value == null) return null;
    switch (_value) {
      case GROUP:
      return "GROUP";
      case DIRECT:
      return "DIRECT";
      case PERSONAL:
      return "PERSONAL";
      case CALLING:
      return "CALLING";
      case UNKNOWN:
      return "UNKNOWN";
      case GROUP_DM:
      return "GROUP_DM";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Reverses callDirectionToString by exact, case-sensitive match, so "incoming" or stored text
   * for a renamed constant throws instead of mapping to a value.
   */
  private CallDirection stringToCallDirection(String _value) {
    if (_value == null) return null;
    switch (_value) {
      case "NONE": {
        return CallDirection.NONE;
      }
      case "INCOMING": {
        return CallDirection.INCOMING;
      }
      case "OUTGOING": {
        return CallDirection.OUTGOING;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Reverses callHistoryCallTypeToString; only "AURA", "SPACES" and "GROUP" are accepted, and
   * anything else throws.
   */
  private CallHistoryCallType stringToCallHistoryCallType(String _value) {
    if (_value == null) return null;
    switch (_value) {
      case "AURA": {
        return CallHistoryCallType.AURA;
      }
      case "SPACES": {
        return CallHistoryCallType.SPACES;
      }
      case "GROUP": {
        return CallHistoryCallType.GROUP;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * "GROUP" is also a CallHistoryCallType value, but the two enums are read from different columns
   * (topicType here, callType there), so the shared text causes no mix-up.
   */
  private GlobalCallHistorySpaceType stringToGlobalCallHistorySpaceType(String _value) {
    if (_value == null) return null;
    switch (_value) {
      case "GROUP": {
        return GlobalCallHistorySpaceType.GROUP;
      }
      case "DIRECT": {
        return GlobalCallHistorySpaceType.DIRECT;
      }
      case "PERSONAL": {
        return GlobalCallHistorySpaceType.PERSONAL;
      }
      case "CALLING": {
        return GlobalCallHistorySpaceType.CALLING;
      }
      case "UNKNOWN": {
        return GlobalCallHistorySpaceType.UNKNOWN;
      }
      case "GROUP_DM": {
        return GlobalCallHistorySpaceType.GROUP_DM;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
