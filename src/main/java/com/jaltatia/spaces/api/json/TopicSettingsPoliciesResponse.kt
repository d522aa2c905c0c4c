/*
 * Response carrying a topic id, mapped to JSON key "_id", and policy settings.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSettingsPoliciesResponse(
  @Json(name = "_id") val id: String,
  val settings: TopicSettingsWithPolicies,
)
