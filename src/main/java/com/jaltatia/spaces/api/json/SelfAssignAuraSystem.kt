/*
 * A record of three strings, each defaulting to empty, whose id uses the JSON key "_id".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfAssignAuraSystem(
    @Json(name = "_id")
    val id: String = "",
    val auraSystemId: String = "",
    val name: String = ""
)
