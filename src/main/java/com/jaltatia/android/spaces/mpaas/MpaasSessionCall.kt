/*
 * Receives server notifications for a single call; MpaasCall implements it. Each method takes one
 * typed notification. Media request and response notifications drive the SDP exchange, the
 * established, ended and failed notifications report the call lifecycle, and call-data and
 * active-speaker notifications carry in-call updates.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.ActiveSpeakerNotification
import com.jaltatia.android.spaces.mpaas.api.CallEndedNotification
import com.jaltatia.android.spaces.mpaas.api.CallEstablishedNotification
import com.jaltatia.android.spaces.mpaas.api.CallFailedNotification
import com.jaltatia.android.spaces.mpaas.api.CreateMediaRequestNotification
import com.jaltatia.android.spaces.mpaas.api.ProcessMediaRequestNotification
import com.jaltatia.android.spaces.mpaas.api.ProcessMediaResponseNotification
import com.jaltatia.android.spaces.mpaas.api.UpdateCallDataNotification

internal interface MpaasSessionCall {
    fun onCreateMediaRequest(notification: CreateMediaRequestNotification)

    fun onProcessMediaRequest(notification: ProcessMediaRequestNotification)

    fun onProcessMediaResponse(notification: ProcessMediaResponseNotification)

    fun onCallEstablished(notification: CallEstablishedNotification)

    fun onCallDataUpdated(notification: UpdateCallDataNotification)

    fun onCallEnded(notification: CallEndedNotification)

    fun onCallFailed(notification: CallFailedNotification)

    fun onActiveSpeakerEvent(notification: ActiveSpeakerNotification)
}
