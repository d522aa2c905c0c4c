/*
 * Holds the Room migrations and the database builder, plus mappers that turn files, document
 * files, pending uploads and posted messages into the entities stored by SpacesDatabase. Every
 * new-attachment mapper gives the attachment a fresh random fileId and an uploadSize of 0. The
 * message mapper fills task-only and chat-only fields from the concrete message type and marks the
 * result QUEUED.
 */
@file:JvmName("SpacesDatabaseKt")

package com.jaltatia.spaces.db.space

import android.content.Context

import androidx.documentfile.provider.DocumentFile
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.jaltatia.spaces.api.AttachmentToUpload
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.getAsFileType

import io.zang.spaces.api.OutgoingMessageStatus

import java.io.File
import java.util.UUID

import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

const val SPACES_DATABASE_NAME = "spaces_database"
val SPACES_DATABASE_MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rows stored under the old status text 'FAILED' are rewritten to 'FAILED_TO_SEND' so they
        // still match the current enum values.
        database.execSQL("UPDATE SendMessageContent SET outgoingStatus = 'FAILED_TO_SEND' WHERE outgoingStatus = 'FAILED'")
    }
}
val SPACES_DATABASE_MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get 0 for the new upload byte count, the same starting value the mappers
        // below use.
        database.execSQL("ALTER TABLE SendMessageNewAttachment ADD COLUMN uploadSize INTEGER NOT NULL DEFAULT 0")
    }
}

val SPACES_DATABASE_MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing attachment rows get an empty path and a null thumbnailPath.
        database.execSQL("ALTER TABLE send_message_attachments_table ADD path VARCHAR(32767) NOT NULL DEFAULT \"\"")
        database.execSQL("ALTER TABLE send_message_attachments_table ADD thumbnailPath VARCHAR(32767) DEFAULT NULL")
    }
}

/**
 * A version-1 database runs all three migrations in order to reach version 4; without a matching
 * path, Room refuses to open an old database.
 */
fun Context.buildSpacesDatabase(): SpacesDatabase {
    return Room.databaseBuilder(this, SpacesDatabase::class.java, SPACES_DATABASE_NAME)
        .addMigrations(
            SPACES_DATABASE_MIGRATION_1_2,
            SPACES_DATABASE_MIGRATION_2_3,
            SPACES_DATABASE_MIGRATION_3_4
        )
        .build()
}

/**
 * Each call makes a new random fileId, so mapping the same document twice gives two distinct
 * attachment rows; a null name becomes "".
 */
fun DocumentFile.asNewAttachmentEntity(messageId: String) =
    SendMessageNewAttachmentEntity(
        fileId = UUID.randomUUID().toString(),
        messageId = messageId,
        uri = uri.toString(),
        name = name ?: "",
        fileType = type.getAsFileType(),
        fileSize = length(),
        uploadSize = 0L
    )

/**
 * The file type is passed in rather than derived, and the uri is the file's file: URI string.
 */
fun File.asNewAttachmentEntity(messageId: String, fileType: FileType) =
    SendMessageNewAttachmentEntity(
        fileId = UUID.randomUUID().toString(),
        messageId = messageId,
        uri = toURI().toString(),
        name = name ?: "",
        fileType = fileType,
        fileSize = length(),
        uploadSize = 0L
    )

/**
 * Same mapping as the DocumentFile version, applied to the upload's wrapped documentFile.
 */
fun AttachmentToUpload.asNewAttachmentEntity(messageId: String) =
    SendMessageNewAttachmentEntity(
        fileId = UUID.randomUUID().toString(),
        messageId = messageId,
        uri = documentFile.uri.toString(),
        name = documentFile.name ?: "",
        fileType = documentFile.type.getAsFileType(),
        fileSize = documentFile.length(),
        uploadSize = 0L
    )


/**
 * A null creation time becomes the epoch in UTC, 1970-01-01T00:00Z; a null chatCount becomes 0.
 */
fun NonMeetingMessageData.asSendMessageEntity(body: String) =
    SendMessageContentEntity(
        messageId = identity,
        topicId = topicId,
        category = category,
        created = OffsetDateTime.ofInstant(created ?: Instant.EPOCH, ZoneOffset.UTC),
        bodyText = body,
        parentMsg = if (this is ChatMessageData &&
            parentMsg?.identity != null &&
            parentMsg.category != null
        ) {
            // A parent link is kept only for chat messages whose parent has both an identity and a
            // category; otherwise it is null.
            ParentMsg(parentMsg.identity, parentMsg.category)
        } else {
            null
        },
        description = content.description,
        dueDate = if (this is TaskMessageData && content.dueDate != null) {
            // A due date is kept only for tasks that have one, converted to a UTC offset
            // date-time.
            OffsetDateTime.ofInstant(content.dueDate, ZoneOffset.UTC)
        } else {
            null
        },
        status = if (this is TaskMessageData) {
            // Only tasks carry a status; every other message type stores null.
            content.status
        } else {
            null
        },
        outgoingStatus = OutgoingMessageStatus.QUEUED,
        isNew = false,
        chatCount = chatCount ?: 0
    )
