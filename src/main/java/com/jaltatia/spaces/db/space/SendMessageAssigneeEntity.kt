/*
 * Room row linking one pending message to one assigned user. The composite key allows each user
 * only once per message. Deleting the parent SendMessageContentEntity row also deletes its
 * assignee rows.
 */
package com.jaltatia.spaces.db.space

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(tableName = "send_message_assignees_table",
        primaryKeys = ["messageId", "userId"],
        foreignKeys = [ForeignKey(
            entity = SendMessageContentEntity::class,
            parentColumns = ["messageId"],
            childColumns = ["messageId"],
            onDelete = ForeignKey.CASCADE)])
data class SendMessageAssigneeEntity(
    val userId: String,
    @ColumnInfo(index = true)
    val messageId: String
)
