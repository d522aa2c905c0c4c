/*
 * Describes a selectable Aura client. In JSON the id sits under _id and may be omitted, while
 * enabled and name must be present.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableAuraClient(
    @Json(name = "_id")
    val id: String = "",
    val enabled: Boolean,
    val name: AuraClient
)
