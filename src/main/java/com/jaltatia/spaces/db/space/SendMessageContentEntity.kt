/*
 * Room table row for a message queued for sending, keyed by messageId. The optional parent message
 * is flattened into this row's own columns, and description is stored under descriptionText. A new
 * row starts as QUEUED, marked new and with zero chat count.
 */
package com.jaltatia.spaces.db.space

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import io.zang.spaces.api.OutgoingMessageStatus
import org.threeten.bp.OffsetDateTime

@Entity(tableName = "SendMessageContent",
        indices = [Index(value = ["messageId"], unique = true)])
data class SendMessageContentEntity(
    @PrimaryKey
    val messageId: String,
    val topicId: String,
    val category: String,
    val created: OffsetDateTime,
    val bodyText: String = "",
    @Embedded val parentMsg: ParentMsg? = null,
    @ColumnInfo(name = "descriptionText")
    val description: String? = null,
    val dueDate: OffsetDateTime? = null,
    val status: String? = null,
    val outgoingStatus: OutgoingMessageStatus = OutgoingMessageStatus.QUEUED,
    val isNew: Boolean = true,
    val chatCount: Int = 0
)
