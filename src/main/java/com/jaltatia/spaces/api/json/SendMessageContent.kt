/*
 * Holds the content of a message to send, mapped to JSON by Moshi with attachments under the
 * "data" key, and also builds an org.json object by hand in toJson. That hand-built object carries
 * bodyText plus only those of mentions, description, dueDate and status that are non-null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class SendMessageContent(
    val bodyText: String,
    val mentions: List<MessageMentionData>? = null,
    @Json(name = "data") val attachments: List<SendFileAttachment>? = null,
    val description: String? = null,
    val dueDate: Instant? = null,
    val status: String? = null,
    val assignees: List<TaskAssignee>? = null
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        put("bodyText", bodyText)
        mentions?.let {
            put("mentions", mentionsDataAsJsonArray(it))
        }
        description?.let {
            put("description", it)
        }
        dueDate?.let {
            put("dueDate", it)
        }
        status?.let {
            put("status", it)
        }
    }
}
