/*
 * Chooses which tabs a group space shows and builds the fragment for each tab position.
 * updateForSpace turns a Space into two flags, and each private setter calls updateTabs only when
 * its flag really changes. updateTabs picks one of four tab lists from the flag pair and then
 * notifies the pager. If both flags change in one update, the list is rebuilt and notified twice.
 */
package com.jaltatia.spaces.ui.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.ui.AbstractSpaceTabPagerAdapter
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.allTabs
import com.jaltatia.spaces.ui.contentDeniedGuestTabs
import com.jaltatia.spaces.ui.contentDeniedTabs
import com.jaltatia.spaces.ui.guestTabs

internal class GroupTabPagerAdapter(fragmentActivity: FragmentActivity) : AbstractSpaceTabPagerAdapter(fragmentActivity) {

    private var isGuestRole = false
    private var isContentCreationDenied = false

    override var tabs: List<SpaceTabType> = allTabs

    private fun setGuestRole(isGuest: Boolean) {
        if (isGuestRole != isGuest) {
            isGuestRole = isGuest
            updateTabs()
        }
    }

    private fun setContentCreationDenied(isContentDenied: Boolean) {
        if (isContentCreationDenied != isContentDenied) {
            isContentCreationDenied = isContentDenied
            updateTabs()
        }
    }

    private fun updateTabs() {
        tabs = when {
            isGuestRole && isContentCreationDenied -> contentDeniedGuestTabs
            isGuestRole -> guestTabs
            !isGuestRole && isContentCreationDenied -> contentDeniedTabs
            else -> allTabs
        }

        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // Any tab type not matched here, chat included, falls through to the chat fragment.
        return when (indexToType(position)) {
            SpaceTabType.MEETINGS_TAB -> GroupMeetingsFragment()
            SpaceTabType.MEMBERS_TAB -> GroupMembersFragment()
            SpaceTabType.TASKS_TAB -> GroupTasksFragment()
            SpaceTabType.POSTS_TAB -> GroupPostsFragment()
            else -> GroupChatFragment()
        }
    }

    fun updateForSpace(space: Space) {
        // A guest who has extended guest access counts as a non-guest here, so only plain guests
        // get the reduced guest tab lists.
        setGuestRole(space.isGuest && !space.extendedGuestAccess)
        setContentCreationDenied(space.isCompanyPolicyContentCreationDeniedAll)
    }
}
