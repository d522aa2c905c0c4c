package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

/**
 * A [JsonClass] class used internally to parse raw JSON data to [FeaturesRollout] object.
 */
@JsonClass(generateAdapter = true)
data class FeaturesRolloutJson(val data: FeaturesRolloutData? = null)
