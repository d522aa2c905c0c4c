package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.platform.AudioDeviceManager

/**
 * Outgoing call connection class extends call connection
 *
 * @param owner                     Parent call for this connection
 * @param onCallStartedTask         Task to be run when call started
 * @param callType                  Type of the call [com.jaltatia.spaces.api.CallType]
 * @param audioDeviceManager        AudioDeviceManager instance
 */
class OutgoingCallConnection(override val owner: OutgoingCallConnectionOwner,
                                      onCallStartedTask: (callType: CallType?) -> Unit,
                                      callType: CallType?,
                                      audioDeviceManager: AudioDeviceManager) :
        CallConnection(onCallStartedTask, callType, audioDeviceManager)
