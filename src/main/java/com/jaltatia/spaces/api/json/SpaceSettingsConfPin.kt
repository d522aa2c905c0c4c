package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * Space settings containing single conferencing secret
 *
 * @property confPin New conferencing PIN
 */
@JsonClass(generateAdapter = true)
data class SpaceSettingsConfPin (
    val confPin: String?,
)
