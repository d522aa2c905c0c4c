/*
 * Holds one group of calls in the call history, with defaults for the optional text fields and
 * direction; isGroupDM classifies the group from its topic type and member count.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Grouping of calls in the call history
 *
 */
@JsonClass(generateAdapter = true)
data class Grouping(
    val callType: CallHistoryCallType,
    val calls: List<Call>,
    val direction: CallDirection = CallDirection.NONE,
    val members: List<CallHistoryMember>,
    val phoneNumber: String = "",
    val phoneType: String = "",
    @Json(name = "profile_url") val profileUrl: String = "",
    val title: String = "",
    val topicId: String,
    val topicType: CallHistorySpaceType
) {
  /**
   * For example, a DIRECT topic with 3 members is a group DM and one with 2 is not; any other
   * topic type never is.
   */
  fun isGroupDM(): Boolean {
    return topicType === CallHistorySpaceType.DIRECT && members.size > 2
  }
}
