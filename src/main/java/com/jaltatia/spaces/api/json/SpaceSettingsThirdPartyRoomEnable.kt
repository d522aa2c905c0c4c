/*
 * Holds one required, non-null enable flag with no default value.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceSettingsThirdPartyRoomEnable(
        val enable: Boolean
)
