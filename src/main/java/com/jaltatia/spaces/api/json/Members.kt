/*
 * Maps MemberData onto the API Member model, nesting the user fields in LoganUserInfo.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Member

internal fun MemberData.asMember(): Member {
  val user = LoganUserInfo(
      identity = id,
      displayName = displayName,
      username = username,
      userType = memberType,
      _pictureUrl = pictureUrl,
      phoneNumbers = phoneNumbers ?: emptyList()
  )

  return Member(
      userInfo = user,
      role = role,
      joinTime = joinTime
  )
}
