package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.MessageData

/**
 * Show a message.
 *
 * @property message The message to show
 */
data class ShowMessageEvent(val message: MessageData) : SpaceActivityEvent() {
    /**
     * Logs only the message identity, keeping message content out of logs.
     */
    override fun toString() = "ShowMessageEvent(${message.identity})"
}
