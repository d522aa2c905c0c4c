/*
 * Holds a topic's two meeting flags, both false by default, and converts them to and from org.json
 * objects. Moshi uses a separate adapter for the same class. toJson always writes both keys, while
 * meetingOptionsFromJsonObject turns a null object into the defaults.
 */
package io.zang.spaces.api

import com.squareup.moshi.JsonClass

import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class LoganTopicMeetingOptions @JvmOverloads constructor(
        val autoMuteAttendeesMic: Boolean = false,
        val denyAttendeesUnMute: Boolean = false
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject()
                .put("autoMuteAttendeesMic", autoMuteAttendeesMic)
                .put("denyAttendeesUnMute", denyAttendeesUnMute)
    }
}


/**
 * Convert from a `JSONObject` to a `LoganTopicMeetingOptions`.  A null object gives the default options.
 */
fun meetingOptionsFromJsonObject(dict: JSONObject?): LoganTopicMeetingOptions {
    if (null == dict) {
        return LoganTopicMeetingOptions()
    }

    // absent json values set field to false
    val autoMuteAttendeesMic = dict.optBoolean("autoMuteAttendeesMic", false)
    // optBoolean also accepts the strings "true" and "false" in any case, and gives false for any
    // other value.
    val denyAttendeesUnMute = dict.optBoolean("denyAttendeesUnMute", false)

    return LoganTopicMeetingOptions(
            autoMuteAttendeesMic = autoMuteAttendeesMic,
            denyAttendeesUnMute = denyAttendeesUnMute)
}
