/*
 * Exposes two flags: whether a conference starts with audio muted and whether it starts with video
 * blocked.
 */
package io.zang.spaces.api

interface ConferencePreferences {
    fun isConferenceStartAudioMuted(): Boolean
    fun isConferenceStartVideoBlocked(): Boolean
}
