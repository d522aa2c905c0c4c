/*
 * Declares callbacks for actions on a single member, which the implementer carries out.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.UserPhoneNumber

/**
 * Most calls take the Member, and remove, leave and the role changes also take the Space; email
 * and phone take only the address or number.
 */
interface SpaceMemberMenuListener {
    fun onMemberRemove(space:Space, member: Member)
    fun onMemberAllowMute(member: Member)
    fun onMemberLeave(space: Space, member: Member)
    fun onMemberChat(member: Member)
    fun onMemberSendEmail(emailAddress: String)
    fun onMemberPhoneCall(phoneNumber: UserPhoneNumber)
    fun onMemberRaiseHand(member: Member)
    fun onMemberLowerHand(member: Member)
    fun onMemberStopSharing(member: Member)
    fun onMemberMakeAdmin(space: Space, member: Member)
    fun onMemberMakeMember(space:Space, member: Member)

}
