/*
 * Plays a ringback tone on the voice-call stream, first telling the audio device manager whether
 * the call is an AURA call. One ToneGenerator is created on demand and reused across starts until
 * stopRingbackTone stops, releases and clears it. If construction throws, the failure is logged
 * and start plays no tone.
 */
package com.jaltatia.spaces.call

import android.media.AudioManager
import android.media.ToneGenerator

import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.platform.AudioDeviceManager

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Singleton

import org.slf4j.LoggerFactory

@Singleton
class RingbackTonePlayerImpl @Inject constructor(
    private val audioDeviceManagerLazy: Lazy<AudioDeviceManager>
) : RingbackTonePlayer {

    /**
     * Resolves the AudioDeviceManager only on the first start, not at injection time.
     */
    private val audioDeviceManager by lazy { audioDeviceManagerLazy.get() }

    private var toneGenerator: ToneGenerator? = null

    override fun startRingbackTone(callType: CallType) {
        audioDeviceManager.onRingbackStart(callType == CallType.AURA)
        if (toneGenerator == null) {
            try {
                // Relative volume [0-100]
                toneGenerator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 70)
            } catch (e: RuntimeException) {
                LoggerFactory.getLogger("RingbackTonePlayer").error("Unable to create ringback ToneGenerator")
                toneGenerator = null
            }
        }
        toneGenerator?.startTone(ToneGenerator.TONE_CDMA_NETWORK_USA_RINGBACK)
    }

    override fun stopRingbackTone() {
        toneGenerator?.let {
            it.stopTone()
            it.release()
        }
        // Cleared even when already null, so the next start builds a fresh generator.
        toneGenerator = null
    }
}
