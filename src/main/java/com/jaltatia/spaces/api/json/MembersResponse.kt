/*
 * Models one page of members with optional paging URLs and total; the JSON key "data" fills
 * members.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MembersResponse(
        val previousPageUrl: String? = "",
        val nextPageUrl: String? = "",
        val total: Int? = 0,
        @Json(name = "data") val members: List<MemberData>
)
