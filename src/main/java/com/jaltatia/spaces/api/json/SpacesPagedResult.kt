/*
 * Holds one page of space results, its range and total, neighbouring page URLs and an unread
 * missed-call count.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.SkipBadItemsList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpacesPagedResult(
    @SkipBadItemsList
    @Json(name = "data")
    val spaces: List<SpaceData>?,
    val total: Int,
    val from: Int,
    val to: Int,
    val previousPageUrl: String? = "",
    val nextPageUrl: String? = "",
    val unreadMissedCallCount: Int = 0
) {
  /**
   * A null spaces list, or a null or empty nextPageUrl, means there is no further page.
   */
  val hasMoreResults: Boolean
      get() = spaces != null && !nextPageUrl.isNullOrEmpty()
}
