package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * POJO class used to request regeneration of the 3rd party room access code.
 * */
@JsonClass(generateAdapter = true)
public data class SpaceSettingsThirdPartyRoomRegenerate(
        val regenAccessCode: Boolean
)
