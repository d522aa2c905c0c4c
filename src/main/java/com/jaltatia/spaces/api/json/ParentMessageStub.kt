/*
 * Holds a parent message's id, category and body text, and can also write only the id into an
 * org.json object.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
public data class ParentMessageStub(
    @Json(name = "_id")
    val identity: String? = null,
    val category: String? = null,
    @Json(name = "bodyText")
    val title: String? = null
) {
    /**
     * With org.json, putting a null identity leaves the returned object without an _id key.
     */
    public fun toJson(): JSONObject = JSONObject().apply {
        put("_id", identity)
    }
}
