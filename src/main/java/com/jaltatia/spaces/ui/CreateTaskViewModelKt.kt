/*
 * Inline Space and MessageData checks: read-only means the user is a guest, and sending chat is
 * denied when either policy flag is set.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MessageData

@Suppress("NOTHING_TO_INLINE")
internal inline fun Space.isReadyOnlyForUser() = isGuest

internal inline fun Space.isSendChatDenied(): Boolean =
    isCompanyPolicyContentCreationDenied || isSendChatPermissionDenied

/**
 * A message with no created time is never newer, and equal times also give false.
 */
internal inline fun MessageData.isNewerThan(otherTime: Long) =
    created?.toEpochMilli()?.let { time -> otherTime < time } ?: false
