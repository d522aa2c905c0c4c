/*
 * Pairs two required flags, isPinned and notification, read and written through its adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpacePreferenceRequest(
    val isPinned: Boolean, val notification: Boolean
)
