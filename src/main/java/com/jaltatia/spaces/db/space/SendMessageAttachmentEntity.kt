/*
 * Room row holding one attachment of a pending message. It is keyed by message and file, so a file
 * appears only once per message, and rows cascade-delete with their SendMessageContentEntity.
 */
package com.jaltatia.spaces.db.space

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(tableName = "send_message_attachments_table",
        primaryKeys = ["messageId", "fileId"],
        foreignKeys = [ForeignKey(
            entity = SendMessageContentEntity::class,
            parentColumns = ["messageId"],
            childColumns = ["messageId"],
            onDelete = ForeignKey.CASCADE)])
data class SendMessageAttachmentEntity(
    val fileId: String,
    @ColumnInfo(index = true)
    val messageId: String,
    val fileSize: Long,
    val fileType: String,
    val name: String,
    val path: String,
    val thumbnailFile: String?,
    val thumbnailPath: String?,
    val provider: String = "native",
    val providerFileType: String
)
