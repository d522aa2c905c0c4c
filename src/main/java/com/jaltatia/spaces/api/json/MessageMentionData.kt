/*
 * Carries one mention (id, type, title) and converts it to and from an org.json JSONObject.
 */
package com.jaltatia.spaces.api.json

import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * Raw data of mention in message content as JSON.
 */
data class MessageMentionData(
        val id: String,
        val type: String,
        val title: String
) {
    /**
     * Builds a new JSONObject on each access, with the keys id, type and title.
     */
    val asJson: JSONObject
        @Throws(JSONException::class)
        get() {
            return JSONObject()
                    .put("id", id)
                    .put("type", type)
                    .put("title", title)
        }

    companion object {
        /**
         * optString returns a default string for a missing key instead of throwing, so a partial
         * object still parses.
         */
        @JvmStatic
        fun fromJson(json: JSONObject) = MessageMentionData(
                id = json.optString("id"),
                type = json.optString("type"),
                title = json.optString("title")
        )
    }
}
