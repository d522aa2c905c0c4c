/*
 * Signals a canceled gathering session and names that session in toString.
 */
package com.jaltatia.spaces.webrtc

class IceGatheringCanceledException(val session: IceGatheringSession) : Exception() {
    override fun toString(): String = "$session was cancelled."
}
