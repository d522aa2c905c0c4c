/*
 * Predicate that is true for a user whose identity equals the sender's id.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.UserInfo

class SenderMatcher(
    private val sender: UserInfo,
) : (LoganUserInfo) -> Boolean {
    override fun invoke(it: LoganUserInfo): Boolean =
        (it.identity == sender.id)
}
