/*
 * Read model that Room assembles from one SendMessageContent row plus every existing attachment,
 * new attachment, mention and assignee row sharing its messageId. It has no table of its own and
 * is what the queue queries return.
 */
package com.jaltatia.spaces.db.space

import androidx.room.Embedded
import androidx.room.Relation

data class SendMessageEntity(
    @Embedded val messageContent: SendMessageContentEntity,
    @Relation(parentColumn = "messageId", entityColumn = "messageId")
    val existingAttachments: List<SendMessageAttachmentEntity>,
    @Relation(parentColumn = "messageId", entityColumn = "messageId")
    val newAttachments: List<SendMessageNewAttachmentEntity>,
    @Relation(parentColumn = "messageId", entityColumn = "messageId")
    val mentions: List<SendMessageMentionEntity>,
    @Relation(parentColumn = "messageId", entityColumn = "messageId")
    val assignees: List<SendMessageAssigneeEntity>
)
