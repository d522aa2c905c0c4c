package com.jaltatia.spaces.conference.model

import android.content.Context
import com.jaltatia.android.spaces.mpaas.MediaOfferRequest
import com.jaltatia.android.spaces.mpaas.Resolution
import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.call.DtmfTone
import com.jaltatia.spaces.call.DtmfTonePlayer
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.util.objectIdentity
import com.jaltatia.spaces.util.stripCRs
import com.jaltatia.spaces.webrtc.IceGatheringCanceledException
import com.jaltatia.spaces.webrtc.IceGatheringSession
import com.briveza.log.UcLog
import java.util.ArrayList
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import org.webrtc.AudioTrack
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

/**
 * Handles Media management for the conference. It handles all media callback from webRTC layers.
 * Creates PeerConnection and manages ICE, along with communication with SdpNegotiator for any sdp
 * related queries. After initialising media it notifies the client about it and waits for the
 * media to connect, through a callback. The peer connection factory, the camera and the microphone
 * come from the space's [WebRTCSession], which the pre-meeting screen may already have started.
 */
internal class MediaControllerImpl(
    /**
     * The context used for audio and camera setup.
     */
    private val context: Context,
    private val webRTCSession: WebRTCSession,
    private val coroutineScope: CoroutineScope,
    private val audioDeviceManager: AudioDeviceManager,
    listener: MediaControllerListener,
    private val videoAllowed: Boolean,
    private val dtmfTonePlayer: DtmfTonePlayer,
    maximumVideoResolution: MaxVideoResolution,
    private val initialCameraName: String?,
    private val useRelayCandidatesOnly: Boolean
) : MediaController, SdpObserver, PeerConnection.Observer, CameraVideoCapturer.CameraEventsHandler {

    override val rootEglBase: EglBase
        get() = webRTCSession.getEglBase()

    override var maximumVideoResolution: MaxVideoResolution = maximumVideoResolution
        set(value) {
            field = value
            // A running camera is restarted at the new size.
            if (cameraStarted) {
                webRTCSession.startCameraCapture(sendVideoResolution)
            }
        }

    override val isEarpieceActive: Boolean
        get() = audioDeviceManager.isEarpieceActive

    private val tag = objectIdentity

    /**
     * The peer connection for the WebRTC channel.
     */
    private var peerConnection: PeerConnection? = null

    /**
     * The object for the peer connection to submit SDP queries and responses to.
     */
    private var sdpNegotiator: SdpNegotiator? = null

    /**
     * Local audio track (from this client).
     */
    private var localAudioTrack: AudioTrack? = null

    /**
     * Local video track (from this client).
     */
    private var localVideoTrack: VideoTrack? = null

    /**
     * Remote audio track (from the remote side).
     */
    private var remoteAudioTrack: AudioTrack? = null

    /**
     * Remote video track (from the remote side).
     */
    private var remoteVideoTrack: VideoTrack? = null

    /**
     * Stream id parsed from the local SDP.
     */
    override var streamId: String = ""
        /**
         * This is only assigned from parsed local SDP. It stays empty, so isMediaStreamIdKnown is
         * false, until the first local description is handled.
         */
        private set

    /**
     * MediaControllerListener associated to this class.
     */
    private var listener: MediaControllerListener? = listener

    /**
     * The sender of the local audio, which carries the DTMF tones.
     */
    private var audioSender: RtpSender? = null

    /**
     * The resolution the media server asks the camera for, if it has asked.
     */
    private var preferredSendResolution: Resolution? = null

    /**
     * Returns the peerConnection local SDP in String form.
     */
    private val localSdp: String
        get() {
            // This requires a peer connection with a local description already set.
            val description = peerConnection!!.localDescription
            return description.description
        }

    /**
     * Returns peerConnection remote SDP in String form.
     */
    private val remoteSdp: String
        get() {
            val description = peerConnection!!.remoteDescription
            return description.description
        }

    /**
     * Returns the kinds of the local media tracks.
     */
    private val mediaTrackTags: List<String>
        get() = listOfNotNull(localAudioTrack?.kind(), localVideoTrack?.kind())

    /**
     * Returns true if media stream is ready.
     */
    override val isMediaStreamIdKnown: Boolean
        get() = streamId.isNotEmpty()

    /**
     * Shows whether media is connected or not
     */
    override val isMediaConnected: Boolean
        get() = iceConnectionState.isMediaConnected

    /**
     * The proxies live as long as this object. Renderers can be swapped or cleared with setTarget
     * without touching the tracks.
     */
    private val localVideoSink = ProxyVideoSink()
    private val remoteVideoSink = ProxyVideoSink()
    private val remoteHDMIVideoSink = ProxyVideoSink()

    override var remoteExternalDisplayRenderer: VideoSink?
        get() = remoteHDMIVideoSink.target
        set(value) {
            remoteHDMIVideoSink.target = value
        }

    private var cameraStarted = false

    /**
     * This is set by stopHandlingEvents. Most WebRTC callbacks and the offer steps return early
     * once it is true.
     */
    private var needClose = false

    /**
     * Reading this before setupIceGatheringSession throws UninitializedPropertyAccessException.
     */
    private lateinit var iceServerUrls: List<String>

    private var gatheringSession: IceGatheringSession? = null

    private var iceConnectionState = PeerConnection.IceConnectionState.NEW

    /**
     * Indicates if the initial SDP offer was generated.
     */
    private var hasBuiltSDPInitialOffer = false

    /**
     * Type of the last SDP description set on peerConnection
     */
    private var lastDescriptionSet: DescriptionType? = null

    /** Tells if renegotiation is requested */
    private var renegotiationRequested = false

    /** Tells if renegotiation requires ICE gathering */
    private var renegotiationUsingIce = false

    /** Tells if a renegotiation offer without ICE waits for its local description */
    private var renegotiationOfferPending = false

    override fun addListener(listener: MediaControllerListener) {
        if (this.listener != null && this.listener !== listener) {
            // Only one listener is supported. A second call throws IllegalStateException.
            check(false) {
                "Must be called only when there is not a listener, but there is one: " +
                    this.listener
            }
        }
        this.listener = listener
    }

    override fun setSdpNegotiator(sdpNegotiator: SdpNegotiator) {
        this.sdpNegotiator = sdpNegotiator
    }

    override fun stopHandlingEvents() {
        needClose = true
    }

    override fun setAudioMuteState(newMuted: Boolean) {
        localAudioTrack?.setEnabled(!newMuted)
        audioDeviceManager.setMicrophoneMuteState(newMuted)
    }

    override fun setVideoEnabled(videoEnabled: Boolean) {
        // This does nothing when no local video track exists, for example when video was not
        // allowed at start.
        localVideoTrack?.let {
            if (videoEnabled) {
                UcLog.d(tag, "setVideoCondition -> restart")
                // This restarts capture if onCameraDisconnected cleared cameraStarted.
                startCameraIfNeeded()
                localVideoTrack!!.setEnabled(true)
            } else {
                UcLog.d(tag, "setVideoCondition -> stop")
                localVideoTrack!!.setEnabled(false)
            }
        }
    }

    override fun setLocalRenderer(renderer: VideoSink?) {
        localVideoSink.target = renderer
    }

    override fun setRemoteRenderer(renderer: VideoSink?) {
        remoteVideoSink.target = renderer
    }

    override fun clearRemoteRenderer(renderer: VideoSink) {
        if (remoteVideoSink.target === renderer) {
            remoteVideoSink.target = null
        }
    }

    override fun startConversation(request: MediaOfferRequest, allowVideo: Boolean) {
        coroutineScope.launch {
            //createOffer -> gatherCandidates -> buildSDPOffer
            startConversationInternal(request, allowVideo)
        }
    }

    /**
     * Starts WebRTC if needed, creates the offer, gathers ICE candidates and sends the
     * initial SDP offer.
     */
    private suspend fun startConversationInternal(request: MediaOfferRequest, allowVideo: Boolean) {
        UcLog.l(tag, "Starting video conference")
        if (useRelayCandidatesOnly) {
            request.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        }
        if (peerConnection == null) {
            UcLog.d(tag, "No peerConnection yet. startWebrtc")
            startWebrtc(request, allowVideo)
        }
        // The gathering session must exist before createOffer, because onIceCandidate and
        // onIceGatheringChange drop events while gatheringSession is null. gatherCandidates also
        // needs gatheringSession and the lateinit iceServerUrls set here.
        setupIceGatheringSession(request)
        createOffer(allowVideo)
        try {
            gatherCandidates()
        } catch (e: IceGatheringCanceledException) {
            // If gathering is canceled, for example while closing, no initial offer is sent.
            return
        }

        try {
            buildInitialSDPOffer()
        } catch (e: IceGatheringCanceledException) {
        }

    }

    override fun disableLocalMediaTracks() {
        coroutineScope.launch {
            disableLocalMediaTracksInternal()
        }
    }

    override fun setAudioRecording(recording: Boolean) {
        coroutineScope.launch {
            setAudioRecordingInternal(recording)
        }
    }

    /**
     * Close all connections
     */
    override fun close() {
        // The conference cancels its scope right after asking to close, so the closing runs
        // on regardless.
        coroutineScope.launch(NonCancellable) {
            closeInternal()
        }
    }

    override fun sendDtmfTones(tones: String) {
        for (char in tones) {
            DtmfTone.values().firstOrNull { it.asString == char.toString() }?.let(dtmfTonePlayer::playDtmfTone)
        }
        // 100 ms per tone with 70 ms between tones, the shortest the receivers take.
        audioSender?.dtmf()?.insertDtmf(tones, 100, 70)
    }

    override fun setPreferredSendResolution(resolution: Resolution) {
        preferredSendResolution = resolution
        // A running camera is restarted at the new size.
        if (cameraStarted) {
            webRTCSession.startCameraCapture(sendVideoResolution)
        }
    }

    /**
     * The media server's preferred size, within the largest that the space allows.
     */
    private val sendVideoResolution: SendVideoResolution
        get() {
            val maximum = maximumVideoResolution.getToSendVideoResolution()
            val preferred = preferredSendResolution ?: return maximum
            return if (preferred.height >= maximum.height) maximum
            else SendVideoResolution(preferred.width, preferred.height, maximum.framerate,
                maximum.baselineProfileBitrateKbps * preferred.height / maximum.height,
                maximum.highProfileBitrateKbps * preferred.height / maximum.height)
        }

    override fun requestRenegotiation(
        iceNeeded: Boolean,
        allowVideo: Boolean,
        request: MediaOfferRequest?
    ) {
        UcLog.i(tag, "Renegotiation requested")
        // A null request keeps the previous gathering session and ICE server URLs.
        if (request != null) {
            UcLog.d(tag, "Reconfiguring IceGatheringSession with new data: $request")
            setupIceGatheringSession(request)
        }

        renegotiationRequested = true
        renegotiationUsingIce = iceNeeded

        coroutineScope.launch {
            // With ICE needed, the offer requests an ICE restart and is only sent after candidates
            // are gathered again.
            // Without ICE, the offer goes out once its local description is set.
            renegotiationOfferPending = !renegotiationUsingIce
            createOffer(allowVideo, iceRestart = renegotiationUsingIce)
            if (!renegotiationUsingIce) {
                return@launch
            }
            try {
                gatherCandidates()
            } catch (e: IceGatheringCanceledException) {
                return@launch
            }

            try {
                buildRenegotiationSDPOffer()
            } catch (e: IceGatheringCanceledException) {
            }

        }
    }

    override fun handleMediaAnswer(sdpString: String) {
        logSdp("onMediaAnswer", sdpString)
        // A media answer is applied as a final ANSWER.
        val remoteSdp = SessionDescription(SessionDescription.Type.ANSWER, sdpString)
        coroutineScope.launch {
            setRemoteDescriptionOnPeerConnection(remoteSdp)
        }
    }

    override fun handleMediaUpdate(sdpString: String) {
        logSdp("onMediaUpdate", sdpString)
        // A media update is applied as a provisional PRANSWER.
        val remoteSdp = SessionDescription(SessionDescription.Type.PRANSWER, sdpString)
        coroutineScope.launch {
            setRemoteDescriptionOnPeerConnection(remoteSdp)
        }
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        // After stopHandlingEvents, SDP callbacks are ignored so nothing is applied to a
        // connection that is being closed.
        if (needClose) return
        coroutineScope.launch {
            setLocalDescriptionOnPeerConnection(sessionDescription)
        }
    }

    override fun onSetSuccess() {
        if (needClose) {
            UcLog.w(tag, "Ignoring set SDP success while closing")
            return
        }
        coroutineScope.launch {
            handleSdpSetSuccess()
        }
    }

    override fun onCreateFailure(error: String) {
        if (needClose) return
        UcLog.w(tag, "SdpObserver.onCreateFailure: $error")
        listener?.onFailure()
    }

    override fun onSetFailure(error: String) {
        if (needClose) return
        UcLog.w(tag, "SdpObserver.onSetFailure: $error")
        listener?.onFailure()
    }

    override fun onSignalingChange(stateChanged: PeerConnection.SignalingState) {

        if (needClose) return

        UcLog.d(tag, "signalingStateChanged: $stateChanged")
    }

    /**
     * Called upon change in the media ICE connection state.
     */
    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
        UcLog.d(tag, "iceConnectionChanged: from $iceConnectionState to $newState")
        // The state is stored before notifying, so isMediaConnected already reflects CONNECTED
        // inside onMediaConnected.
        iceConnectionState = newState
        when (newState) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                listener?.onMediaConnected()
            }
            else -> {
            }
        }

    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {

    }

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {

        if (needClose) {
            return
        }

        gatheringSession?.onIceGatheringState(state)
    }

    override fun onIceCandidate(candidate: IceCandidate) {

        gatheringSession?.onIceCandidate(candidate)
    }

    override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
        UcLog.d(tag, "onIceCandidatesRemoved $candidates")
    }

    /**
     * Called once there is media stream being added on peerConnection
     */
    override fun onAddStream(stream: MediaStream) {
        if (needClose) return
        handleMediaStreamAdded(stream)
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        UcLog.d(tag, "onRemoveStream")
        handleMediaStreamRemoved(mediaStream)
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        UcLog.d(tag, "onDataChannel")
    }

    override fun onRenegotiationNeeded() {
        UcLog.d(tag, "onRenegotiationNeeded")
    }

    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<MediaStream>?) {
        UcLog.d(tag, "onAddTrack ${receiver.track()} ${mediaStreams?.let { Arrays.toString(it) }}")
    }

    override fun onCameraError(errorDescription: String) {
        UcLog.w(tag, "onCameraError $errorDescription")
    }

    override fun onCameraDisconnected() {
        UcLog.w(tag, "onCameraDisconnected")
        // Clearing the flag lets the next setVideoEnabled(true) call startCapture again.
        cameraStarted = false
        listener?.onCameraDisconnected()
    }

    override fun onCameraFreezed(errorDescription: String) {
        UcLog.w(tag, "onCameraFreezed $errorDescription")
    }

    override fun onCameraOpening(cameraName: String) {
        UcLog.d(tag, "onCameraOpening $cameraName")
    }

    override fun onFirstFrameAvailable() {
        UcLog.d(tag, "onFirstFrameAvailable")
    }

    override fun onCameraClosed() {
        UcLog.d(tag, "onCameraClosed")

        listener?.onCameraClosed()
    }

    private fun startWebrtc(request: MediaOfferRequest, allowVideo: Boolean) {
        if (allowVideo && videoAllowed) {
            setUpLocalVideoTrack()
        }
        setUpLocalAudioTrack()
        listener?.onMediaTracksCreated()
        peerConnection = createPeerConnection(request).also {
            // setUpLocalAudioTrack always runs above, so localAudioTrack is set here. The video
            // track is added only if one was created.
            audioSender = it.addTrack(localAudioTrack)
            localVideoTrack?.let { track ->
                it.addTrack(track)
            }
        }
        // Capture starts only after the tracks are attached to the peer connection.
        startCameraIfNeeded()
    }

    private fun startCameraIfNeeded() {
        if (!cameraStarted && localVideoTrack != null) {
            cameraStarted = true
            // This requests the send resolution (at most the space's maximum). The flag makes
            // repeated calls start capture only once.
            webRTCSession.startCameraCapture(sendVideoResolution)
        }
    }

    /**
     * As the name suggests, sets up local streaming video track. The session's camera stays if the
     * pre-meeting screen has already started it.
     */
    private fun setUpLocalVideoTrack() {
        if (!webRTCSession.hasCameraCapturer) {
            webRTCSession.initializeCameraCapturer(initialCameraName)
        }
        webRTCSession.addCameraEventsHandler(this)
        // The previous track is disabled before it is replaced.
        localVideoTrack?.setEnabled(false)
        UcLog.i(tag, "Creating new video track.")
        localVideoTrack = webRTCSession.createVideoTrack(localVideoSink)
    }

    /**
     * Sets up a new local audio track.
     */
    private fun setUpLocalAudioTrack() {
        localAudioTrack = webRTCSession.createAudioTrack()
    }

    override fun switchCamera() {
        if (!webRTCSession.hasCameraCapturer) {
            UcLog.i(tag, "Skipping local video capture because no camera was found.")
            return
        } else {
            UcLog.i(tag, "Switching cameras")
            webRTCSession.switchCamera(cameraListener)
        }
    }

    private val cameraListener: CameraVideoCapturer.CameraSwitchHandler =
        object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(front: Boolean) {
                UcLog.i(tag, "Switched cameras, new camera isFront:$front")
            }

            override fun onCameraSwitchError(error: String) {
                UcLog.e(tag, "Could not switch cameras, error: $error")
            }
        }

    /**
     * Creates peer connection.
     */
    private fun createPeerConnection(request: MediaOfferRequest): PeerConnection {

        val rtcConfiguration = request.createRtcConfiguration()
        // A null peer connection from the factory throws NullPointerException here.
        return webRTCSession.createPeerConnection(rtcConfiguration, this)!!
    }

    private fun setupIceGatheringSession(request: MediaOfferRequest) {
        val allServerUrls = ArrayList<String>()
        // The URLs of all servers are flattened into one list. For example, two servers with 2 and
        // 1 URLs give 3 entries. A fresh IceGatheringSession replaces the old one, so later
        // candidate events go to the new session.
        request.iceServers.forEach { allServerUrls.addAll(it.urls) }

        iceServerUrls = allServerUrls
        gatheringSession = IceGatheringSession()
    }

    private fun createOffer(allowVideo: Boolean, iceRestart: Boolean = false) {
        peerConnection?.createOffer(this, createMediaConstraints(allowVideo, iceRestart))
    }

    private suspend fun gatherCandidates() {

        if (needClose) return

        // The tags are the local track kinds, for example ["audio", "video"], or ["audio"] when no
        // video track was created.
        gatheringSession!!.gatherCandidates(iceServerUrls, mediaTrackTags)
    }

    /**
     * Handles actions after local or remote SDP description is set.
     */
    private fun handleSdpSetSuccess() {
        // SdpObserver.onSetSuccess does not say whether the local or the remote description was
        // applied, so the routing depends on lastDescriptionSet having been set just before the
        // call. Resetting it to null afterwards makes an unmatched second success fail this check
        // instead of being routed again.
        check(lastDescriptionSet != null)
        when (lastDescriptionSet) {
            DescriptionType.LOCAL -> {
                handleLocalSdpSetSuccess()
            }
            DescriptionType.REMOTE -> {
                handleRemoteSdpSetSuccess()
            }
            else -> {
            }
        }
        lastDescriptionSet = null
    }

    /**
     * Sends appropriate SDP for intial media offer.
     */
    private fun buildInitialSDPOffer() {

        if (needClose) return

        // This reads the local description after gathering, so the sent SDP carries the gathered
        // candidates.
        val sdp = localSdp
        logSdp("buildInitialSDPOffer", sdp)
        setStreamIdFromSdp(sdp)
        sdpNegotiator!!.sendInitialOfferSdp(sdp)
        hasBuiltSDPInitialOffer = true
    }

    private fun buildRenegotiationSDPOffer() {

        if (!renegotiationUsingIce || needClose)
            return

        // The flag is cleared before sending, so a second call for the same request returns early
        // and sends no second offer.
        renegotiationUsingIce = false
        val sdp = localSdp
        logSdp("buildRenegotiationSDPOffer", sdp)
        setStreamIdFromSdp(sdp)
        sdpNegotiator!!.sendRenegotiateOfferSDP(sdp)

    }

    private fun handleLocalSdpSetSuccess() {
        UcLog.d(tag, "Local description ready from peer connection")
        setStreamIdFromSdp(localSdp)
        if (renegotiationOfferPending) {
            renegotiationOfferPending = false
            val sdp = localSdp
            logSdp("buildRenegotiationSDPOffer", sdp)
            sdpNegotiator!!.sendRenegotiateOfferSDP(sdp)
        }
    }

    private fun handleRemoteSdpSetSuccess() {
        logSdp("handleRemoteSdpSetSuccess", remoteSdp)

        // A remote description that answers a renegotiation reports success to the negotiator. Any
        // other remote description gets an answer acknowledgment. The flag is cleared so the next
        // answer is acknowledged normally.
        if (renegotiationRequested) {
            renegotiationRequested = false
            sdpNegotiator!!.onRenegotiationSuccess()
        } else {
            sdpNegotiator!!.sendAnswerSdpAcknowledgment()
        }
    }

    private fun setLocalDescriptionOnPeerConnection(sessionDescription: SessionDescription) {
        // This must be assigned before setLocalDescription, because onSetSuccess reads it to route
        // the result to handleLocalSdpSetSuccess.
        lastDescriptionSet = DescriptionType.LOCAL
        peerConnection!!.setLocalDescription(this, sessionDescription)
    }

    private fun setRemoteDescriptionOnPeerConnection(sessionDescription: SessionDescription) {
        if (peerConnection == null) {
            UcLog.e(tag, "Unable to set remote description because peer connection is null")
            return
        }
        UcLog.d(tag, "Setting remote description on peer connection")
        // This must be assigned before setRemoteDescription, because onSetSuccess reads it to
        // route the result to handleRemoteSdpSetSuccess.
        lastDescriptionSet = DescriptionType.REMOTE
        peerConnection!!.setRemoteDescription(this, sessionDescription)
    }

    private fun handleMediaStreamAdded(stream: MediaStream) {
        UcLog.d(tag, "added stream $stream")
        // Only the first video track is used. It feeds both the normal and the HDMI proxy sinks.
        if (stream.videoTracks.isNotEmpty()) {
            val track = stream.videoTracks[0].also {
                it.setEnabled(true)
                it.addSink(remoteVideoSink)
                it.addSink(remoteHDMIVideoSink)
            }
            remoteVideoTrack = track

        }
        // This fires for every added stream, including streams without video.
        listener?.onMediaEstablished()
        if (stream.audioTracks.isNotEmpty()) {
            remoteAudioTrack = stream.audioTracks[0]
        }
    }

    private fun handleMediaStreamRemoved(stream: MediaStream) {
        UcLog.d(tag, "removed stream $stream")
        if (stream.videoTracks.isNotEmpty()) {
            // Only the normal remote sink is detached. The HDMI sink stays on the track.
            remoteVideoTrack?.removeSink(remoteVideoSink)
        }
    }

    /**
     * Sets the streamId to control any further media updates.
     */
    private fun setStreamIdFromSdp(sdpString: String) {
        val newStreamId = parseStreamIdFromSdp(sdpString)
        // This assigns and logs only when the parsed id differs from the current one.
        if (newStreamId != streamId) {
            streamId = newStreamId
            UcLog.d(tag, "setStreamIdFromSdp: $streamId")
        }
    }

    private suspend fun closeInternal() {
        UcLog.d(tag, "Closing WebRTC media.")

        // Renderers are detached and local tracks disabled before anything is disposed.
        disableLocalMediaTracksInternal()

        // Gathering is canceled first, so a suspended offer step stops before the peer connection
        // goes away.
        gatheringSession?.cancel()
        gatheringSession = null

        //Media releases
        peerConnection?.dispose()
        peerConnection = null
        audioSender = null

        // The session releases the camera, the sources, the factory and the EGL context, and
        // leaves the conference manager.
        webRTCSession.removeCameraEventsHandler(this)
        webRTCSession.cleanup()
        UcLog.d(tag, "Closing peer connection done.")
        PeerConnectionFactory.stopInternalTracingCapture()
    }

    private fun disableLocalMediaTracksInternal() {
        // Detach the renderers from the proxy sinks
        setLocalRenderer(null)
        setRemoteRenderer(null)

        // Remove the local sink from the local video track
        localVideoTrack?.removeSink(localVideoSink)

        // Disable the local video and audio tracks
        localVideoTrack?.setEnabled(false) // local video
        localAudioTrack?.setEnabled(false) // local audio
    }

    private fun setAudioRecordingInternal(recording: Boolean) {
        peerConnection?.setAudioRecording(recording)
    }

    private fun logSdp(message: String, sdp: String) {
        UcLog.d(tag, message + ":\n" + sdp.stripCRs())
        UcLog.flush()
    }
}
