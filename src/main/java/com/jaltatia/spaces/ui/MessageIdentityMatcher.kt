/*
 * Predicate that matches chat messages whose identity string equals the identity given at
 * construction.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.ChatMessageData

internal class MessageIdentityMatcher(private val identity: String) :
        (ChatMessageData ) -> Boolean {
    override fun invoke(it: ChatMessageData): Boolean = it.identity == identity
}
