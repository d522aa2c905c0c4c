/*
 * Holds an optional access code, which is null when the JSON omits it.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSettingsThirdPartyRoomSettingsResponse(
  val thirdPartyRoomAccessCode: String? = null
)
