/*
 * Defines the Room database that stores outgoing messages in a parent table keyed by messageId.
 * Four child tables hold attachments, pending new attachments, mentions and assignees, and each
 * points back to the parent through a cascading foreign key. The open helper built in
 * createOpenHelper creates these tables on a new file, drops them and notifies callbacks on a
 * destructive migration, and turns foreign keys on and starts invalidation tracking at each open.
 * It also checks each table against its expected columns, keys and indices when RoomOpenHelper
 * asks for validation. createInvalidationTracker names the same five tables so that writes to them
 * reach observers. clearAllTables empties children before the parent inside one transaction and
 * then checkpoints and vacuums, while a single SendMessageDao is built lazily and shared by every
 * caller of getSendMessageDao.
 */
package com.jaltatia.spaces.db.space;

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
public final class SpacesDatabase_Impl extends SpacesDatabase {
  // Holds the DAO once it is built; it is volatile so that a thread reading it as non-null in
  // getSendMessageDao, without taking the lock, also sees the fully constructed object.
  private volatile SendMessageDao _sendMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives the lifecycle by calling this delegate to create, drop, validate and
    // open the schema. It compares the identity hash stored in room_master_table with the two hash
    // strings passed after the delegate. The delegate is given the schema version that a file is
    // created at or migrated to.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a new, empty file; every statement uses IF NOT EXISTS, so a table or index already
      // present is left alone instead of making the call fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This is the parent table: messageId is its primary key and every child table below
        // references it. Columns that are nullable here must stay nullable in onValidateSchema,
        // because the not-null flags are compared there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SendMessageContent` (`messageId` TEXT NOT NULL, `topicId` TEXT NOT NULL, `category` TEXT NOT NULL, `created` TEXT NOT NULL, `bodyText` TEXT NOT NULL, `descriptionText` TEXT, `dueDate` TEXT, `status` TEXT, `outgoingStatus` TEXT NOT NULL, `isNew` INTEGER NOT NULL, `chatCount` INTEGER NOT NULL, `parentMsgId` TEXT, `parentMsgCategory` TEXT, PRIMARY KEY(`messageId`))");
        // This unique index covers the primary key column; onValidateSchema expects it by this
        // exact name with unique set to true, so the two places must be changed together.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SendMessageContent_messageId` ON `SendMessageContent` (`messageId`)");
        // Each attachment row belongs to one message and is keyed by the pair messageId and
        // fileId, so the same fileId may appear under two different messages. Deleting the parent
        // message removes its rows through ON DELETE CASCADE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `send_message_attachments_table` (`fileId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `thumbnailFile` TEXT, `thumbnailPath` TEXT, `provider` TEXT NOT NULL, `providerFileType` TEXT NOT NULL, PRIMARY KEY(`messageId`, `fileId`), FOREIGN KEY(`messageId`) REFERENCES `SendMessageContent`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // A non-unique index on the foreign key column lets lookups and cascading deletes by
        // messageId avoid scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_send_message_attachments_table_messageId` ON `send_message_attachments_table` (`messageId`)");
        // Uses the same key and cascade shape as the attachments table; outgoingStatus and
        // uploadSize are stored per file next to fileSize.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SendMessageNewAttachment` (`fileId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `uri` TEXT NOT NULL, `name` TEXT NOT NULL, `fileType` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `outgoingStatus` TEXT NOT NULL, `uploadSize` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `fileId`), FOREIGN KEY(`messageId`) REFERENCES `SendMessageContent`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SendMessageNewAttachment_messageId` ON `SendMessageNewAttachment` (`messageId`)");
        // A mention is keyed by three columns, so one message can hold the same mentionableId more
        // than once only when type differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SendMessageMention` (`mentionableId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`messageId`, `mentionableId`, `type`), FOREIGN KEY(`messageId`) REFERENCES `SendMessageContent`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SendMessageMention_messageId` ON `SendMessageMention` (`messageId`)");
        // Assignees are pairs of messageId and userId; the composite key rejects adding the same
        // user to one message twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `send_message_assignees_table` (`userId` TEXT NOT NULL, `messageId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `userId`), FOREIGN KEY(`messageId`) REFERENCES `SendMessageContent`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_send_message_assignees_table_messageId` ON `send_message_assignees_table` (`messageId`)");
        // Keeps the schema identity hash in a single row; INSERT OR REPLACE overwrites the row
        // with that id instead of adding a second one, so RoomOpenHelper reads back exactly this
        // hash when the file opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b87f26a1d088a1f8a096b95812866e8b')");
      }

      // RoomOpenHelper calls this when a version change has no migration path and destructive
      // migration is allowed, and then calls createAllTables to rebuild the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SendMessageContent`");
        _db.execSQL("DROP TABLE IF EXISTS `send_message_attachments_table`");
        _db.execSQL("DROP TABLE IF EXISTS `SendMessageNewAttachment`");
        _db.execSQL("DROP TABLE IF EXISTS `SendMessageMention`");
        _db.execSQL("DROP TABLE IF EXISTS `send_message_assignees_table`");
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added; each one is told about the destructive migration after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once the tables exist on a new file, so registered callbacks see the full schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open connection on the database object so that it can report and use this
        // connection.
        mDatabase = _db;
        // The child tables delete their rows with the message only while foreign keys are on.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection; the tracker itself
        // was built by createInvalidationTracker with the five table names.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run; this schema declares no
        // full-text tables, which matches the empty shadow table map in createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, so no work follows a migration beyond the schema check in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each of the five tables and reads the actual shape from the
      // file with TableInfo.read. It returns a failed result naming the first table that differs,
      // with both shapes in the message, and returns a valid result only when all five match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSendMessageContent = new HashMap<String, TableInfo.Column>(13);
        // The TableInfo.Column arguments are name, SQL type, not-null flag, position in the
        // primary key (0 when the column is not part of it), default value and origin; messageId,
        // at position 1, is the only key column.
        _columnsSendMessageContent.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("topicId", new TableInfo.Column("topicId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("bodyText", new TableInfo.Column("bodyText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("descriptionText", new TableInfo.Column("descriptionText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("dueDate", new TableInfo.Column("dueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("outgoingStatus", new TableInfo.Column("outgoingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("chatCount", new TableInfo.Column("chatCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("parentMsgId", new TableInfo.Column("parentMsgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageContent.put("parentMsgCategory", new TableInfo.Column("parentMsgCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This set is empty because the parent table has no foreign keys; the comparison still
        // checks that the file has none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendMessageContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSendMessageContent = new HashSet<TableInfo.Index>(1);
        _indicesSendMessageContent.add(new TableInfo.Index("index_SendMessageContent_messageId", true, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoSendMessageContent = new TableInfo("SendMessageContent", _columnsSendMessageContent, _foreignKeysSendMessageContent, _indicesSendMessageContent);
        // Reads the columns, foreign keys and indices of the table as it exists in the file; the
        // equals check is structural, so the order in which columns were put into the map does not
        // matter.
        final TableInfo _existingSendMessageContent = TableInfo.read(_db, "SendMessageContent");
        if (! _infoSendMessageContent.equals(_existingSendMessageContent)) {
          return new RoomOpenHelper.ValidationResult(false, "SendMessageContent(com.jaltatia.spaces.db.space.SendMessageContentEntity).\n"
                  + " Expected:\n" + _infoSendMessageContent + "\n"
                  + " Found:\n" + _existingSendMessageContent);
        }
        final HashMap<String, TableInfo.Column> _columnsSendMessageAttachmentsTable = new HashMap<String, TableInfo.Column>(10);
        // Positions 1 for messageId and 2 for fileId encode PRIMARY KEY(messageId, fileId) in that
        // order; swapping them would no longer match the table created in createAllTables.
        _columnsSendMessageAttachmentsTable.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("thumbnailFile", new TableInfo.Column("thumbnailFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("thumbnailPath", new TableInfo.Column("thumbnailPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAttachmentsTable.put("providerFileType", new TableInfo.Column("providerFileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendMessageAttachmentsTable = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns, which matches ON DELETE CASCADE
        // and ON UPDATE NO ACTION in the CREATE statement.
        _foreignKeysSendMessageAttachmentsTable.add(new TableInfo.ForeignKey("SendMessageContent", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("messageId")));
        final HashSet<TableInfo.Index> _indicesSendMessageAttachmentsTable = new HashSet<TableInfo.Index>(1);
        _indicesSendMessageAttachmentsTable.add(new TableInfo.Index("index_send_message_attachments_table_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoSendMessageAttachmentsTable = new TableInfo("send_message_attachments_table", _columnsSendMessageAttachmentsTable, _foreignKeysSendMessageAttachmentsTable, _indicesSendMessageAttachmentsTable);
        final TableInfo _existingSendMessageAttachmentsTable = TableInfo.read(_db, "send_message_attachments_table");
        if (! _infoSendMessageAttachmentsTable.equals(_existingSendMessageAttachmentsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "send_message_attachments_table(com.jaltatia.spaces.db.space.SendMessageAttachmentEntity).\n"
                  + " Expected:\n" + _infoSendMessageAttachmentsTable + "\n"
                  + " Found:\n" + _existingSendMessageAttachmentsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSendMessageNewAttachment = new HashMap<String, TableInfo.Column>(8);
        _columnsSendMessageNewAttachment.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageNewAttachment.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageNewAttachment.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageNewAttachment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageNewAttachment.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageNewAttachment.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageNewAttachment.put("outgoingStatus", new TableInfo.Column("outgoingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageNewAttachment.put("uploadSize", new TableInfo.Column("uploadSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendMessageNewAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSendMessageNewAttachment.add(new TableInfo.ForeignKey("SendMessageContent", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("messageId")));
        final HashSet<TableInfo.Index> _indicesSendMessageNewAttachment = new HashSet<TableInfo.Index>(1);
        _indicesSendMessageNewAttachment.add(new TableInfo.Index("index_SendMessageNewAttachment_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoSendMessageNewAttachment = new TableInfo("SendMessageNewAttachment", _columnsSendMessageNewAttachment, _foreignKeysSendMessageNewAttachment, _indicesSendMessageNewAttachment);
        final TableInfo _existingSendMessageNewAttachment = TableInfo.read(_db, "SendMessageNewAttachment");
        if (! _infoSendMessageNewAttachment.equals(_existingSendMessageNewAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "SendMessageNewAttachment(com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity).\n"
                  + " Expected:\n" + _infoSendMessageNewAttachment + "\n"
                  + " Found:\n" + _existingSendMessageNewAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsSendMessageMention = new HashMap<String, TableInfo.Column>(4);
        _columnsSendMessageMention.put("mentionableId", new TableInfo.Column("mentionableId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageMention.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // type has position 3, which completes the three-part key messageId, mentionableId, type.
        _columnsSendMessageMention.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageMention.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendMessageMention = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSendMessageMention.add(new TableInfo.ForeignKey("SendMessageContent", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("messageId")));
        final HashSet<TableInfo.Index> _indicesSendMessageMention = new HashSet<TableInfo.Index>(1);
        _indicesSendMessageMention.add(new TableInfo.Index("index_SendMessageMention_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoSendMessageMention = new TableInfo("SendMessageMention", _columnsSendMessageMention, _foreignKeysSendMessageMention, _indicesSendMessageMention);
        final TableInfo _existingSendMessageMention = TableInfo.read(_db, "SendMessageMention");
        if (! _infoSendMessageMention.equals(_existingSendMessageMention)) {
          return new RoomOpenHelper.ValidationResult(false, "SendMessageMention(com.jaltatia.spaces.db.space.SendMessageMentionEntity).\n"
                  + " Expected:\n" + _infoSendMessageMention + "\n"
                  + " Found:\n" + _existingSendMessageMention);
        }
        final HashMap<String, TableInfo.Column> _columnsSendMessageAssigneesTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSendMessageAssigneesTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessageAssigneesTable.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendMessageAssigneesTable = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSendMessageAssigneesTable.add(new TableInfo.ForeignKey("SendMessageContent", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("messageId")));
        final HashSet<TableInfo.Index> _indicesSendMessageAssigneesTable = new HashSet<TableInfo.Index>(1);
        _indicesSendMessageAssigneesTable.add(new TableInfo.Index("index_send_message_assignees_table_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoSendMessageAssigneesTable = new TableInfo("send_message_assignees_table", _columnsSendMessageAssigneesTable, _foreignKeysSendMessageAssigneesTable, _indicesSendMessageAssigneesTable);
        final TableInfo _existingSendMessageAssigneesTable = TableInfo.read(_db, "send_message_assignees_table");
        if (! _infoSendMessageAssigneesTable.equals(_existingSendMessageAssigneesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "send_message_assignees_table(com.jaltatia.spaces.db.space.SendMessageAssigneeEntity).\n"
                  + " Expected:\n" + _infoSendMessageAssigneesTable + "\n"
                  + " Found:\n" + _existingSendMessageAssigneesTable);
        }
        // Reached only when all five tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b87f26a1d088a1f8a096b95812866e8b", "076b3e511091d210635fd3ba7b035c63");
    // Wraps the callback in the open helper configuration, using the context and file name from
    // the Room configuration; a null name gives a database held only in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory supplied in the configuration decides which SQLite implementation sits behind
    // the returned helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has full-text shadow tables and no views map back
    // to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only about tables named here, so any table added to createAllTables
    // also needs its name in this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SendMessageContent","send_message_attachments_table","SendMessageNewAttachment","SendMessageMention","send_message_assignees_table");
  }

  // Deletes every row from all five tables and then shrinks the file, leaving the schema in place.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main thread queries were allowed, because the
    // deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // With foreign keys off the child tables can be emptied before their parent.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys resets when each transaction ends, so it is set only after the
        // transaction begins; constraint checks then wait until commit, when parents and children
        // are both empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The four child tables are emptied first and the parent table last.
      _db.execSQL("DELETE FROM `send_message_attachments_table`");
      _db.execSQL("DELETE FROM `SendMessageNewAttachment`");
      _db.execSQL("DELETE FROM `SendMessageMention`");
      _db.execSQL("DELETE FROM `send_message_assignees_table`");
      _db.execSQL("DELETE FROM `SendMessageContent`");
      // This only marks the transaction for commit; if any delete throws, endTransaction in the
      // finally block rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on both success and failure, so the transaction is closed and, on
      // older versions, foreign keys are switched back on in either case.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies the write-ahead log back into the main file; the returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, and one is still open when clearAllTables was
      // called from within an outer transaction, so the VACUUM is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps the DAO type to the converter classes its implementation needs, so Room can check that
  // each one was supplied when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SendMessageDao.class, SendMessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because this database needs no auto-migration specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Contributes no auto-migrations, so moving between versions depends on migrations given to the
  // builder or on destructive migration.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Uses double-checked locking: the first null test skips the lock once the DAO exists, and the
  // second test, inside the lock, stops two threads that both saw null from each building a DAO.
  @Override
  public SendMessageDao getSendMessageDao() {
    if (_sendMessageDao != null) {
      return _sendMessageDao;
    } else {
      synchronized(this) {
        if(_sendMessageDao == null) {
          _sendMessageDao = new SendMessageDao_Impl(this);
        }
        return _sendMessageDao;
      }
    }
  }
}
