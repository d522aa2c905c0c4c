/*
 * Holds a task message's body text plus optional task fields: assignees, due date and status.
 */
package com.jaltatia.spaces.api.json

import org.threeten.bp.Instant

/**
 * The list fields default to empty lists rather than null, so leaving them out is not the same as
 * passing null.
 */
data class TaskMessageContent(
    override val bodyText: String,
    override val description: String? = null,
    override val mentions: List<MessageMentionData>? = listOf(),
    override val attachments: List<Attachment>? = listOf(),
    val assignees: List<TaskAssignee>? = listOf(),
    val dueDate: Instant? = null,
    val status: String? = null
) : MessageContent
