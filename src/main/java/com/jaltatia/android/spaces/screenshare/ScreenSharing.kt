package com.jaltatia.android.spaces.screenshare

import android.graphics.Bitmap
import android.media.projection.MediaProjection
import androidx.lifecycle.LiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData

/**
 * Controls screen sharing, video clip sharing and whiteboard within a session. Most states come in
 * pairs: a property with the current value and a getter returning LiveData to observe changes.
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
    val screenSharingFrame: LiveData<Bitmap>
    val isReceivingScreenSharing: Boolean
    fun getReceivingScreenSharing(): NonNullLiveData<Boolean>
    val screenSharingSource: LiveData<ScreenSharingUser>
    val screenSharingEndedBy: LiveData<ScreenSharingUser>
    fun getVideoClipSharingSending(): LiveData<Boolean>
    val isSendingScreenSharing: Boolean
    fun getSendingScreenSharing(): NonNullLiveData<Boolean>
    val isVideoClipSharingAvailable: Boolean
    fun getVideoClipSharingAvailable(): NonNullLiveData<Boolean>
    fun getVideoClipSharingSource(): LiveData<ScreenSharingUser>
    fun getVideoClipSharingEndedBy(): LiveData<ScreenSharingUser>
    val isScreenSharingAvailable: Boolean
    fun getScreenSharingAvailable(): NonNullLiveData<Boolean>
    fun getScreenSharingCanShare(): Boolean
    fun getScreenSharingCanShareCapability(): NonNullLiveData<Boolean>
    fun getNotEnoughBandwidthToScreenShare(): LiveData<Boolean>
    fun getScreenSharingServiceOnline(): NonNullLiveData<Boolean>
    fun startWhiteboard()
    fun startReceivingWhiteboard()
    fun stopWhiteboard()
    fun stopReceivingWhiteboard()
    val isWhiteboardActive: Boolean
    fun getWhiteboardActive(): LiveData<Boolean>
    val whiteboardFrame: LiveData<Bitmap>
    val whiteboardInitiatedByMe: Boolean
    fun getWhiteboardReceiving(): LiveData<Boolean>
    fun getWhiteboardAtMaxCapacity(): LiveData<Boolean>
    fun cleanWhiteboard()
}
