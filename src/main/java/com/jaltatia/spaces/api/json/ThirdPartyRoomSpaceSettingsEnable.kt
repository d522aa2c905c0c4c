/*
 * Request body that combines third-party room enablement, SpaceMpaasSettings and an optional
 * conference PIN.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdPartyRoomSpaceSettingsEnable(
  val thirdPartyRoom: SpaceSettingsThirdPartyRoomEnable,
  val mpaasSettings: SpaceMpaasSettings,
  val confPin: String? = null
)
