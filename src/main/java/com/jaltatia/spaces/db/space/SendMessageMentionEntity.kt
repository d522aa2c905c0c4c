/*
 * One mention in a queued message, unique per message, mentioned id and type. Its indexed
 * messageId must reference an existing content row, and deleting that row deletes the mention.
 */
package com.jaltatia.spaces.db.space

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(tableName = "SendMessageMention",
        primaryKeys = ["messageId", "mentionableId", "type"],
        foreignKeys = [ForeignKey(
            entity = SendMessageContentEntity::class,
            parentColumns = ["messageId"],
            childColumns = ["messageId"],
            onDelete = ForeignKey.CASCADE)])
data class SendMessageMentionEntity(
    val mentionableId: String,
    @ColumnInfo(index = true)
    val messageId: String,
    val type: String,
    val title: String
)
