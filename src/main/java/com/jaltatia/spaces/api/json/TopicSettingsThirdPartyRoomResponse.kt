/*
 * Response wrapping third-party room settings under a single "settings" key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSettingsThirdPartyRoomResponse(
  val settings: TopicSettingsThirdPartyRoomSettingsResponse,
)
