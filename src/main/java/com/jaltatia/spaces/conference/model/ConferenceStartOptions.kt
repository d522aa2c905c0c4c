package com.jaltatia.spaces.conference.model

import io.zang.spaces.api.ConferencePreferences

/**
 * True values mean video starts blocked or audio starts muted when a conference begins.
 */
internal data class ConferenceStartOptions(
    val conferenceStartVideoBlocked: Boolean,
    val conferenceStartAudioMuted: Boolean
) : ConferencePreferences {
    override fun isConferenceStartVideoBlocked() = conferenceStartVideoBlocked
    override fun isConferenceStartAudioMuted() = conferenceStartAudioMuted
}
