/*
 * A file chosen for upload with a queued message, one row per message and fileId. It starts as
 * SENDING, tracks upload progress in uploadSize beside the total fileSize, and is deleted along
 * with its parent content row.
 */
package com.jaltatia.spaces.db.space

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.jaltatia.spaces.api.FileType
import io.zang.spaces.api.OutgoingAttachmentStatus

@Entity(tableName = "SendMessageNewAttachment",
        primaryKeys = ["messageId", "fileId"],
        foreignKeys = [ForeignKey(
            entity = SendMessageContentEntity::class,
            parentColumns = ["messageId"],
            childColumns = ["messageId"],
            onDelete = ForeignKey.CASCADE)])
data class SendMessageNewAttachmentEntity(
    val fileId: String,
    @ColumnInfo(index = true)
    val messageId: String,
    val uri: String,
    val name: String,
    val fileType: FileType,
    val fileSize: Long,
    val outgoingStatus: OutgoingAttachmentStatus = OutgoingAttachmentStatus.SENDING,
    val uploadSize: Long
)
