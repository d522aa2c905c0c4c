package com.jaltatia.spaces.ui.join

import com.jaltatia.spaces.model.ExternalIntentAction

/**
 * The space of the link was found: the join screen opens with its action, title and password.
 */
data class TopicFetchedEvent(
    val action: ExternalIntentAction,
    val topicTitle: String,
    val password: String?
) : StartingActivityEvent()
