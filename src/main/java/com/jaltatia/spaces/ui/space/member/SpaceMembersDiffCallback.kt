/*
 * Tells the ListAdapter's DiffUtil when two roster entries are the same item: two separators of
 * the same class always match, and members match by class and id. Content comparison is handed to
 * the model's own areContentsTheSame.
 */
package com.jaltatia.spaces.ui.space.member

import androidx.recyclerview.widget.DiffUtil

class SpaceMembersDiffCallback : DiffUtil.ItemCallback<MemberModel>() {
    /**
     * The expression when has no else, so every MemberModel subtype needs a branch here.
     */
    override fun areItemsTheSame(oldMember: MemberModel, newMember: MemberModel) = when (newMember) {
        is WaitingRoomSeparatorModel -> oldMember is WaitingRoomSeparatorModel
        is InMeetingSeparatorModel -> oldMember is InMeetingSeparatorModel
        is InSpaceSeparatorModel -> oldMember is InSpaceSeparatorModel
        is OfflineSeparatorModel -> oldMember is OfflineSeparatorModel
        is WaitingRoomMemberModel -> oldMember is WaitingRoomMemberModel && oldMember.id == newMember.id
        is SpaceMemberModel -> oldMember is SpaceMemberModel && oldMember.id == newMember.id
    }
    override fun areContentsTheSame(oldMember: MemberModel, newMember: MemberModel) =
            oldMember.areContentsTheSame(newMember)
}
