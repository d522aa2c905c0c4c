/*
 * Filter type matching members whose isAdmin flag is set.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

object ShowAdminFilter : RosterFilterType() {

    override fun matches(member: Member) = member.isAdmin

}
