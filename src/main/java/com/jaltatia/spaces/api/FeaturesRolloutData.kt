/*
 * Moshi model of the rollout data, with three nullable fields that default to null.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturesRolloutData(
    var mdProviders: List<String>? = null,
    var activityNotifications: List<Any>? = null,
    var features: Map<String, Boolean>? = null
)
