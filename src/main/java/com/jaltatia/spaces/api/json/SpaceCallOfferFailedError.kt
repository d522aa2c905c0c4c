/*
 * Error body of a failed call offer: an optional code and the receivers that failed, empty when
 * absent.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceCallOfferFailedError(
    val code: SpacesApiErrorCode? = null,
    val failedReceivers: List<FailedReceiver> = emptyList()
)
