/*
 * Compares identities to tell whether a message is the space's latest.
 */
package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MessageData

internal fun Space.isLastMessage(message: MessageData): Boolean {
    return lastMessage?.identity == message.identity
}
