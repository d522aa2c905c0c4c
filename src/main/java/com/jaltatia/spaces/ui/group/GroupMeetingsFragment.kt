/*
 * Shows the meetings tab of a group space, with the tab's state shared with the hosting activity's
 * GroupSpaceViewModel.
 */
package com.jaltatia.spaces.ui.group

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.ui.AbstractMeetingTabFragment
import com.jaltatia.spaces.ui.MeetingsViewModel

class GroupMeetingsFragment : AbstractMeetingTabFragment() {

    /**
     * Scoped to this fragment, while activityViewModel is shared with the activity; both are
     * created by viewModelFactory.
     */
    override val viewModel: MeetingsViewModel by viewModels { viewModelFactory }
    override val activityViewModel: GroupSpaceViewModel by activityViewModels { viewModelFactory }

    /**
     * Group meeting messages are never shown in edit mode.
     */
    override fun isInEditMode(message: NonMeetingMessageData): Boolean = false
}
