/*
 * Callbacks with one method for each per-member action, each given the affected Member: chat,
 * raising or lowering a hand, allowing mute, leaving, removal, and role changes.
 */
package io.zang.spaces.ui.space

import com.jaltatia.spaces.api.Member

interface TopicMemberMenuListener {
    fun onMemberChat(member: Member)
    fun onMemberRaiseHand(member: Member)
    fun onMemberLowerHand(member: Member)
    fun onMemberAllowMute(member: Member)
    fun onMemberLeave(member: Member)
    fun onMemberRemove(member: Member)
    fun onMemberMakeAdmin(member: Member)
    fun onMemberMakeMember(member: Member)
}
