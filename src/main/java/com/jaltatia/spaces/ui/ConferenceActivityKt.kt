/*
 * Launches the conference activity to start or rejoin a conference, and holds small conference
 * helpers. The Space overload takes the space id and the auxiliary flag from the Space and passes
 * them to the String overload. That overload builds the intent, sets the start-conference action
 * and extras, and starts it. A space's video availability is also derived here, and a call type is
 * mapped to its incoming-call start type.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceStartType
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.IncomingAuraCall
import com.jaltatia.spaces.conference.model.IncomingSpacesCall
import com.jaltatia.spaces.createRejoinConferenceIntent
import com.jaltatia.spaces.model.LoginType

import org.slf4j.LoggerFactory

const val MEDIA_PROJECTION_REQUEST_CODE = 500
const val MEDIA_PROJECTION_VIDEO_SHARING_REQUEST_CODE = 501

fun Activity.startConferenceActivityToRejoinConference(conference: Conference) {
    val intent = createRejoinConferenceIntent(conference)
    startActivity(intent)
}

fun Context.startConferenceActivityToStartConference(
    space: Space,
    meetingOptions: EnterMeetingOptions
) {
    startConferenceActivityToStartConference(
        space.identity,
        meetingOptions,
        auxiliarySession = space.loginType == LoginType.AUXILIARY
    )
}

fun Context.startConferenceActivityToStartConference(
    spaceId: String,
    meetingOptions: EnterMeetingOptions? = null,
    auxiliarySession: Boolean = false
) {
    LoggerFactory.getLogger(getObjectIdentity(this)).debug("Starting ConferenceActivity for space {}", spaceId)
    val intent = createConferenceActivityIntent(spaceId, meetingOptions).apply {
        action = "com.jaltatia.spaces.ACTION_START_CONFERENCE"

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a service or the application. Without it, startActivity throws.
        if (this@startConferenceActivityToStartConference !is Activity) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // The extra is added only when true, so a non-auxiliary start carries no AUXILIARY_SESSION
        // key at all.
        if (auxiliarySession) {
            putExtra("AUXILIARY_SESSION", true)
        }
    }
    startActivity(intent)
}


/**
 * Video is allowed only when the space is licensed for video and its maximum resolution is
 * something other than RESOLUTION_NONE.
 */
internal val Space.videoAllowed: Boolean
    get() = isVideoLicensed && maxVideoResolution != MaxVideoResolution.RESOLUTION_NONE

/**
 * The when covers every CallType with no else branch, so adding a call type forces a new mapping
 * here.
 */
internal fun createIncomingCallStartType(callId: String, callType: CallType): ConferenceStartType =
    when(callType) {
        CallType.AURA -> IncomingAuraCall(callId)
        CallType.SPACES -> IncomingSpacesCall(callId)
    }
