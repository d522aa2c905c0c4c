/*
 * Request body pairing a topic id with its policy settings and optional restrictions.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSettingsPoliciesRequest(
  val id: String,
  val settings: TopicSettingsWithPolicies,
  val restrict: Set<RestrictType>?,
)
