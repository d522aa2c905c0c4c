/*
 * Adapts the shared meeting tab to a Direct space: it supplies its view models, forwards
 * call-again requests only when online, and never reports edit mode.
 */
package com.jaltatia.spaces.ui.direct

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.ui.AbstractMeetingTabFragment
import com.jaltatia.spaces.ui.MeetingsViewModel

/**
 * Fragment for displaying meetings in a Direct space
 */
class DirectMeetingsFragment : AbstractMeetingTabFragment() {

    override val viewModel by viewModels<MeetingsViewModel>{ viewModelFactory }
    /**
     * Activity-scoped, so tabs in the same activity share this instance.
     */
    override val activityViewModel by activityViewModels<DirectSpaceViewModel>{ viewModelFactory }

    override fun onMeetingCallAgain(message: MeetingMessageData) {
        // When offline, the tap is ignored.
        if (networkAvailable) {
            meetingInteractionListener.onMeetingCallAgain(message.meeting(viewModel.space))
        }
    }

    override fun isInEditMode(message: NonMeetingMessageData): Boolean {
        return false
    }
}
