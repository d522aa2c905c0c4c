/*
 * Pairs the isPinned and notification flags, both required when read through its adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpacePreferencesUpdatedContent(
    val isPinned: Boolean, val notification: Boolean
)
