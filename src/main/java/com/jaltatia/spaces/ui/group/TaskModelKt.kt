/*
 * Turns sent task data and locally stored unsent send messages into display models for the task
 * list. Both mappers compute completion, due-today and overdue flags the same way, passing the
 * due-today result into the overdue check. Due dates become LocalDate strings, or empty when
 * absent.
 */
package com.jaltatia.spaces.ui.group

import android.content.Context
import com.jaltatia.android.spaces.utilities.asFormattedDate
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsText
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.ui.getAsDueDateLocalDate
import com.jaltatia.spaces.ui.isCompleted
import com.jaltatia.spaces.ui.isDueToday
import com.jaltatia.spaces.ui.isOverdue

/**
 * Missing created or due dates become empty strings, which TaskViewHolder hides.
 * hasFailedUnsentMessages is copied unchanged into the model.
 */
fun TaskMessageData.asSentTaskModel(context: Context, hasFailedUnsentMessages: Boolean): SentTaskModel =
    SentTaskModel(
        id = identity,
        title = contentBodyTextAsText,
        createdDate = created?.asFormattedDate(context) ?: "",
        dueDate = content.dueDate?.getAsDueDateLocalDate()?.toString() ?: "",
        isCompleted = isCompleted(),
        isToday = isDueToday(),
        isOverdue = isOverdue(isDueToday()),
        hasFailedUnsentMessages = hasFailedUnsentMessages,
    )

/**
 * Unlike the sent mapper, the created date here always comes from the stored message and is
 * formatted without a null fallback. The entity itself is kept in the model so holders can read
 * its outgoing status and attachments.
 */
fun SendMessageEntity.asUnsentTaskModel(context: Context): UnsentTaskModel =
    UnsentTaskModel(
        id = messageContent.messageId,
        title = messageContent.bodyText,
        createdDate = messageContent.created.toInstant().asFormattedDate(context),
        dueDate = messageContent.dueDate?.toInstant()?.getAsDueDateLocalDate()?.toString() ?: "",
        isCompleted = isCompleted(),
        isToday = isDueToday(),
        isOverdue = isOverdue(isDueToday()),
        sendMessageEntity = this,
    )
