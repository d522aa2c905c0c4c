/*
 * Predicate that asks the fragment whether it is in edit mode for the given message.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.NonMeetingMessageData

class MessageEditModeCheck(
    private val fragment: BaseChatFragment<*>,
) : (NonMeetingMessageData) -> Boolean {
    override fun invoke(message: NonMeetingMessageData): Boolean = fragment.isInEditMode(message)
}
