package com.jaltatia.spaces

import android.content.Context
import android.content.Intent
import com.jaltatia.android.spaces.utilities.activityManager
import com.jaltatia.android.spaces.utilities.startForegroundServiceCompat
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.LoginType

const val CHANGE_WAITING_ROOM_PARAMS_ACTION = "CHANGE_WAITING_ROOM_PARAMS_ACTION"
const val SHOW_WAITING_ROOM_UI_ACTION = "SHOW_WAITING_ROOM_UI_ACTION"
const val STOP_WAITING_ROOM_SERVICE_ACTION = "STOP_WAITING_ROOM_SERVICE_ACTION"
const val WAITING_ROOM_NOTIFICATION_CHANNEL_ID = "Waiting Room"
const val WAITING_ROOM_SERVICE_NOTIFICATION_ID = 2
const val WAITING_ROOM_PENDING_INTENT_REQ_CODE = 33

/**
 * Int.MAX_VALUE lifts the cap on how many running services are listed, and the match is by class
 * name.
 */
fun Context.isWaitingRoomServiceRunning(): Boolean =
    activityManager.getRunningServices(Int.MAX_VALUE).any {
        it.service.className == WaitingRoomService::class.java.name
    }

fun Context.startWaitingRoomService(
    space: Space,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCamera: String? = null
) =
    startWaitingRoomService(
        space.identity,
        space.loginType == LoginType.AUXILIARY,
        cameraMuted,
        audioMuted,
        initialCamera
    )

fun Context.startWaitingRoomService(
    spaceId: String,
    auxiliary: Boolean,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCamera: String? = null
) {
    val intent = Intent(this, WaitingRoomService::class.java).apply {
        putExtra("SPACE_ID", spaceId)
        // Non-auxiliary sessions leave AUXILIARY_SESSION absent rather than setting it to false.
        if (auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        putExtra("CAMERA_MUTED", cameraMuted)
        putExtra("AUDIO_MUTED", audioMuted)
        // INITIAL_CAMERA is put even when null, so the extra key is always present.
        putExtra("INITIAL_CAMERA", initialCamera)
    }
    startForegroundServiceCompat(intent)
}

fun Context.changeWaitingRoomServiceParams(
    spaceId: String,
    auxiliary: Boolean,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCamera: String?
) {
    val intent = Intent(this, WaitingRoomService::class.java).apply {
        // Carries the same extras as a start, and the action lets the service tell an update apart
        // from a fresh start.
        action = CHANGE_WAITING_ROOM_PARAMS_ACTION
        putExtra("SPACE_ID", spaceId)
        if (auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        putExtra("CAMERA_MUTED", cameraMuted)
        putExtra("AUDIO_MUTED", audioMuted)
        putExtra("INITIAL_CAMERA", initialCamera)
    }
    startForegroundServiceCompat(intent)
}

fun Context.stopWaitingRoomServiceIfRunning() {
    // Checked first because startService would create the service if it were not already running.
    if (isWaitingRoomServiceRunning()) {
        stopWaitingRoomService()
    }
}

fun Context.stopWaitingRoomService() {
    // The stop request goes to the service as an intent with an action, not through stopService.
    startService(Intent(this, WaitingRoomService::class.java).apply {
        action = STOP_WAITING_ROOM_SERVICE_ACTION
    })
}
