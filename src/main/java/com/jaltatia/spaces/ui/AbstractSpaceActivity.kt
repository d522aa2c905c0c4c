package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.ui.direct.launchDirectSpace
import com.jaltatia.spaces.ui.group.launchGroupSpace

/**
 * Codes not listed get the generic failure message.
 */
private fun SpacesApiErrorCode.getErrorMessageId(): Int =
    when (this) {
        SpacesApiErrorCode.MEMBER_ONLY_SPACE -> R.string.access_denied
        SpacesApiErrorCode.PERMISSION_DENIED -> R.string.permission_denied_note
        SpacesApiErrorCode.MAX_PARTICIPANTS_LIMIT_REACHED -> R.string.max_participants_limit_reached
        else -> R.string.failed_to_open_space
    }

/**
 * Helper function that resets the Intent extras and flags while keeping the space id (used to specify which space to join).
 * Resetting the Intent is useful when space join fails, so that reattaching to the Activity does not repeat the failed join.
 */
internal fun Intent.clearIntentKeepingSpaceId() {
    // Only SPACE_ID survives. When it is absent, all extras are dropped.
    val spaceId = extras?.getString("SPACE_ID")
    replaceExtras(spaceId?.let { bundleOf("SPACE_ID" to spaceId) } ?: Bundle())
    // Blank action, data and flags keep a re-delivered Intent from looking like a new join
    // request.
    action = ""
    data = null
    flags = 0
}

/**
 * Convenience method for extracting the [ShareWithSpaceData] object from Intent. Handles API 33 deprecation.
 */
@Suppress("DEPRECATION")
internal fun Intent.getShareWithSpaceDataExtra() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On API 33 and later the typed overload is used. Older versions cast the untyped result,
        // which is null when the extra is missing.
        getParcelableExtra("SHARE_WITH_SPACE_DATA", ShareWithSpaceData::class.java)
    } else {
        getParcelableExtra("SHARE_WITH_SPACE_DATA") as ShareWithSpaceData?
    }

internal fun Context.navigateToChat(space: Space) {
    if (space.isDirect)
        launchDirectSpace(space.identity, spaceTabType = SpaceTabType.CHAT_TAB)
    else
        launchGroupSpace(space.identity, spaceTabType = SpaceTabType.CHAT_TAB)
}
