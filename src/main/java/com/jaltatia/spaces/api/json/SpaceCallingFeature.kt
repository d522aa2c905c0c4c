/*
 * Moshi model of a calling feature: id, required name, optional status and parameters.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceCallingFeature(
    @Json(name = "_id") val id: String = "",
    val name: FeatureName,
    val status: FeatureStatus? = FeatureStatus.OFF,
    val parameters: FeatureParameters?,
)
