package com.jaltatia.spaces.ui.group

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.ui.EnterPersonalMeetingRoomOperation
import com.jaltatia.spaces.ui.SpaceTabType

/**
 * Any one of these conditions hides the button.
 */
internal val Space.spaceDisallowsFloatingActionButton: Boolean
    get() = isGuest || isArchived || isCompanyPolicyContentCreationDenied || isSendChatPermissionDenied

fun Context.launchGroupSpace(space: Space,
                             meetingOptions: EnterMeetingOptions? = null,
                             initialTabType: SpaceTabType? = null,
                             messageId: String? = null,
                             auxiliary: Boolean = false) {
    launchGroupSpace(space.identity, meetingOptions, initialTabType,
        messageId, auxiliary)
}

fun Context.launchGroupSpace(spaceId: String,
                             meetingOptions: EnterMeetingOptions? = null,
                             initialTabType: SpaceTabType? = null,
                             messageId: String? = null,
                             auxiliary: Boolean = false) {
    startActivity(Intent(this, GroupSpaceActivity::class.java).apply {
        putExtra("SPACE_ID", spaceId)
        // Absent options, tab, message and a false auxiliary flag are left out of the intent, so
        // readers fall back to their defaults: CHAT_TAB, and false for AUXILIARY_SESSION.
        meetingOptions?.let { putExtra("MEETING_OPTIONS", it) }
        initialTabType?.let { putExtra("TARGET_TAB", it) }
        messageId?.let { putExtra("MESSAGE_ID", it) }
        if (auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        // SINGLE_TOP hands the intent to a GroupSpaceActivity already on top of the task instead
        // of stacking a second copy.
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    })
}

fun Context.launchGroupSpaceForPersonalMeetingRoom(operation: EnterPersonalMeetingRoomOperation,
                                                   initialTabType: SpaceTabType? = null) {
    startActivity(Intent(this, GroupSpaceActivity::class.java).apply {
        action = "com.jaltatia.spaces.ENTER_PMR"
        putExtra("PMR_USER_ID", operation.meetingRoomUserId)
        // Unlike a plain space launch, the room entry always carries meeting options.
        putExtra("MEETING_OPTIONS", operation.meetingOptions)
        initialTabType?.let { putExtra("TARGET_TAB", it) }
        if (operation.auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    })
}

internal val Intent.targetTabType: SpaceTabType
    get() = targetTabExtra ?: SpaceTabType.CHAT_TAB

/**
 * API 33 and later use the typed lookup; older releases need the deprecated untyped call plus a
 * nullable cast.
 */
private val Intent.targetTabExtra: SpaceTabType?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra("TARGET_TAB", SpaceTabType::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra("TARGET_TAB") as SpaceTabType?
    }

val Bundle.isAuxiliary: Boolean
    get() = getBoolean("AUXILIARY_SESSION", false)
