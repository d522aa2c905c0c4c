/*
 * Contract for starting a ringback tone per call type, then stopping it.
 */
package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.CallType

interface RingbackTonePlayer {
    fun startRingbackTone(callType: CallType)
    fun stopRingbackTone()
}
