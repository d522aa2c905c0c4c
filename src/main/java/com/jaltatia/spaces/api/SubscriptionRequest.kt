/*
 * Subscription request body for Moshi JSON: subscriptionType, deviceType and dataOnly take their
 * defaults when the JSON omits them.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionRequest(
    val deviceId: String,
    val subscriptionId: String,
    val scope: List<String>,
    val subscriptionType: String = "firebase",
    val deviceType: String = "mobile",
    val dataOnly: Boolean = true
)
