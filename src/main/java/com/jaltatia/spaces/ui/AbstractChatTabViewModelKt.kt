/*
 * Checks whether a mention suggestion is a MemberItem whose memberId equals the given user id.
 */
@file:JvmName("AbstractChatTabViewModelKt")

package com.jaltatia.spaces.ui

import com.jaltatia.spaces.model.MemberItem
import com.jaltatia.spaces.model.MentionItem

internal fun MentionItem.isMemberWithId(userId: String): Boolean =
    this is MemberItem && memberId == userId
