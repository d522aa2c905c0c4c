/*
 * Call history participant; the JSON key member fills id.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

data class CallHistoryMember (
    @Json(name="member") val id: String,
    val picture_url: String,
    val username: String)
