package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonClass

/**
 * Space settings conferencing PIN update request body
 *
 * @property id Target Space id
 * @property settings Settings containing secret conferencing PIN
 * @property restrict Restrict types
 */
@JsonClass(generateAdapter = true)
internal data class SpaceSettingsConfPinRequest(
    val id: String,
    val settings: SpaceSettingsConfPin,
    val restrict: Set<RestrictType>?,
)
