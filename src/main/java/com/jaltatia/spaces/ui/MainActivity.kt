package com.jaltatia.spaces.ui

import android.content.Intent
import android.os.Build
import com.jaltatia.spaces.conference.model.EnterMeetingOptions

private const val CHECK_EQUINOX_DELAY = 800L

/**
 * Throws if the SPACE_ID extra is absent, so use it only on intents that carry one.
 */
fun Intent.getSpaceId(): String =
    getStringExtra("SPACE_ID")!!

/**
 * A VIEW intent with no data that targets MainActivity means reopening the app.
 */
internal val Intent.isResumeApp: Boolean
    get() = action == Intent.ACTION_VIEW && data == null &&
            isForMainActivity()

private fun Intent.isForMainActivity(): Boolean {
    // Implicit intents have no component, so this is false for them.
    return component?.className == MainActivity::class.java.name
}

internal val Intent.isJoinGroupSpaceForMeeting: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_JOIN_GROUP_SPACE_FOR_MEETING"

internal val Intent.isRejoinConference: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_REJOIN_CONFERENCE"

internal val Intent.isStopScreenSharing: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_STOP_SCREEN_SHARING"

internal val Intent.isSignInToStartConferenceIntent: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_SIGN_IN_TO_START_CONFERENCE"

internal val Intent.isShowWaitingRoomUIIntent: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_SHOW_WAITING_ROOM_UI"

internal val Intent.enterMeetingOptions: EnterMeetingOptions?
    get() {
        // API 33 adds the typed getter; both branches give null when the extra is missing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra("MEETING_OPTIONS", EnterMeetingOptions::class.java)
        } else {
            getParcelableExtra("MEETING_OPTIONS")
        }
    }
