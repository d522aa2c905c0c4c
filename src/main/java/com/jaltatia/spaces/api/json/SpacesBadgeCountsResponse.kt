/*
 * Response wrapper whose JSON field data holds a list of SpacesBadgeCounts.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpacesBadgeCountsResponse(
    val data: List<SpacesBadgeCounts>
) {
}
