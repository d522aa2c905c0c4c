/*
 * Filter type matching members whose isMember flag is set.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

object ShowMemberFilter : RosterFilterType() {

    override fun matches(member: Member)= member.isMember

}
