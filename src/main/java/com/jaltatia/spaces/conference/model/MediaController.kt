package com.jaltatia.spaces.conference.model

import com.jaltatia.android.spaces.mpaas.MediaOfferRequest
import com.jaltatia.android.spaces.mpaas.Resolution
import com.jaltatia.spaces.api.json.MaxVideoResolution

import org.webrtc.EglBase

/**
 * Abstracts WebRTC operations.
 */
interface MediaController : VideoController, VideoRenderingFacade {

    val rootEglBase: EglBase

    val streamId: String

    val isMediaStreamIdKnown: Boolean

    fun setSdpNegotiator(sdpNegotiator: SdpNegotiator)

    fun startConversation(
        request: MediaOfferRequest,
        allowVideo: Boolean = true
    )

    fun handleMediaAnswer(sdpString: String)

    fun handleMediaUpdate(sdpString: String)

    /**
     * Switches the video capturer from back to front camera or otherwise, depending on
     * the current state.
     */
    fun switchCamera()

    fun setAudioRecording(recording: Boolean)

    /**
     * Mutes/unmutes the local audio stream.
     */
    fun setAudioMuteState(newMuted: Boolean)

    /**
     * Disables the local media tracks.
     */
    fun disableLocalMediaTracks()

    fun stopHandlingEvents()

    /**
     * Returns `true` if the ICE candidates exchange process has been finished.
     */
    val isMediaConnected: Boolean

    fun close()

    fun requestRenegotiation(
        iceNeeded: Boolean,
        allowVideo: Boolean = true,
        request: MediaOfferRequest? = null
    )

    /**
     * Adds a listener thanks to which the caller will get informed about finish of certain
     * operations performed with Media Controller.
     */
    fun addListener(listener: MediaControllerListener)

    /**
     * Sends [tones] to the remote party in the audio and plays them locally.
     */
    fun sendDtmfTones(tones: String)

    /**
     * The largest resolution that the camera sends; the media server may ask for less.
     */
    var maximumVideoResolution: MaxVideoResolution

    /**
     * The media server asks for [resolution] from the camera.
     */
    fun setPreferredSendResolution(resolution: Resolution)

    /**
     * Whether the call's audio comes out of the phone's earpiece.
     */
    val isEarpieceActive: Boolean
}
