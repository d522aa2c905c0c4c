/*
 * Mention type constants, and a helper that turns a list of mentions into a JSONArray.
 */
package com.jaltatia.spaces.api.json

import org.json.JSONArray
import org.json.JSONException

const val MENTION_TYPE_SPACE = "all_members"
const val MENTION_TYPE_USER = "user"

@Throws(JSONException::class)
fun mentionsDataAsJsonArray(mentions: List<MessageMentionData>?): JSONArray {
    val json = JSONArray()
    // A null list gives an empty array; otherwise the elements keep the list's order.
    mentions?.forEach {
        json.put(it.asJson)
    }
    return json
}
