package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * The spaces whose badge counts are asked for.
 */
@JsonClass(generateAdapter = true)
data class SpacesBadgeCountsRequest(
    val topicIds: List<String>
)
