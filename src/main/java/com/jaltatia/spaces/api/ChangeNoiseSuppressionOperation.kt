/*
 * A Moshi-serializable payload that toggles noise reduction for one media session.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeNoiseSuppressionOperation(
    val isNoiseReductionEnabled: Boolean,
    val mediaSessionId: String
)
