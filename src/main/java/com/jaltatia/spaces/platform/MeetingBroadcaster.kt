/*
 * Announces incoming calls and meeting start, end (with an optional delay) and failure.
 */
package com.jaltatia.spaces.platform

interface MeetingBroadcaster {
    fun broadcastIncomingCall()
    fun broadcastMeetingStarted()
    fun broadcastMeetingEnded(delayMillis: Long = 0L)

    fun broadcastMeetingFailed()
}
