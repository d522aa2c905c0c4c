package com.jaltatia.spaces.webrtc

import android.content.Context
import java.util.UUID
import org.slf4j.LoggerFactory
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.Logging
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.AudioDeviceModule

/**
 * Enables logs from native WebRTC library.
 */
private const val ENABLE_WEBRTC_LOGS = true

/**
 * Flag pointing whether peer connection factory is initialized or not.
 */
private var peerConnectionFactoryInitialized = false

/**
 * Initializes Peer Connection Factory and enables native WebRTC logs using [WebRTCLogger].
 */
fun Context.initializePeerConnectionFactory() {
    // Check if it was already initialized.
    if (!peerConnectionFactoryInitialized) {
        // Create WebRTC initialization parameters.
        val initOptionsBuilder = PeerConnectionFactory.InitializationOptions.builder(this).apply {
            // Empty string means none field trials are enabled.
            setFieldTrials("")
            // The internal tracer stays off.
            setEnableInternalTracer(false)
            // Compile-time switch; when false, native logs keep WebRTC's default output.
            if (ENABLE_WEBRTC_LOGS) {
                // Only native messages at INFO severity or higher reach WebRTCLogger.
                setInjectableLogger(WebRTCLogger, Logging.Severity.LS_INFO)
            }
        }
        // Initialize factory with specified parameters.
        PeerConnectionFactory.initialize(initOptionsBuilder.createInitializationOptions())
        // Factory is initialized now.
        peerConnectionFactoryInitialized = true
    }
}

/**
 * Creates new Peer Connection Factory.
 * Factory is used to create multiple Peer Connections and multiple Tracks (e.g. multiple video renderers).
 *
 * @param rootEglBase used to share hardware acceleration between video rendering/encoding/decoding.
 *
 * @param audioDeviceModule [AudioDeviceModule] to be used by the factory.
 *
 * @param enableH264HighProfile whether need to enable H.264 High profile
 * @return New instance of Peer Connection Factory.
 */
fun createPeerConnectionFactory(
    rootEglBase: EglBase,
    audioDeviceModule: AudioDeviceModule?,
    enableH264HighProfile: Boolean,
): PeerConnectionFactory {

    // Create new instance of the VideoEncoderFactory.
    // EGL base context (used as param) is used to make sure that both video encoder and video decoder
    // are using same shared context.
    val videoEncoderFactory = CustomVideoEncoderFactory(rootEglBase.eglBaseContext, enableH264HighProfile)
    // Create new instance of the VideoDecoderFactory.
    val videoDecoderFactory = CustomVideoDecoderFactory(rootEglBase.eglBaseContext)
    // Logged before the builder runs, so it also appears if createPeerConnectionFactory fails.
    LoggerFactory.getLogger(PeerConnectionFactory::class.java.simpleName).debug("Peer connection factory created.")
    // Create new instance of the PeerConnectionFactory
    return PeerConnectionFactory.builder()
        // Use default options.
        .setOptions(PeerConnectionFactory.Options())
        // Use the encoder and decoder factories with shared context.
        .setVideoEncoderFactory(videoEncoderFactory)
        .setVideoDecoderFactory(videoDecoderFactory)
        // Set audio device module passed in as parameter.
        .setAudioDeviceModule(audioDeviceModule)
        .createPeerConnectionFactory()
}

/**
 * A random UUID gives each track a unique id within the factory.
 */
fun PeerConnectionFactory.createAudioTrack(audioSource: AudioSource): AudioTrack =
    createAudioTrack(UUID.randomUUID().toString(), audioSource)

fun PeerConnectionFactory.createVideoTrack(videoSource: VideoSource): VideoTrack =
    createVideoTrack(UUID.randomUUID().toString(), videoSource)

/**
 * Tracks start disabled unless enabled is passed, so the sink receives no frames until
 * setEnabled(true).
 */
fun PeerConnectionFactory.createVideoTrack(videoSource: VideoSource, videoSink: VideoSink, enabled: Boolean = false): VideoTrack =
    createVideoTrack(videoSource).apply {
        // The sink is attached before the enabled state is set.
        addSink(videoSink)
        setEnabled(enabled)
    }
