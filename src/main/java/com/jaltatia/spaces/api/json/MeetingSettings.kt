/*
 * Meeting-level settings read by Moshi. Every field is nullable, and a field that is absent takes
 * the default shown.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingSettings(
    val disableEntryExitTones: Boolean? = null,
    val layout: VideoLayout? = VideoLayout.SHOWCASE,
    val backgroundTheme: BackgroundTheme? = BackgroundTheme.NONE,
    val options: MeetingOptions? = MeetingOptions(),
)
