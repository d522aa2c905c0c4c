/*
 * Holds a mutable smart-meeting audio participants limit whose default comes from a shared
 * constant.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientDefaultMediaOptions(
        var smartMeetingAudioParticipantsLimit: Int = DEFAULT_SMART_MEETING_AUDIO_PARTICIPANTS_LIMIT
)
