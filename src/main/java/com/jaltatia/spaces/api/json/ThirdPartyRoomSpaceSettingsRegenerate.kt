/*
 * Data holder for Moshi with two required settings objects and a confPin that defaults to null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdPartyRoomSpaceSettingsRegenerate(
        val thirdPartyRoom: SpaceSettingsThirdPartyRoomRegenerate,
        val mpaasSettings: SpaceMpaasSettings,
        val confPin: String? = null
)
