/*
 * Predicate that matches chat messages whose identity equals the identity of the message captured
 * at construction.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.ChatMessageData

internal class ChildMessageIdentityMatcher(private val message: ChatMessageData) :
        (ChatMessageData) -> Boolean {
    override fun invoke(it: ChatMessageData): Boolean = it.identity == message.identity
}
