/*
 * Holds two nullable meeting flags defaulting to false; toJson copies them into a JSONObject,
 * where a null flag leaves its key out.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class MeetingOptions(
    val autoMuteAttendeesMic: Boolean? = false,
    val denyAttendeesUnMute: Boolean? = false
) {
    fun toJson() = JSONObject()
        .put("autoMuteAttendeesMic", autoMuteAttendeesMic)
        .put("denyAttendeesUnMute", denyAttendeesUnMute)
}
