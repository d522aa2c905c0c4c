package com.jaltatia.spaces.call

import android.telecom.Connection
import android.telecom.DisconnectCause
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.AudioDeviceManagerListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Generic Connection type for the calls.
 * It is used by CallConnectionService for establishing calls from TelecomManager interface
 */
abstract class CallConnection(
    private val onCallStartedTask: (CallType?) -> Unit,
    protected val callType: CallType?,
    protected val audioDeviceManager: AudioDeviceManager
) : Connection(), AudioDeviceManagerListener {

    protected abstract val owner: CallConnectionOwner

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    init {
        audioDeviceManager.addAudioDeviceManagerListener(this)
    }

    override fun toString(): String {
        return objectIdentity
    }

    override fun onStateChanged(state: Int) {
        log.debug("{} state changed to {}", this, Connection.stateToString(state))
        when (state) {
            STATE_ACTIVE, STATE_DIALING -> onCallStartedTask(callType)
            STATE_DISCONNECTED -> {
                if (disconnectCause.code == DisconnectCause.BUSY) {
                    owner.endCallBusy()
                } else {
                    owner.endCall()
                }

                audioDeviceManager.removeAudioDeviceManagerListener(this)
            }
        }
    }

    override fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
        setAudioRoute(activeAudioDevice.telecomConnectionRoute)
    }

    override fun onAbort() {
        log.debug("onAbort() called from TelecomManager")
        setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
    }

    override fun onDisconnect() {
        log.debug("onDisconnect() called from TelecomManager")
        setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
    }
}
