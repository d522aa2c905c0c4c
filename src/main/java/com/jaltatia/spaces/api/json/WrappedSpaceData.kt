/*
 * Envelope whose JSON carries the space data under a data key that has no default and cannot be
 * null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WrappedSpaceData(
    val data: SpaceData,
)
