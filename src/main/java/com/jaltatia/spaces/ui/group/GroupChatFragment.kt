/*
 * Shows a group space's chat tab, sending taps and edits on task and idea messages to the
 * post-or-task screen and leaving other messages to the base chat fragment. The tab's view model
 * belongs to this fragment, while the group space view model is shared with the activity. The
 * shared selected tab decides whether this tab counts as visible and may mark messages read. After
 * the base observers are registered, it also follows the shared navigation message and scrolls to
 * the message it names.
 */
package com.jaltatia.spaces.ui.group

import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.api.json.parentMessageCategoryCode
import com.jaltatia.spaces.ui.BaseChatFragment
import com.jaltatia.spaces.ui.startPostOrTaskActivity
import io.zang.spaces.api.CategoryCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupChatFragment : BaseChatFragment<GroupChatTabViewModel>() {

    override val viewModel: GroupChatTabViewModel by viewModels { viewModelFactory }
    override val activityViewModel: GroupSpaceViewModel by activityViewModels { viewModelFactory }
    override val isNotVisibleTab: Boolean  get() = activityViewModel.selectedTab != tabType

    @CallSuper
    override fun registerWithViewModels() {
        super.registerWithViewModels()
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::handleViewModelEvent)
        activityViewModel.navigationMessage.observe(viewLifecycleOwner, ::navigateToMessage)
    }

    fun navigateToMessage(messageId: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The position is the first item in the adapter's current list whose id matches.
            layoutManager.scrollToPosition(adapter.currentList.indexOfFirst { it.id == messageId })
        }
    }

    fun handleViewModelEvent(event: GroupChatEvent?) {
    }

    override fun onLeftSpace() {
        viewModel.clearSpace()
    }

    override fun onMessageSelected(messageId: String, view: View) {
        val space = viewModel.spaceLiveData.value ?: return
        val message = space.getMessageById(messageId) ?: return
        // Guests are restricted only when extended guest access is off, and restricted guests get
        // no action when they tap a task or an idea.
        val isGuest = space.isGuest && !space.extendedGuestAccess
        when (message.categoryCode) {
            CategoryCode.LM_CATEGORYCODE_TASK -> when {
                isGuest -> {}
                else -> startTaskOrPost(message, isEditingMessage = false)

            }
            CategoryCode.LM_CATEGORYCODE_IDEA -> when {
                isGuest -> {}
                else -> startTaskOrPost(message, isEditingMessage = false)
            }
            else -> super.onMessageSelected(messageId, view)
        }
    }

    override fun onMessageEdit(message: NonMeetingMessageData, position: Int) {
        // A reply is edited in the task or post screen when its parent is a task or idea, and any
        // other parent category throws an IllegalStateException through error.
        if (message is ChatMessageData && message.parentMsg != null) {
            when (message.parentMessageCategoryCode) {
                CategoryCode.LM_CATEGORYCODE_TASK,
                CategoryCode.LM_CATEGORYCODE_IDEA -> {
                    startTaskOrPost(message, isEditingMessage = true)
                }
                else -> error("Unexpected value: ${message.categoryCode}")
            }
        } else {
            val messageData = message as MessageData
            when (message.categoryCode) {
                CategoryCode.LM_CATEGORYCODE_TASK -> startTaskOrPost(messageData, isEditingMessage = true)
                CategoryCode.LM_CATEGORYCODE_IDEA -> startTaskOrPost(messageData, isEditingMessage = true)
                // Plain chat messages keep the base class's inline editing.
                CategoryCode.LM_CATEGORYCODE_CHAT -> super.onMessageEdit(message, position)
                else -> error("Unexpected value: ${messageData.categoryCode}")
            }
        }
    }

    private fun startTaskOrPost(task: MessageData, isEditingMessage: Boolean) {
        // The screen gets the current space's identity and the message's category and identity,
        // and the flag chooses editing over viewing.
        requireActivity().startPostOrTaskActivity(viewModel.space.identity, task.category, task.identity, isEditingMessage)
    }

    override fun canMarkAsRead() = activityViewModel.selectedTab == tabType

}
