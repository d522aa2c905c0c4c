package com.jaltatia.spaces.conference.model

import io.zang.spaces.api.ConferencePreferences

/**
 * True values mean video starts blocked or audio starts muted when a conference begins; the
 * meeting options tell how the conference was entered (a call, the starting camera).
 */
data class ConferenceStartOptions(
    val conferenceStartVideoBlocked: Boolean,
    val conferenceStartAudioMuted: Boolean,
    val meetingOptions: EnterMeetingOptions = EnterMeetingOptions()
) : ConferencePreferences {
    override fun isConferenceStartVideoBlocked() = conferenceStartVideoBlocked
    override fun isConferenceStartAudioMuted() = conferenceStartAudioMuted
}
