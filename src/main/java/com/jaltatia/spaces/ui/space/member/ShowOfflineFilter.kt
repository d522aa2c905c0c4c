/*
 * Filter type matching members who are not online, the negation of isOnline.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

object ShowOfflineFilter : RosterFilterType() {

    override fun matches(member: Member) = !member.isOnline

}
