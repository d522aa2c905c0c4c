/*
 * JSON-mapped media options whose participant limit falls back to a default when the key is
 * absent.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientDefaultMediaOptions(
    var smartMeetingAudioParticipantsLimit: Int = DEFAULT_SMART_MEETING_AUDIO_PARTICIPANTS_LIMIT
)
