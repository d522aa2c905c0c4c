/*
 * Dashboard read event whose missed-call flag is true only when the unread count exceeds zero.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardMarkReadEvent(val unreadMissedCallCount: Int = 0) {

  val hasUnreadMissedCalls: Boolean
    get() = unreadMissedCallCount > 0
}
