package com.jaltatia.spaces.conference.model

import androidx.mediarouter.media.MediaRouter
import com.jaltatia.android.spaces.utilities.isExternalDisplay
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MeetingSettings

/**
 * Thresholds are in kbit/s: 720p needs at least 2000 (2 Mbit/s), and 480p needs at least 1000.
 */
const val MIN_BANDWIDTH_FOR_720P_VIDEO_KBPS = 2000
const val MIN_BANDWIDTH_FOR_480P_VIDEO_KBPS = 1000

val OUTGOING_AURA_CALL_REMOTE_LEG_READY_CONDITION =
        OutgoingAuraCallRemoteLegReadyCondition.CALL_ANSWERED

/**
 * The bandwidth is sampled once every 1000 ms, or once per second.
 */
const val VIDEO_BANDWIDTH_POLLING_INTERVAL_MS = 1000L

/**
 * The arguments are positional: entry/exit tones flag, layout, then background theme.
 */
internal fun Space.getMeetingSettings(): MeetingSettings =
        MeetingSettings(
                settings.isEntryExitTonesDisabled,
                videoLayout,
                settings.mpaasSettings.backgroundTheme)

/**
 * Waiting room events are only needed for non-guest members with a role in a space
 * that supports and enables the waiting room.
 */
internal fun Space.getWaitingRoomSubscriptionRequired(): Boolean =
        supportsWaitingRoom && isWaitingRoomEnabled && role.isNotEmpty() && !isGuest

/**
 * Incoming calls and non-call conferences skip CALLING and start at CONNECTING; every other type,
 * including any added later, starts at CALLING.
 */
internal fun ConferenceType.getStartingState(): ConferenceState =
        when (this) {
            ConferenceType.NON_CALL_CONFERENCE,
            ConferenceType.INCOMING_SPACES_CALL,
            ConferenceType.INCOMING_AURA_CALL -> ConferenceState.CONNECTING
            else -> ConferenceState.CALLING
        }

/**
 * A route qualifies only when it is an external display and also supports the live video category.
 */
internal fun MediaRouter.RouteInfo.isUsableExternalDisplay(): Boolean =
        isExternalDisplay() && supportsControlCategory("android.media.intent.category.LIVE_VIDEO")
