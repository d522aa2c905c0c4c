/*
 * Builds Intents that start Spaces or Aura calls, and reads call data back from accept-call
 * Intents. An Aura call address is split at its first ',' or ';' into a dial address and post-dial
 * DTMF, then passed to createConferenceActivityIntent before the action and flags are set. The
 * callId and callType getters check the action first, so reading them from any other Intent
 * throws.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jaltatia.android.spaces.utilities.splitToPair
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.OutgoingAuraCall
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import kotlin.math.min

fun Context.createStartSpacesCallIntent(spaceId: String) = Intent(this, DirectSpaceActivity::class.java).apply {
    action = "com.jaltatia.spaces.START_SPACES_CALL"
    putExtra("SPACE_ID", spaceId)
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
}

fun Context.createStartAuraCallIntent(calleeAddress: String): Intent =
    calleeAddress.getSplitAddressAndDtmf().let { addressAndDtmf ->
        createConferenceActivityIntent(
            spaceId = "",
            meetingOptions = EnterMeetingOptions(
                conferenceType = OutgoingAuraCall(listOf(Callee("", addressAndDtmf.first)), postDialingDtmf = addressAndDtmf.second),
                referrer = if (this is Activity) this.referrer else null
            )
        )
    }.apply {
        action = "com.jaltatia.spaces.START_AURA_CALL"
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

fun Context.createConferenceActivityIntent(spaceId: String?, meetingOptions: EnterMeetingOptions? = null): Intent =
    Intent(this, ConferenceActivity::class.java).apply {
        // A null spaceId is stored as an empty string, so the extra is always present.
        putExtra("SPACE_ID", spaceId ?: "")
        meetingOptions?.let { putExtra("MEETING_OPTIONS", it) }
    }

private fun String.getSplitAddressAndDtmf(): Pair<String, String?> =
    splitToPair(getFirstDtmfSeparatorIndex())

/**
 * Picks whichever separator comes first, or -1 if neither appears; for "123,45;6" the comma is at
 * 3 and the semicolon at 6, so the result is 3.
 */
private fun String.getFirstDtmfSeparatorIndex(): Int =
    this.indexOf(',').let { commaIndex ->
        this.indexOf(';').let { semicolonIndex ->
            when {
                commaIndex == -1 && semicolonIndex == -1 -> -1
                commaIndex == -1 -> semicolonIndex
                semicolonIndex == -1 -> commaIndex
                else -> min(commaIndex, semicolonIndex)
            }
        }
    }

val Intent.callId: String
    get() {
        // check throws IllegalStateException when the Intent is not an accept-call Intent.
        check(action == "com.jaltatia.spaces.ACCEPT_CALL")
        // The !! throws if the extra is missing.
        return getStringExtra("SPACES_CALL_ID")!!
    }
val Intent.callType: CallType
    get() {
        check(action == "com.jaltatia.spaces.ACCEPT_CALL")
        return getSerializableExtra("SPACES_CALL_TYPE")!! as CallType
    }
