/*
 * Reacts to deskphone-services call-state broadcasts. When another call becomes active or a
 * conference starts, it ends the current meeting through the callback. When a call ends, on API 26
 * and later it requests voice-communication audio focus, then asks the selector to restore the
 * active transducer. Broadcasts whose call id equals DESKPHONESERVICES_KEY_CALL_ID_VALUE are
 * skipped in these cases. A missing or unknown state string becomes IDLE, which is only logged.
 * The selector is set from outside and held weakly.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Log
import java.lang.ref.WeakReference

class CallStateReceiver(private val endMeetingCallback: () -> Unit) : BroadcastReceiver() {
    /**
     * Stays null until the setter is first used.
     */
    private var vantageTransducerSelectorRef : WeakReference<IVantageTransducerSelector?>? = null

    companion object {
        val TAG = CallStateReceiver::class.simpleName
    }

    /**
     * Reads as null when never set or when the selector has been collected. Assigning null still
     * wraps it in a new WeakReference.
     */
    var vantageTransducerSelector : IVantageTransducerSelector?
        get() = vantageTransducerSelectorRef?.get()
        set(value) {
            vantageTransducerSelectorRef = WeakReference(value)
        }

    override fun onReceive(context: Context?, intent: Intent?) {

        // Broadcasts are handled only when they have both this action and the state extra; all
        // others are ignored.
        if (intent?.action == DESKPHONESERVICES_ACTION_CALL_STATE && intent.hasExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA)) {
            // Defaults to -1 when the id extra is missing. -1 never equals Int.MAX_VALUE, so such
            // a broadcast is treated as coming from another call.
            val callId = intent.getIntExtra(DESKPHONESERVICES_KEY_CALL_ID_EXTRA, -1)
            val callState = try {
                val callStateString = intent.getStringExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA) ?: CSDKCallState.IDLE.toString()
                // enumValueOf needs an exact, case-sensitive name. "ACTIVE" parses to ACTIVE;
                // "active" throws and falls back to IDLE.
                enumValueOf<CSDKCallState>(callStateString)
            } catch (e: IllegalArgumentException) {
                CSDKCallState.IDLE
            }

            Log.d(TAG, "received call state:${callState} for callId=${callId}")

            when (callState) {
                CSDKCallState.ACTIVE, CSDKCallState.CONFERENCE_STARTED -> {
                    if (callId == DESKPHONESERVICES_KEY_CALL_ID_VALUE) {
                        // ignore our own broadcast
                        Log.w(TAG, "ignoring our own broadcast of active call state")
                        // Returns from onReceive, so the meeting callback is not run.
                        return
                    }
                    Log.d(TAG, "hanging up conference")
                    endMeetingCallback()
                }
                CSDKCallState.ENDED -> {
                    if (callId == DESKPHONESERVICES_KEY_CALL_ID_VALUE) {
                        // ignore our own broadcast
                        Log.w(TAG, "ignoring our own broadcast of active call state")
                        // Returns before the focus request and the transducer restore.
                        return
                    }
                    Log.i(TAG, "restoring transducer after CSDK call end")
                    // AudioFocusRequest needs API 26 (O). Older devices skip focus and go straight
                    // to the restore.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Stays null when the AudioManager is null, which makes the logged result
                        // "unknown".
                        var focusResult: Int? = null

                        val audioManager = TransducerSelector.audioManager
                        if (audioManager != null)
                            // Requests permanent gain and accepts delayed gain, so the result can
                            // be DELAYED. The listener only logs later focus changes.
                            focusResult = audioManager.requestAudioFocus(
                                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                    .setAudioAttributes(
                                        AudioAttributes.Builder()
                                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                            .build())
                                    .setAcceptsDelayedFocusGain(true)
                                    .setOnAudioFocusChangeListener { focusChange ->
                                        Log.d(TAG,"focus change:${focusChange}")
                                    }
                                    .build()
                            )
                        val focusResultString = when (focusResult) {
                            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> "failed"
                            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> "granted"
                            AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> "delayed"
                            else -> "unknown"
                        }
                        Log.d("TransducerSelector","restoreActiveTransducer focus request result is $focusResultString")
                    }
                    Log.i(TAG, "restoring transducer after CSDK call end")
                    // The restore runs whether focus was granted, delayed, failed or never
                    // requested. It does nothing when no selector is set.
                    vantageTransducerSelector?.restoreActiveTransducer()
                }
                else -> Log.d(TAG, "ignoring state ${callState}")
            }
        }
    }

    /**
     * The broadcast state string is parsed with enumValueOf, so these constant names must match
     * what is sent exactly. Renaming one changes which strings are accepted.
     */
    enum class CSDKCallState {
        IDLE,                   // No active call
        DIAL,                   // Outgoing call is click-to-dialing
        REMOTE_ALERTING,        // Outgoing call is remote alerting
        ALERTING,               // Incoming call is waiting for user action
        ACTIVE,                 // Active call in progress
        MUTED,                  // Active call is muted
        UNMUTED,                // Active call is not muted
        HELD,                   // Active call is on hold
        ENDED,                  // Previous call has ended
        FAILED,                 // Previous call has failed
        CONFERENCE_STARTED,     // Conference active
        CONFERENCE_ENDED,       // Previous conference has ended
    }

}
