/*
 * Callback that passes a list of unsent message entities to the activity's
 * onUnsentMessagesChanged.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.db.space.SendMessageEntity

internal class UnsentMessagesHandler(private val activity: CreateTaskActivity) :
        (List<SendMessageEntity>) -> Unit {
    override fun invoke(unsentMessages: List<SendMessageEntity>) {
        activity.onUnsentMessagesChanged(unsentMessages)
    }
}
