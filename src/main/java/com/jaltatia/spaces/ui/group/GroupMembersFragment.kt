/*
 * Binds the members tab to the group space view model shared by the hosting activity.
 */
package com.jaltatia.spaces.ui.group

import androidx.fragment.app.activityViewModels

import com.jaltatia.spaces.ui.space.member.AbstractMembersFragment

class GroupMembersFragment : AbstractMembersFragment() {
    override val activityViewModel: GroupSpaceViewModel by activityViewModels()
}
