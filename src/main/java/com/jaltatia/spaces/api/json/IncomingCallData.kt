package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

/**
 * Data of an incoming call.
 */
class IncomingCallData {
    /**
     * A party of the call, with the user fields of the server's JSON.
     */
    data class Participant(
        @Json(name = "_id") val id: String,
        @Json(name = "displayname") val displayName: String = "",
        val username: String = "",
        val type: String = "user",
        @Json(name = "picture_url") val pictureUrl: String? = null
    )
}
