/*
 * Wraps optional space policies, which are null when the JSON leaves them out.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSettingsWithPolicies(
  val policies: SpaceSettingsPolicies? = null
)
