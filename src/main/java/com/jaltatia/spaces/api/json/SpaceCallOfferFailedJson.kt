/*
 * Moshi-read payload for a failed call offer: content and category are required, receivers
 * defaults to empty and error to null.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SpaceCallOfferFailedJson(
    val content : SpaceCallOfferFailedContent,
    val category: String,
    val receivers: List<UserInfo> = emptyList(),
    val error: SpaceCallOfferFailedError? = null
)
