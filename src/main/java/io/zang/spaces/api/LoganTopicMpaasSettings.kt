/*
 * Reads and writes a topic's mPaaS settings, the mixer mode and maximum resolution, as JSON.
 * mpaasSettingsFromJsonObject builds the data class from a dictionary, and toJson writes it back.
 */
package io.zang.spaces.api

import org.json.JSONObject
import util.StringUtil

const val MPAAS_MIXER_AUTO = "FULLY_PROCESSED"
const val MPAAS_MIXER_SINGLE = "ACTIVE_SPEAKER_SWITCHED"

const val MPAAS_MAX_RES_480P = "480P"
const val MPAAS_MAX_RES_720P = "720P"

/**
 * A null dictionary gives default settings with both fields null, not an error.
 */
fun mpaasSettingsFromJsonObject(dict: JSONObject?): LoganTopicMpaasSettings {
    if (dict == null) {
        return LoganTopicMpaasSettings()
    }
    val mixerMode = LoganObject.jsonStringField(dict, "mixerMode")
    val maxResolution = LoganObject.jsonStringField(dict, "maxResolution")
    return LoganTopicMpaasSettings(
        mixerMode = mixerMode,
        maxResolution = maxResolution
    )
}


data class LoganTopicMpaasSettings(
    val mixerMode: String? = null,
    val maxResolution: String? = null
) {

    fun toJson(): JSONObject {
        return JSONObject()
            .put("mixerMode", StringUtil.safeString(mixerMode))
            .put("maxResolution", StringUtil.safeString(maxResolution))
    }
}
