package com.jaltatia.spaces.call

import android.content.Intent
import android.telecom.Connection
import com.jaltatia.spaces.MediaButtonReceiverWrapper
import com.jaltatia.spaces.applicationContext
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.platform.AudioDeviceManager

/**
 * Telecom connection of an incoming call. Telecom has the app show its own ringing; answering it
 * in the system (or a headset's media button while it rings) starts [answerIntent]; rejecting it in
 * the system declines the call.
 *
 * @param owner                     The incoming call this connection belongs to
 * @param onCallStartedTask         Task to be run when call started
 * @param callType                  Type of the call [com.jaltatia.spaces.api.CallType]
 * @param audioDeviceManager        AudioDeviceManager instance
 */
class IncomingCallConnection(override val owner: IncomingCallImpl,
                                      onCallStartedTask: (callType: CallType?) -> Unit,
                                      callType: CallType,
                                      audioDeviceManager: AudioDeviceManager) :
        CallConnection(onCallStartedTask, callType, audioDeviceManager) {

    lateinit var answerIntent: Intent
        private set

    private var mediaButtonReceiver: MediaButtonReceiverWrapper? = null

    fun setAnswerIntent(intent: Intent) {
        answerIntent = intent
    }

    internal fun setMediaButtonReceiver(receiver: MediaButtonReceiverWrapper) {
        mediaButtonReceiver = receiver
    }

    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
        if (state == Connection.STATE_RINGING) {
            mediaButtonReceiver?.register()
        } else {
            mediaButtonReceiver?.unregister()
        }
    }

    override fun onShowIncomingCallUi() {
        owner.showRingingNotification()
    }

    override fun onAnswer(videoState: Int) {
        log.debug("onAnswer() called from TelecomManager")
        applicationContext.startActivity(answerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onReject() {
        log.debug("onReject() called from TelecomManager")
        owner.decline()
    }
}
