/*
 * Sets up WebRTC for a conference: initializing the library once per process, building a peer
 * connection factory, turning an ICE server string into server entries, reading a stream ID out of
 * SDP, and building offer constraints. The file-level flag makes initializePeerConnectionFactory
 * run only once. The WebRTC library expects that initialization before createPeerConnectionFactory
 * is called. The H.264 settings map is shared with other code in the module.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import android.os.Build
import com.briveza.log.UcLog
import java.util.regex.Pattern
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.EglBase
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.audio.AudioDeviceModule

const val AV_CONFERENCE_ICE_SERVERS = "ice_servers"

/**
 * Becomes true after the first initialization and stays true for the life of the process.
 */
private var peerConnectionFactoryInitialized = false

/**
 * H.264 format parameters. Only profile-level-id depends on the device model: "42401f" on that one
 * model and "42401e" on all others.
 */
internal val h264ProfileSettings = mapOf(
    "profile-level-id" to if (Build.MODEL == "Jaltatia Vantage") "42401f" else "42401e",
    "level-asymmetry-allowed" to "1",
    "packetization-mode" to "1"
)

/**
 * Only a String input can produce an entry; any other type gives an empty list. The string needs
 * at least five comma-separated tokens, but only the first four are used. For example,
 * "turn,host,3478,udp,x" becomes "turn:host:3478?transport=udp".
 */
fun createIceServers(iceServersData: Any): List<PeerConnection.IceServer> {
    val iceServers = mutableListOf<PeerConnection.IceServer>()
    if (iceServersData is String) {
        val tokens = iceServersData.split(Regex(","))
        if (tokens.count() > 4) {
            val iceserver = String.format("%s:%s:%s?transport=%s", tokens[0], tokens[1], tokens[2], tokens[3])
            UcLog.d("WebRTCUtil", "iceserver is : $iceserver")
            iceServers.add(PeerConnection.IceServer(iceserver))
        }
    }
    return iceServers
}

/**
 * Captures the run of letters and digits after "WMS ". The match stops at the first other
 * character.
 */
private val streamIdPattern = Pattern.compile("WMS ([a-zA-Z0-9]+)")

/**
 * Returns the first match only, or an empty string when the SDP has none. For example,
 * "a=msid-semantic: WMS abc1" gives "abc1". Group 1 is part of every match, so the !! holds.
 */
fun parseStreamIdFromSdp(sdpString: String): String {
    val streamIdMatcher = streamIdPattern.matcher(sdpString)
    return if (streamIdMatcher.find()) {
            streamIdMatcher.group(1)!!
        } else {
            ""
        }
}

/**
 * Audio is always offered, video only when allowVideo is true, and IceRestart is added only when
 * requested.
 */
fun createMediaConstraints(allowVideo: Boolean, iceRestart: Boolean): MediaConstraints =
        MediaConstraints().apply {
            addMandatory("offerToReceiveAudio", true)
            addMandatory("offerToReceiveVideo", allowVideo)
            if (iceRestart) {
                addMandatory("IceRestart", true)
            }
        }

fun MediaConstraints.addMandatory(key: String, value: String) {
    mandatory.add(MediaConstraints.KeyValuePair(key, value))
}
/**
 * Booleans are stored as the strings "true" or "false".
 */
fun MediaConstraints.addMandatory(key: String, value: Boolean) = addMandatory(key, value.toString())

/**
 * Calls after the first one do nothing, even if they pass a different captureWebRtcLogs value.
 */
fun Context.initializePeerConnectionFactory(captureWebRtcLogs: Boolean = false) {
    if (!peerConnectionFactoryInitialized) {
        val builder = PeerConnectionFactory.InitializationOptions
                .builder(this)
                .setFieldTrials("")
                .setEnableInternalTracer(false)
        if (captureWebRtcLogs) {
            // Sends WebRTC log output at info severity and above to WebRTCLogger.
            builder.setInjectableLogger(WebRTCLogger, Logging.Severity.LS_INFO)
        }
        PeerConnectionFactory.initialize(builder.createInitializationOptions())
        peerConnectionFactoryInitialized = true
    }
}

/**
 * Builds a new factory on every call. The encoder and decoder share the EGL context, and
 * audioDeviceModule may be null.
 */
fun createPeerConnectionFactory(rootEglBase: EglBase, audioDeviceModule: AudioDeviceModule?): PeerConnectionFactory {
    val enableIntelVp8Encoder = true
    val enableH264HighProfile = false
    val encoderFactory: VideoEncoderFactory = CustomVideoEncoderFactory(rootEglBase.eglBaseContext, enableIntelVp8Encoder, enableH264HighProfile)
    val decoderFactory: VideoDecoderFactory = DefaultVideoDecoderFactory(rootEglBase.eglBaseContext)
    UcLog.d("webrtc", "Peer connection factory created.")

    return PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options())
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .setAudioDeviceModule(audioDeviceModule)
            .createPeerConnectionFactory()
}
