/*
 * Layout and options each fall back to a default when omitted, yet either may be null.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingSettings(
    val layout: VideoLayoutType? = VideoLayoutType.SHOWCASE,
    val options: MeetingOptions? = MeetingOptions()
)
