/*
 * Pairs a non-null id and settings with a nullable set of RestrictType values.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceSettingsThirdPartyRoomEnableRequest(
        val id: String,
        val settings: ThirdPartyRoomSpaceSettingsEnable,
        val restrict: Set<RestrictType>?
)
