/*
 * Declares the session-level contract for shared content, with no implementation here. A session
 * is opened from a sharing URL, and local screen sending takes a MediaProjection supplied by the
 * caller. Incoming frames for both the shared screen and the whiteboard are delivered as Bitmap
 * LiveData. The users who started or ended a share are exposed as ScreenSharingUser values.
 */
package com.jaltatia.android.spaces.screenshare

import android.graphics.Bitmap
import android.media.projection.MediaProjection
import androidx.lifecycle.LiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData

/**
 * Controls screen sharing, video clip sharing and whiteboard within a session. Most states come in
 * pairs: a property with the current value and a LiveData property to observe changes.
 * Sending and receiving are started and stopped separately.
 */
interface ScreenSharing : WhiteboardDrawListener {
    fun startVideoClipSharing()
    fun stopVideoClipSharing()
    fun startSession(sharingUrl: String)
    fun stopSession()
    fun startSharingLocalScreen(mediaProjection: MediaProjection)
    fun stopScreenSharing()
    fun startReceivingScreenSharing()
    fun stopReceivingScreenSharing()
    /**
     * Receiving side of screen sharing: the latest frame, plus who is sharing and who ended the
     * share.
     */
    val screenSharingFrame: LiveData<Bitmap>
    val isReceivingScreenSharing: Boolean
    val receivingScreenSharing: NonNullLiveData<Boolean>
    val screenSharingSource: LiveData<ScreenSharingUser>
    val screenSharingEndedBy: LiveData<ScreenSharingUser>
    val videoClipSharingSending: LiveData<Boolean>
    val isSendingScreenSharing: Boolean
    val sendingScreenSharing: NonNullLiveData<Boolean>
    val isVideoClipSharingAvailable: Boolean
    val videoClipSharingAvailable: NonNullLiveData<Boolean>
    val videoClipSharingSource: LiveData<ScreenSharingUser>
    val videoClipSharingEndedBy: LiveData<ScreenSharingUser>
    val isScreenSharingAvailable: Boolean
    val screenSharingAvailable: NonNullLiveData<Boolean>
    val screenSharingCanShare: Boolean
    val screenSharingCanShareCapability: NonNullLiveData<Boolean>
    /**
     * Unlike the NonNullLiveData flags, this and the whiteboard flags are plain LiveData<Boolean>,
     * so observers may read null before a value is set.
     */
    val notEnoughBandwidthToScreenShare: LiveData<Boolean>
    val screenSharingServiceOnline: NonNullLiveData<Boolean>
    fun startWhiteboard()
    fun startReceivingWhiteboard()
    fun stopWhiteboard()
    fun stopReceivingWhiteboard()
    val isWhiteboardActive: Boolean
    val whiteboardActive: LiveData<Boolean>
    val whiteboardFrame: LiveData<Bitmap>
    val whiteboardInitiatedByMe: Boolean
    val whiteboardReceiving: LiveData<Boolean>
    val whiteboardAtMaxCapacity: LiveData<Boolean>
    fun cleanWhiteboard()
}
