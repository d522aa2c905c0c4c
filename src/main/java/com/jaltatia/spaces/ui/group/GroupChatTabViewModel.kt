/*
 * Builds the list rows for a group space's chat tab, turning each message into one or more row
 * models. The row shape depends on the message type and, for chat replies, on the category of the
 * parent message. Replies to tasks or posts look up their parent in the login session. Plain chat
 * text may be dropped when the message has only attachments, and attachment rows always follow a
 * chat message's own row. Meeting rows also use the conference state queried for the space, and
 * displayError sends failures to the observing UI through eventLiveData.
 */
package com.jaltatia.spaces.ui.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.hasAttachments
import com.jaltatia.spaces.api.json.parentMessageCategoryCode
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.AbstractChatTabViewModel
import com.jaltatia.spaces.ui.asMessageMeetingModel
import com.jaltatia.spaces.ui.shouldShowTimeOnBottom
import com.jaltatia.spaces.ui.shouldShowUserpicAndUsername
import io.zang.spaces.api.CategoryCode
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.ui.space.model.asMessageChatModel
import io.zang.spaces.ui.space.model.MessageModel
import io.zang.spaces.ui.space.model.asMessagePostChatModel
import io.zang.spaces.ui.space.model.asMessagePostModel
import io.zang.spaces.ui.space.model.asMessageTaskChatModel
import io.zang.spaces.ui.space.model.asMessageTaskModel
import javax.inject.Inject

class GroupChatTabViewModel @Inject constructor(
        networkStatusMonitor: NetworkStatusMonitor,
        currentUserManager: CurrentUserManager,
        val conferenceManager: ConferenceManager,
        api: LoganAPI
) : AbstractChatTabViewModel(networkStatusMonitor, currentUserManager, api) {

    /**
     * Starts as null, so observers see no event until displayError posts one.
     */
    private val _eventLiveData = MutableLiveData<GroupChatEvent?>(null)
    val eventLiveData: LiveData<GroupChatEvent?> = _eventLiveData

    override val atMentionsAllowedInSpace = true

    /**
     * The when has no else branch, so a message of any other type yields an empty list. The
     * userIdentity parameter is used only for meeting rows; chat, post and task rows read
     * currentUserManager instead, and the !! throws if it has no identity.
     */
    override fun getMessageModelsForMessage(
            message: MessageData,
            messages: List<MessageData>,
            context: Context,
            space: Space,
            userIdentity: String,
            useLowParticipantLimit: Boolean
    ): List<MessageModel> = arrayListOf<MessageModel>().apply {
        when (message) {
            is ChatMessageData -> {
                val isFromMe = message.isFromMe(currentUserManager.userIdentity!!)
                val bindUserpicAndUsername = message.shouldShowUserpicAndUsername(messages, currentUserManager.userIdentity!!)
                val isInEditMode = message.isInEditMode()
                when (message.parentMessageCategoryCode) {
                    CategoryCode.LM_CATEGORYCODE_TASK -> {
                        // The parent is found by identity in the current login session. It stays
                        // null when the reply has no parent identity, there is no session, or the
                        // lookup finds nothing, and the model is then built without it.
                        val parentMessageData = message.parentMsg?.identity?.let { loginSession?.findMessageById(it) } as TaskMessageData?
                        add(message.asMessageTaskChatModel(context, isFromMe, isInEditMode, bindUserpicAndUsername, parentMessageData))
                    }
                    CategoryCode.LM_CATEGORYCODE_IDEA -> {
                        val parentMessageData = message.parentMsg?.identity?.let { loginSession?.findMessageById(it) } as PostMessageData?
                        add(message.asMessagePostChatModel(context, isFromMe, isInEditMode, bindUserpicAndUsername, parentMessageData))
                    }
                    else -> {
                        // Bottom time is shown only for text-only messages, because attachment
                        // rows are added after this row.
                        val showTimeOnBottom = message.shouldShowTimeOnBottom(messages) && !message.hasAttachments
                        // For example, a photo with an empty body adds no text row, only the
                        // attachment rows below. A photo with a caption adds a text row without
                        // the bottom time.
                        if (!message.hasAttachments || message.content.bodyText.isNotEmpty()) add(message.asMessageChatModel(context, isFromMe, isInEditMode, showTimeOnBottom, bindUserpicAndUsername))
                    }
                }
                // Runs for every chat message whatever its parent category, so attachment rows
                // come after the text or parent row.
                addAll(getAdditionalAttachmentViewModels(context, message, messages))
            }

            is PostMessageData -> add(message.asMessagePostModel(context, currentUserManager.userIdentity!!, message.shouldShowUserpicAndUsername(messages, currentUserManager.userIdentity!!)))
            is TaskMessageData -> add(message.asMessageTaskModel(context, currentUserManager.userIdentity!!, message.shouldShowUserpicAndUsername(messages, currentUserManager.userIdentity!!)))
            is MeetingMessageData -> {
                // Queried for each meeting message, so each row reflects the current conference
                // state.
                val rtcLogin = conferenceManager.queryConferenceForSpace(space)
                add(message.meeting(space).asMessageMeetingModel(space, hasNetwork, rtcLogin, userIdentity, useLowParticipantLimit, context))
            }
        }
    }

    override fun displayError(errorCode: SpacesApiErrorCode) {
        // postValue lets this be called off the main thread. Only the latest value reaches
        // observers if several are posted before it is delivered.
        _eventLiveData.postValue(DisplayError(errorCode))
    }
}
