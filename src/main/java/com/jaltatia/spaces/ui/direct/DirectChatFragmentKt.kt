/*
 * Holds a private test for messages that stand at the top level. A message passes if it is a chat
 * message with no parent identity and the chat category code. Any meeting message also passes.
 */
@file:JvmName("DirectChatFragmentKt")

package com.jaltatia.spaces.ui.direct

import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.categoryCode
import io.zang.spaces.api.CategoryCode

private fun MessageData.isOrphanChatOrMeeting(): Boolean {
    return (this is ChatMessageData && parentMsg?.identity.isNullOrEmpty() && categoryCode == CategoryCode.LM_CATEGORYCODE_CHAT) ||
            this is MeetingMessageData
}
