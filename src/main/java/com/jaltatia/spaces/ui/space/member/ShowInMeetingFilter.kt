/*
 * Filter type matching members whose media session is currently connected.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

object ShowInMeetingFilter : RosterFilterType() {
    override fun matches(member:Member) = member.isMediaSessionConnected
}
