/*
 * Callbacks through which MpaasCall reports SDP exchange steps, lifecycle changes, errors,
 * resolution updates, active speakers and web collaboration links for one call.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.CallActionType

interface MpaasCallListener {
    fun onCreateMediaRequest(request: MediaOfferRequest)

    /**
     * request is null when the notification had no TURN data; iceNeeded carries forceIceRestart.
     */
    fun onSdpOfferRequested(action: CallActionType, request: MediaOfferRequest?, iceNeeded : Boolean)

    fun onSdpRenegotiationStarted()

    fun onCallEstablished()

    fun onCallEnded()

    fun onNotificationSdpReply(action: CallActionType, sdp: String)

    fun onError(error: MpaasError)

    fun onSendResolutionsAvailable(resolutions: Set<SendVideoResolution>)

    fun onPreferredSendResolutionUpdated(resolution: Resolution)

    fun onMpaasActiveSpeaker(sessionIds: List<String>)

    fun onWebCollab(wcsUrl: String)
}
