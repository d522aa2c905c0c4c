package com.jaltatia.spaces.db.space

/**
 * Both fields are required, and messageId ties the assignee row to its pending message.
 */
data class SendMessageAssigneeEntity(
    val userId: String,
    val messageId: String
)
