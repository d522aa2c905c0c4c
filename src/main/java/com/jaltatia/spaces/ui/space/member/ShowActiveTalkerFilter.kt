/*
 * Filter type matching members whose isTalking() call returns true.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

object ShowActiveTalkerFilter : RosterFilterType() {

    override fun matches(member: Member) = member.isTalking()

}
