/*
 * Moshi model for a response that carries a required deviceId string.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionChangeResponse(
        val deviceId: String
)
