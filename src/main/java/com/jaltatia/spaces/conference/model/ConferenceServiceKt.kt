/*
 * Constants and Context helpers that start and stop ConferenceService; the space name travels as
 * an intent extra that getSpaceName reads back.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import android.content.Intent
import android.os.Build

internal const val CONFERENCE_SERVICE_NOTIFICATION_ID: Int = 1
internal const val CONFERENCE_NOTIFICATION_CHANNEL_ID: String = "Active Conference"
internal const val MIN_SERVICE_LIFETIME_MILLIS: Long = 1500
internal const val SPACE_NAME_EXTRA = "Space Name"

internal fun Intent?.getSpaceName(): String {
    // A null intent or a missing extra gives an empty name.
    return this?.getStringExtra(SPACE_NAME_EXTRA) ?: ""
}

internal fun Context.startConferenceService(spaceName: String) {
    with(conferenceServiceIntent(spaceName)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service then puts itself in the foreground in onStartCommand.
            startForegroundService(this)
        } else {
            startService(this)
        }
    }
}

internal fun Context.stopConferenceService() {
    // No extra is needed here, since stopService matches on the component.
    stopService(Intent(this, ConferenceService::class.java))
}

fun Context.conferenceServiceIntent(spaceName: String): Intent {
    return Intent(this, ConferenceService::class.java)
        .putExtra(SPACE_NAME_EXTRA, spaceName)
}
