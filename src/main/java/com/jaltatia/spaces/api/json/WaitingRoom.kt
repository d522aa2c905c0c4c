/*
 * Waiting-room toggle that Moshi parses and that can be written back as an org.json object.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class WaitingRoom(
    val enabled: Boolean? = false,
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().put("enabled", enabled)
}
