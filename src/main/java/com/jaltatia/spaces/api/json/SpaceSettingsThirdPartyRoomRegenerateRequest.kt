package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonClass

/**
 * POJO class used to request regeneration of a space's 3rd party room settings.
 * */
@JsonClass(generateAdapter = true)
public data class SpaceSettingsThirdPartyRoomRegenerateRequest(
        val id: String,
        val settings: ThirdPartyRoomSpaceSettingsRegenerate,
        val restrict: Set<RestrictType>?
)
