/*
 * Holds the optional error reason of a failed space call offer, which defaults to null.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.ResponseError
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceCallOfferFailedContent(
    val reason: ResponseError? = null
)
