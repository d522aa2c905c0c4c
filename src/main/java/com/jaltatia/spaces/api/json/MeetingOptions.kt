/*
 * Holds optional meeting settings, each null unless given, for Moshi to read and write through
 * MeetingOptionsJsonAdapter; toJson also builds an org.json object from them by hand.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class MeetingOptions(
    val autoMuteAttendeesMic: Boolean? = null,
    val denyAttendeesUnMute: Boolean? = null,
    val noiseReductionEnabled: Boolean? = null,
    val disableEntryExitTone: Boolean? = null,
    val waitingRoom: WaitingRoom? = null,
    val liveCaption: LiveCaption? = null,
    val language: LiveCaptionLanguage? = null,
) {
    /**
     * JSONObject.put with a null value removes the key, so any option left null is omitted from
     * the result instead of being written as JSON null.
     */
    fun toJson(): JSONObject {
        return JSONObject()
            .put("autoMuteAttendeesMic", autoMuteAttendeesMic)
            .put("denyAttendeesUnMute", denyAttendeesUnMute)
            .put("noiseReductionEnabled", noiseReductionEnabled)
            .put("disableEntryExitTone", disableEntryExitTone)
            .put("liveCaption", liveCaption?.asJson)
            .put("language", language?.code)
            .put("waitingRoom", waitingRoom?.toJson())
    }
}
