@file:JvmName("CallManagerKt")

package com.jaltatia.spaces.call

import android.telecom.DisconnectCause
import androidx.annotation.VisibleForTesting
import com.jaltatia.spaces.api.CallRejectedStartCallFailure
import com.jaltatia.spaces.api.CalleesBusyStartCallFailure
import com.jaltatia.spaces.api.GeneralStartCallFailure
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.StartCallFailure
import com.jaltatia.spaces.api.UnsupportedCalleeStartCallFailure
import com.jaltatia.spaces.api.UnsupportedCallerStartCallFailure
import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.CallRoute

const val incomingCallTimeoutSeconds: Long = 30L
const val outgoingCallTimeoutSeconds: Long = 50L

private val Attendee.asUser: User
    get() {
        return User(id, username, displayName, pictureUrl, type)
    }

@VisibleForTesting
internal val Attendee.asCallRoute: CallRoute
    get() {
        return CallRoute(this.asUser, address)
    }

@VisibleForTesting
internal val StartCallFailure.asOutgoingCallResult: CallOfferResult
    get() {
        return when (this) {
            is GeneralStartCallFailure -> {
                when (this.error.code) {
                    SpacesApiErrorCode.CALLING_SELF -> TriedToCallYourself
                    SpacesApiErrorCode.CALLER_BUSY -> AuraCallingUnavailable
                    SpacesApiErrorCode.CALLEES_BUSY -> CallBusy
                    else -> CallOfferFailed(this.error)
                }
            }
            is UnsupportedCalleeStartCallFailure -> {
                ReceiverNotSpacesCallCapable(this.callee)
            }
            UnsupportedCallerStartCallFailure -> {
                CallerNotSpacesCallCapable
            }
            CalleesBusyStartCallFailure -> CallBusy
            CallRejectedStartCallFailure -> CallDeclined
            else -> {
                CallOfferFailed(this.error)
            }
        }
    }

@VisibleForTesting
internal val Int.asDisconnectCauseCodeString: String
    get() {
        return when (this) {
            DisconnectCause.UNKNOWN -> "UNKNOWN"
            DisconnectCause.ERROR -> "ERROR"
            DisconnectCause.LOCAL -> "LOCAL"
            DisconnectCause.REMOTE -> "REMOTE"
            DisconnectCause.CANCELED -> "CANCELED"
            DisconnectCause.MISSED -> "MISSED"
            DisconnectCause.REJECTED -> "REJECTED"
            DisconnectCause.BUSY -> "BUSY"
            DisconnectCause.RESTRICTED -> "RESTRICTED"
            DisconnectCause.OTHER -> "OTHER"
            DisconnectCause.CONNECTION_MANAGER_NOT_SUPPORTED -> "CONNECTION_MANAGER_NOT_SUPPORTED"
            DisconnectCause.ANSWERED_ELSEWHERE -> "ANSWERED_ELSEWHERE"
            DisconnectCause.CALL_PULLED -> "CALL_PULLED"
            else -> "Invalid disconnect code: $this"
        }
    }
