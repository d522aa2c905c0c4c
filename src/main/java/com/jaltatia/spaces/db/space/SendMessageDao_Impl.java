/*
 * Keeps a local queue of outgoing messages in SQLite through Room and reads it back as
 * SendMessageEntity objects, each made of a content row plus lists of existing attachments, new
 * attachments, mentions and assignees. Writes go through insertion adapters that map entity fields
 * to INSERT OR REPLACE parameters, or through shared prepared statements for single updates and
 * deletes, and each write runs inside its own transaction. Reads run a content query, then __query
 * walks its cursor twice: once to collect message ids into four maps, and once more, after the
 * four __fetchRelationship methods have filled those maps, to build the entities. Suspend methods
 * run through CoroutinesRoom.execute and flows through CoroutinesRoom.createFlow. The blocking
 * updates and deletes must not be called inside a suspending transaction.
 */
package com.jaltatia.spaces.db.space;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.spaces.api.FileType;
import com.jaltatia.spaces.db.Converters;

import io.zang.spaces.api.OutgoingAttachmentStatus;
import io.zang.spaces.api.OutgoingMessageStatus;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.OffsetDateTime;

/**
 * Room DAO for the outgoing message queue: SendMessageContent and its child tables
 * send_message_attachments_table, SendMessageNewAttachment, SendMessageMention and
 * send_message_assignees_table, all keyed by messageId. Every query that returns SendMessageEntity
 * reads the content rows first and then fills the four relation lists with one IN query per child
 * table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SendMessageDao_Impl implements SendMessageDao {
  // Database behind every statement, transaction and query here. Set once in the constructor and
  // used by every adapter and shared statement built there.
  private final RoomDatabase __db;

  // Writes one SendMessageContent row per entity. Because the SQL is INSERT OR REPLACE, a row that
  // clashes on a unique key replaces the stored row instead of failing the insert.
  private final EntityInsertionAdapter<SendMessageContentEntity> __insertionAdapterOfSendMessageContentEntity;

  // One Converters instance shared by every binder and reader in this DAO. It turns dates, message
  // statuses and file types into stored text and back, so writes and reads stay in step.
  private final Converters __converters = new Converters();

  // Adapters for the four child tables. Like the content adapter, each one replaces a clashing row
  // instead of failing.
  private final EntityInsertionAdapter<SendMessageAttachmentEntity> __insertionAdapterOfSendMessageAttachmentEntity;

  private final EntityInsertionAdapter<SendMessageNewAttachmentEntity> __insertionAdapterOfSendMessageNewAttachmentEntity;

  private final EntityInsertionAdapter<SendMessageMentionEntity> __insertionAdapterOfSendMessageMentionEntity;

  private final EntityInsertionAdapter<SendMessageAssigneeEntity> __insertionAdapterOfSendMessageAssigneeEntity;

  // Shared statements for the writes whose SQL never changes. Each call acquires one, binds it,
  // runs it and releases it in a finally block, so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTopicId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAttachmentStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAttachmentProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNewAttachmentsByMessageId;

  /**
   * Every table a SendMessageEntity is read from. A write to any of them re-runs the flows.
   */
  private static final String[] __sendMessageEntityTables = new String[] {"send_message_attachments_table", "SendMessageNewAttachment", "SendMessageMention", "send_message_assignees_table", "SendMessageContent"};

  // Builds every adapter and shared statement up front. The SQL text comes from each createQuery
  // and is compiled when that statement is first acquired, not here.
  public SendMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSendMessageContentEntity = new EntityInsertionAdapter<SendMessageContentEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes parameter indexes 1 to 13 in bind below. Adding or moving a
        // column means changing both places together.
        return "INSERT OR REPLACE INTO `SendMessageContent` (`messageId`,`topicId`,`category`,`created`,`bodyText`,`descriptionText`,`dueDate`,`status`,`outgoingStatus`,`isNew`,`chatCount`,`parentMsgId`,`parentMsgCategory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendMessageContentEntity value) {
        // Each nullable text field follows the same pattern: NULL is bound explicitly, because
        // bindString does not accept a null value.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getTopicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopicId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        // The created date passes through Converters before binding. The null check is made on the
        // converted text, so whatever the converter returns for a missing date decides between
        // NULL and text.
        final String _tmp = __converters.fromOffsetDateTime(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getBodyText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBodyText());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        final String _tmp_1 = __converters.fromOffsetDateTime(value.getDueDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        // The outgoing status is stored as Converters text. updateStatusByMessageId and the IN
        // lists built by __bindStates use the same converter, so the values they compare match
        // what was written here.
        final String _tmp_2 = __converters.fromOutgoingMessageStatus(value.getOutgoingStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // Booleans are stored as 1 or 0. __query reads any non-zero value back as true.
        final int _tmp_3 = value.isNew() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // chatCount is a primitive, so this column always gets a number and never NULL.
        stmt.bindLong(11, value.getChatCount());
        // The embedded parent is stored as two columns. A null parent stores NULL in both.
        final ParentMsg _tmpParentMsg = value.getParentMsg();
        if(_tmpParentMsg != null) {
          if (_tmpParentMsg.getParentMsgId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpParentMsg.getParentMsgId());
          }
          if (_tmpParentMsg.getParentMsgCategory() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpParentMsg.getParentMsgCategory());
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    this.__insertionAdapterOfSendMessageAttachmentEntity = new EntityInsertionAdapter<SendMessageAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten columns, bound as indexes 1 to 10 in this order.
        // __fetchRelationshipSendMessageAttachmentEntity reads cursor positions 0 to 9 in the same
        // order.
        return "INSERT OR REPLACE INTO `send_message_attachments_table` (`fileId`,`messageId`,`fileSize`,`fileType`,`name`,`path`,`thumbnailFile`,`thumbnailPath`,`provider`,`providerFileType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendMessageAttachmentEntity value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        // fileSize is a primitive and is always bound as a number.
        stmt.bindLong(3, value.getFileSize());
        if (value.getFileType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileType());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPath());
        }
        if (value.getThumbnailFile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailFile());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailPath());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProvider());
        }
        if (value.getProviderFileType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProviderFileType());
        }
      }
    };
    this.__insertionAdapterOfSendMessageNewAttachmentEntity = new EntityInsertionAdapter<SendMessageNewAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Eight columns. outgoingStatus sits at index 7 and is the text that the status updates
        // later overwrite.
        return "INSERT OR REPLACE INTO `SendMessageNewAttachment` (`fileId`,`messageId`,`uri`,`name`,`fileType`,`fileSize`,`outgoingStatus`,`uploadSize`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendMessageNewAttachmentEntity value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // fileType goes through Converters, while outgoingStatus at index 7 uses the private
        // switch mapping further down. The two fields are read back the same two ways.
        final String _tmp = __converters.fromFileType(value.getFileType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getFileSize());
        if (value.getOutgoingStatus() == null) {
          stmt.bindNull(7);
        } else {
          // The enum is stored as its constant's name, for example FAILED_UPLOAD becomes
          // "FAILED_UPLOAD". __OutgoingAttachmentStatus_stringToEnum must accept every text
          // written here, or reads of this table throw.
          stmt.bindString(7, __OutgoingAttachmentStatus_enumToString(value.getOutgoingStatus()));
        }
        // uploadSize starts out as whatever the entity holds. The two status updates later
        // overwrite it.
        stmt.bindLong(8, value.getUploadSize());
      }
    };
    this.__insertionAdapterOfSendMessageMentionEntity = new EntityInsertionAdapter<SendMessageMentionEntity>(__db) {
      @Override
      public String createQuery() {
        // Mentions are stored as four text columns, linked to their message through messageId.
        return "INSERT OR REPLACE INTO `SendMessageMention` (`mentionableId`,`messageId`,`type`,`title`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendMessageMentionEntity value) {
        if (value.getMentionableId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMentionableId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfSendMessageAssigneeEntity = new EntityInsertionAdapter<SendMessageAssigneeEntity>(__db) {
      @Override
      public String createQuery() {
        // An assignee row only pairs a user id with a message id.
        return "INSERT OR REPLACE INTO `send_message_assignees_table` (`userId`,`messageId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendMessageAssigneeEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the content row or rows with this id. The child tables are not named in this
        // statement.
        final String _query = "DELETE FROM SendMessageContent WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTopicId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every content row of the topic. It matches zero, one or many rows.
        final String _query = "DELETE FROM SendMessageContent WHERE topicId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new status text and parameter 2 the message id, matching the bind
        // order in updateStatusByMessageId.
        final String _query = "UPDATE SendMessageContent SET outgoingStatus = ? WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAttachmentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both ids are required, so only one file of one message changes. The status is parameter
        // 1 and uploadSize is parameter 2.
        final String _query = "UPDATE SendMessageNewAttachment SET outgoingStatus = ?, uploadSize = ? WHERE messageId = ? AND fileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAttachmentProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status is fixed to the literal SENDING, which matches the text
        // __OutgoingAttachmentStatus_enumToString writes for SENDING, so the row still reads back.
        // Only uploadSize and the two ids are bound.
        final String _query = "UPDATE SendMessageNewAttachment SET outgoingStatus = 'SENDING', uploadSize = ? WHERE messageId = ? AND fileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNewAttachmentsByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SendMessageNewAttachment WHERE messageId = ?";
        return _query;
      }
    };
  }

  // Writes a whole outgoing message, with its content and all four child lists, as one unit. Any
  // list may be empty; an empty list writes no rows.
  @Override
  public Object insert(final SendMessageContentEntity messageContent,
      final List<SendMessageAttachmentEntity> existingAttachments,
      final List<SendMessageNewAttachmentEntity> newAttachments,
      final List<SendMessageMentionEntity> mentions, final List<SendMessageAssigneeEntity> assignees,
      final Continuation<? super Unit> continuation) {
    // With true, Room runs the callable on its transaction executor. The returned Object is the
    // coroutine result, either Unit or the suspended marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The content row goes first: the child rows refer to it by foreign key.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSendMessageContentEntity.insert(messageContent);
          __insertionAdapterOfSendMessageAttachmentEntity.insert(existingAttachments);
          __insertionAdapterOfSendMessageNewAttachmentEntity.insert(newAttachments);
          __insertionAdapterOfSendMessageMentionEntity.insert(mentions);
          __insertionAdapterOfSendMessageAssigneeEntity.insert(assignees);
          // This line is reached only when all five inserts succeed. If one throws, it is skipped
          // and endTransaction rolls back every row already written, including the content row.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Adds existing-attachment rows only. Each entity carries its own messageId, and the content,
  // mention and assignee rows are left untouched.
  @Override
  public Object addOutgoingMessageAttachments(final List<SendMessageAttachmentEntity> existingAttachments,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSendMessageAttachmentEntity.insert(existingAttachments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteByMessageId(final String messageId) {
    // Room throws here if the caller is inside a suspending transaction, where a blocking call
    // like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The matching release sits in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    int _argIndex = 1;
    // A null id binds NULL. In SQL, messageId = NULL is never true, so the call then deletes
    // nothing.
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    // Even a single statement runs in a transaction. Room's invalidation tracker then sees the
    // write once the transaction ends, and the flows over these tables run again.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction inside finally, so it is freed even when
      // executeUpdateDelete throws.
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  @Override
  public void deleteByTopicId(final String topicId) {
    // Same blocking check and acquire, bind, run, release order as deleteByMessageId, here keyed
    // by topic.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTopicId.acquire();
    int _argIndex = 1;
    if (topicId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, topicId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTopicId.release(_stmt);
    }
  }

  @Override
  public void updateStatusByMessageId(final String messageId, final OutgoingMessageStatus status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByMessageId.acquire();
    int _argIndex = 1;
    // The status is bound first because SET comes before WHERE. For example,
    // updateStatusByMessageId("m1", s) binds the converter text of s at 1 and "m1" at 2.
    final String _tmp = __converters.fromOutgoingMessageStatus(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByMessageId.release(_stmt);
    }
  }

  @Override
  public void updateAttachmentStatus(final String messageId, final String fileId,
      final OutgoingAttachmentStatus status, final long uploadSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAttachmentStatus.acquire();
    int _argIndex = 1;
    // A null status binds NULL. A non-null status goes through the private switch, which must not
    // receive null.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __OutgoingAttachmentStatus_enumToString(status));
    }
    _argIndex = 2;
    // uploadSize replaces the stored value; it is not added to it.
    _stmt.bindLong(_argIndex, uploadSize);
    _argIndex = 3;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    _argIndex = 4;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAttachmentStatus.release(_stmt);
    }
  }

  @Override
  public void updateAttachmentProgress(final String messageId, final String fileId,
      final long uploadSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAttachmentProgress.acquire();
    int _argIndex = 1;
    // For example, updateAttachmentProgress("m1", "f2", 4096) binds 4096, "m1" and "f2". The
    // matching row gets uploadSize 4096 and status SENDING, whatever status it had before.
    _stmt.bindLong(_argIndex, uploadSize);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    _argIndex = 3;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAttachmentProgress.release(_stmt);
    }
  }

  @Override
  public void deleteNewAttachmentsByMessageId(final String messageId) {
    __db.assertNotSuspendingTransaction();
    // Removes only the new-attachment rows of the message. Its content row, existing attachments,
    // mentions and assignees stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewAttachmentsByMessageId.acquire();
    int _argIndex = 1;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewAttachmentsByMessageId.release(_stmt);
    }
  }

  @Override
  public void deleteByMessageIds(final List<String> messageIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the number of placeholders equals the list size. For
    // example, three ids give "DELETE FROM SendMessageContent WHERE messageId in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SendMessageContent WHERE messageId in (");
    final int _inputSize = messageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement is used instead of a shared statement because the SQL text changes with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order from index 1. A null id binds NULL and matches nothing, and a
    // repeated id only repeats a placeholder.
    for (String _item : messageIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<SendMessageEntity>> getAllUnsentMessagesFlow() {
    // Only rows whose category is Chat are read, in ascending order of the stored created text.
    final String _sql = "SELECT * FROM SendMessageContent WHERE category = 'Chat' ORDER BY created ASC";
    // The query has no parameters, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // With true, each run reads the content rows and their relations inside a transaction. The
    // same _statement is reused every time the flow runs again.
    return CoroutinesRoom.createFlow(__db, true, __sendMessageEntityTables, new Callable<List<SendMessageEntity>>() {
      @Override
      public List<SendMessageEntity> call() throws Exception {
        return __queryInTransaction(_statement);
      }

      // The statement is given back to Room's query pool only when this callable is finalized,
      // because the flow may run the query many times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SendMessageEntity>> getUnsentMessagesFlow(final String topicId) {
    // Filters by topic only, with no category condition, unlike getAllUnsentMessagesFlow.
    final String _sql = "SELECT * FROM SendMessageContent WHERE topicId = ? ORDER BY created ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicId);
    }
    return CoroutinesRoom.createFlow(__db, true, __sendMessageEntityTables, new Callable<List<SendMessageEntity>>() {
      @Override
      public List<SendMessageEntity> call() throws Exception {
        return __queryInTransaction(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getUnsentMessages(final String topicId,
      final Continuation<? super List<SendMessageEntity>> continuation) {
    // One-shot form of the same topic query that getUnsentMessagesFlow watches.
    final String _sql = "SELECT * FROM SendMessageContent WHERE topicId = ? ORDER BY created ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicId);
    }
    // Unlike the flows, this statement is released after its single run inside
    // __executeInTransaction.
    return __executeInTransaction(_statement, continuation);
  }

  @Override
  public Object getUnsentMessagesWithState(final String topicId,
      final List<? extends OutgoingMessageStatus> states,
      final Continuation<? super List<SendMessageEntity>> continuation) {
    // For a topic and two states, the SQL becomes "SELECT * FROM SendMessageContent WHERE topicId
    // = ? AND outgoingStatus IN (?,?) ORDER BY created ASC".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SendMessageContent WHERE topicId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND outgoingStatus IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created ASC");
    final String _sql = _stringBuilder.toString();
    // One slot for topicId plus one per state. For example, three states give 4 parameters.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (topicId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicId);
    }
    _argIndex = 2;
    // The states take indexes 2 onwards because index 1 holds topicId.
    __bindStates(_statement, _argIndex, states);
    return __executeInTransaction(_statement, continuation);
  }

  @Override
  public Object getAllUnsentMessagesWithState(final List<? extends OutgoingMessageStatus> states,
      final Continuation<? super List<SendMessageEntity>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same Chat filter as getAllUnsentMessagesFlow, narrowed to the given states.
    _stringBuilder.append("SELECT * FROM SendMessageContent WHERE category = 'Chat' AND outgoingStatus IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created ASC");
    final String _sql = _stringBuilder.toString();
    // Only the states are parameters here, so the count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding starts at 1 because no other parameter comes before the IN list.
    __bindStates(_statement, 1, states);
    return __executeInTransaction(_statement, continuation);
  }

  @Override
  public Object getMessage(final String messageId,
      final Continuation<? super SendMessageEntity> continuation) {
    final String _sql = "SELECT * FROM SendMessageContent WHERE messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<SendMessageEntity>() {
      @Override
      public SendMessageEntity call() throws Exception {
        try {
          final List<SendMessageEntity> _list = __queryInTransaction(_statement);
          // Only the first matching row is used. With no match the result is null.
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  // Binds each status as its Converters text, in list order, starting at _firstIndex. For example,
  // two states with _firstIndex 2 fill indexes 2 and 3. A status whose text converts to null binds
  // NULL, which matches no row in an IN list.
  private void __bindStates(final RoomSQLiteQuery _statement, final int _firstIndex,
      final List<? extends OutgoingMessageStatus> states) {
    int _argIndex = _firstIndex;
    for (OutgoingMessageStatus _item : states) {
      final String _tmp = __converters.fromOutgoingMessageStatus(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
  }

  // Runs a one-shot relation query for the suspend readers. It releases the statement in a finally
  // block after the single run, whether the read succeeds or throws.
  private Object __executeInTransaction(final RoomSQLiteQuery _statement,
      final Continuation<? super List<SendMessageEntity>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<SendMessageEntity>>() {
      @Override
      public List<SendMessageEntity> call() throws Exception {
        try {
          return __queryInTransaction(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads the content rows and their relations in one transaction, so the child lists match the
   * content rows read.
   */
  private List<SendMessageEntity> __queryInTransaction(final RoomSQLiteQuery _statement) {
    // Room already opened a transaction for the callable when the caller passed true. This begin
    // nests inside it, and the outer endTransaction commits.
    __db.beginTransaction();
    try {
      final List<SendMessageEntity> _result = __query(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Turns the rows of a content query into SendMessageEntity objects with all four child lists
  // filled. The cursor is closed in the finally block on every path.
  private List<SendMessageEntity> __query(final RoomSQLiteQuery _statement) {
    // The content cursor stays open while the four relation queries run. It is read again after
    // them.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Column positions are looked up by name because the query is SELECT *. A missing column
      // throws here instead of reading the wrong field.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfBodyText = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyText");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionText");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOutgoingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingStatus");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfChatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chatCount");
      final int _cursorIndexOfParentMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMsgId");
      final int _cursorIndexOfParentMsgCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMsgCategory");
      // One map per child table, keyed by messageId. Each content row gets an empty list first, so
      // every entity receives a non-null list even when it has no children.
      final HashMap<String, ArrayList<SendMessageAttachmentEntity>> _collectionExistingAttachments = new HashMap<String, ArrayList<SendMessageAttachmentEntity>>();
      final HashMap<String, ArrayList<SendMessageNewAttachmentEntity>> _collectionNewAttachments = new HashMap<String, ArrayList<SendMessageNewAttachmentEntity>>();
      final HashMap<String, ArrayList<SendMessageMentionEntity>> _collectionMentions = new HashMap<String, ArrayList<SendMessageMentionEntity>>();
      final HashMap<String, ArrayList<SendMessageAssigneeEntity>> _collectionAssignees = new HashMap<String, ArrayList<SendMessageAssigneeEntity>>();
      while (_cursor.moveToNext()) {
        // A repeated messageId reuses the same key. A NULL messageId becomes a null key, and since
        // NULL in an IN list matches no row, its lists stay empty.
        final String _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
        if (!_collectionExistingAttachments.containsKey(_tmpKey)) {
          _collectionExistingAttachments.put(_tmpKey, new ArrayList<SendMessageAttachmentEntity>());
        }
        if (!_collectionNewAttachments.containsKey(_tmpKey)) {
          _collectionNewAttachments.put(_tmpKey, new ArrayList<SendMessageNewAttachmentEntity>());
        }
        if (!_collectionMentions.containsKey(_tmpKey)) {
          _collectionMentions.put(_tmpKey, new ArrayList<SendMessageMentionEntity>());
        }
        if (!_collectionAssignees.containsKey(_tmpKey)) {
          _collectionAssignees.put(_tmpKey, new ArrayList<SendMessageAssigneeEntity>());
        }
      }
      // Rewinds to just before the first row, so the second loop reads every row again.
      _cursor.moveToPosition(-1);
      // Each fetch adds rows to the lists already stored in the maps. After these four calls every
      // list holds its children.
      __fetchRelationshipSendMessageAttachmentEntity(_collectionExistingAttachments);
      __fetchRelationshipSendMessageNewAttachmentEntity(_collectionNewAttachments);
      __fetchRelationshipSendMessageMentionEntity(_collectionMentions);
      __fetchRelationshipSendMessageAssigneeEntity(_collectionAssignees);
      // Sized to the row count, so the list holds one entity per content row, in the query's
      // order.
      final List<SendMessageEntity> _result = new ArrayList<SendMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SendMessageEntity _item;
        final SendMessageContentEntity _tmpMessageContent;
        final String _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        final String _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
        final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        // NULL is checked before conversion, so the converter is given null for a missing date
        // rather than text.
        final OffsetDateTime _tmpCreated = __converters.toOffsetDateTime(_cursor.isNull(_cursorIndexOfCreated) ? null : _cursor.getString(_cursorIndexOfCreated));
        final String _tmpBodyText = _cursor.getString(_cursorIndexOfBodyText);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final OffsetDateTime _tmpDueDate = __converters.toOffsetDateTime(_cursor.isNull(_cursorIndexOfDueDate) ? null : _cursor.getString(_cursorIndexOfDueDate));
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status text goes to the converter with no NULL check, so the converter decides what
        // a NULL column becomes.
        final OutgoingMessageStatus _tmpOutgoingStatus = __converters.toOutgoingMessageStatus(_cursor.getString(_cursorIndexOfOutgoingStatus));
        final boolean _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        final int _tmpChatCount = _cursor.getInt(_cursorIndexOfChatCount);
        // The embedded parent is null only when both of its columns are NULL.
        final ParentMsg _tmpParentMsg;
        if (!(_cursor.isNull(_cursorIndexOfParentMsgId) && _cursor.isNull(_cursorIndexOfParentMsgCategory))) {
          final String _tmpParentMsgId = _cursor.isNull(_cursorIndexOfParentMsgId) ? null : _cursor.getString(_cursorIndexOfParentMsgId);
          final String _tmpParentMsgCategory = _cursor.isNull(_cursorIndexOfParentMsgCategory) ? null : _cursor.getString(_cursorIndexOfParentMsgCategory);
          _tmpParentMsg = new ParentMsg(_tmpParentMsgId,_tmpParentMsgCategory);
        } else {
          _tmpParentMsg = null;
        }
        // The constructor takes the parent right after bodyText, not in column order. The argument
        // order here must follow the constructor, not the table.
        _tmpMessageContent = new SendMessageContentEntity(_tmpMessageId,_tmpTopicId,_tmpCategory,_tmpCreated,_tmpBodyText,_tmpParentMsg,_tmpDescription,_tmpDueDate,_tmpStatus,_tmpOutgoingStatus,_tmpIsNew,_tmpChatCount);
        // Rows with the same messageId get the same list objects from these maps.
        final ArrayList<SendMessageAttachmentEntity> _tmpExistingAttachmentsCollection = _collectionExistingAttachments.get(_tmpMessageId);
        final ArrayList<SendMessageNewAttachmentEntity> _tmpNewAttachmentsCollection = _collectionNewAttachments.get(_tmpMessageId);
        final ArrayList<SendMessageMentionEntity> _tmpMentionsCollection = _collectionMentions.get(_tmpMessageId);
        final ArrayList<SendMessageAssigneeEntity> _tmpAssigneesCollection = _collectionAssignees.get(_tmpMessageId);
        _item = new SendMessageEntity(_tmpMessageContent,_tmpExistingAttachmentsCollection,_tmpNewAttachmentsCollection,_tmpMentionsCollection,_tmpAssigneesCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns no converter classes. The Converters this DAO uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each of the four constants to its name. Callers check for null before calling, because a
  // switch on a null enum throws NullPointerException.
  private String __OutgoingAttachmentStatus_enumToString(final OutgoingAttachmentStatus _value) {
    switch (_value) {
      case SENDING: return "SENDING";
      case FAILED_CONVERSION: return "FAILED_CONVERSION";
      case FAILED_UPLOAD: return "FAILED_UPLOAD";
      case SUCCESS: return "SUCCESS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Text outside these four names throws IllegalArgumentException, which fails the whole read it
  // occurs in.
  private OutgoingAttachmentStatus __OutgoingAttachmentStatus_stringToEnum(final String _value) {
    switch (_value) {
      case "SENDING": return OutgoingAttachmentStatus.SENDING;
      case "FAILED_CONVERSION": return OutgoingAttachmentStatus.FAILED_CONVERSION;
      case "FAILED_UPLOAD": return OutgoingAttachmentStatus.FAILED_UPLOAD;
      case "SUCCESS": return OutgoingAttachmentStatus.SUCCESS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Builds "SELECT ... FROM table WHERE messageId IN (?,?,...)" with one bound parameter per key of
   * the map. Maps larger than SQLite's parameter limit are fetched in chunks.
   */
  private RoomSQLiteQuery __relationQuery(final String _select, final Set<String> __mapKeySet) {
    // The caller passes everything up to the table name, and this method adds the messageId IN
    // list. For example, three keys give "... WHERE `messageId` IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_select);
    _stringBuilder.append(" WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One parameter per map key. Callers keep the key count within Room's bind limit before
    // calling.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order. Order does not matter for IN.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return _stmt;
  }

  // Fills the existing-attachment lists for every messageId in _map. Rows are added to the lists
  // already in the map, and the method returns nothing.
  private void __fetchRelationshipSendMessageAttachmentEntity(
      final HashMap<String, ArrayList<SendMessageAttachmentEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means the content query found no rows, so no relation query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above Room's bind limit, RelationUtil splits the map into pieces within the limit and runs
    // this method again for each piece.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipSendMessageAttachmentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final RoomSQLiteQuery _stmt = __relationQuery("SELECT `fileId`,`messageId`,`fileSize`,`fileType`,`name`,`path`,`thumbnailFile`,`thumbnailPath`,`provider`,`providerFileType` FROM `send_message_attachments_table`", __mapKeySet);
    // false means the cursor is not copied. The cursor and the statement are both freed in the
    // finally block.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      // If the result has no messageId column, no row can be matched to a message, so the lists
      // stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Each row is matched to its list by messageId. A row whose key is not in the map is
        // skipped.
        final ArrayList<SendMessageAttachmentEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          // Reads use fixed positions 0 to 9 from the SELECT list above. Reordering that list
          // breaks them. Only the two thumbnail columns are checked for NULL first.
          final String _tmpThumbnailFile = _cursor.isNull(6) ? null : _cursor.getString(6);
          final String _tmpThumbnailPath = _cursor.isNull(7) ? null : _cursor.getString(7);
          _tmpRelation.add(new SendMessageAttachmentEntity(_cursor.getString(0),_cursor.getString(1),_cursor.getLong(2),_cursor.getString(3),_cursor.getString(4),_cursor.getString(5),_tmpThumbnailFile,_tmpThumbnailPath,_cursor.getString(8),_cursor.getString(9)));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Same key, chunk and match steps as the attachment fetch, for SendMessageNewAttachment.
  private void __fetchRelationshipSendMessageNewAttachmentEntity(
      final HashMap<String, ArrayList<SendMessageNewAttachmentEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipSendMessageNewAttachmentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final RoomSQLiteQuery _stmt = __relationQuery("SELECT `fileId`,`messageId`,`uri`,`name`,`fileType`,`fileSize`,`outgoingStatus`,`uploadSize` FROM `SendMessageNewAttachment`", __mapKeySet);
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<SendMessageNewAttachmentEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          // fileType is checked for NULL before conversion. The status at position 6 goes through
          // the private switch and throws on unknown text.
          final FileType _tmpFileType = __converters.toFileType(_cursor.isNull(4) ? null : _cursor.getString(4));
          final OutgoingAttachmentStatus _tmpOutgoingStatus = __OutgoingAttachmentStatus_stringToEnum(_cursor.getString(6));
          _tmpRelation.add(new SendMessageNewAttachmentEntity(_cursor.getString(0),_cursor.getString(1),_cursor.getString(2),_cursor.getString(3),_tmpFileType,_cursor.getLong(5),_tmpOutgoingStatus,_cursor.getLong(7)));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Same steps for mentions, reading positions 0 to 3 in SELECT order.
  private void __fetchRelationshipSendMessageMentionEntity(
      final HashMap<String, ArrayList<SendMessageMentionEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipSendMessageMentionEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final RoomSQLiteQuery _stmt = __relationQuery("SELECT `mentionableId`,`messageId`,`type`,`title` FROM `SendMessageMention`", __mapKeySet);
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<SendMessageMentionEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          _tmpRelation.add(new SendMessageMentionEntity(_cursor.getString(0),_cursor.getString(1),_cursor.getString(2),_cursor.getString(3)));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Same steps for assignees, reading userId at 0 and messageId at 1.
  private void __fetchRelationshipSendMessageAssigneeEntity(
      final HashMap<String, ArrayList<SendMessageAssigneeEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipSendMessageAssigneeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final RoomSQLiteQuery _stmt = __relationQuery("SELECT `userId`,`messageId` FROM `send_message_assignees_table`", __mapKeySet);
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<SendMessageAssigneeEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          _tmpRelation.add(new SendMessageAssigneeEntity(_cursor.getString(0),_cursor.getString(1)));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
}
