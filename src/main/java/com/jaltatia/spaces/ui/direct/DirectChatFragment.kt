/*
 * Shows the chat tab of a direct space. It pairs a tab view model owned by this fragment with a
 * space view model shared across the activity. A meeting is only called again while the device is
 * online and a space is loaded. Messages can only be marked read while the chat tab is selected.
 */
package com.jaltatia.spaces.ui.direct

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.ui.BaseChatFragment
import com.jaltatia.spaces.ui.SpaceTabType

class DirectChatFragment : BaseChatFragment<DirectChatTabViewModel>() {

    override val viewModel: DirectChatTabViewModel by viewModels { viewModelFactory }
    override val activityViewModel: DirectSpaceViewModel by activityViewModels { viewModelFactory }

    override fun registerWithViewModels() {
        // The base registration runs first, and only then does this class subscribe to its own tab
        // events.
        super.registerWithViewModels()

        // The LiveData holds on to its last value, so an observer that subscribes again gets the
        // most recent event a second time.
        viewModel.eventLiveData.observe(this, { handleViewModelEvent(it) })
    }

    private fun handleViewModelEvent(event: DirectChatEvent?) {}

    override fun onMeetingCallAgain(message: MeetingMessageData) {
        // Both checks must pass before the meeting is built from viewModel.space and handed to the
        // listener.
        if (hasNetwork && viewModel.hasSpace()) {
            listener.onMeetingCallAgain(message.meeting(viewModel.space))
        }
    }

    companion object {
        const val TAG = "DirectChatFragment"

        /**
         * The space id travels in the fragment's arguments under the "SPACE_ID" key.
         */
        fun newInstance(spaceId: String) = DirectChatFragment().apply {
            arguments = bundleOf("SPACE_ID" to spaceId)
        }
    }

    override fun canMarkAsRead() = activityViewModel.selectedTab === SpaceTabType.CHAT_TAB
}
