/*
 * Turns each chat or meeting message of a direct space into the list models that the chat tab
 * shows. It also reports API errors as events for the fragment to observe. A chat message can give
 * a text model followed by attachment models. A meeting message gives one model built with the
 * space's current conference. At-mentions are allowed only in group direct messages.
 */
package com.jaltatia.spaces.ui.direct

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.hasAttachments
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.AbstractChatTabViewModel
import com.jaltatia.spaces.ui.shouldShowTimeOnBottom
import com.jaltatia.spaces.ui.shouldShowUserpicAndUsername
import com.jaltatia.spaces.ui.asMessageMeetingModel
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.ui.space.model.asMessageChatModel
import io.zang.spaces.ui.space.model.MessageModel
import javax.inject.Inject

class DirectChatTabViewModel @Inject constructor(
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    val conferenceManager: ConferenceManager,
    api: LoganAPI
) : AbstractChatTabViewModel(networkStatusMonitor, currentUserManager, api) {

    /**
     * It starts at null, so observers see no event until the first error is posted.
     */
    private val _eventLiveData = MutableLiveData<DirectChatEvent?>(null)
    val eventLiveData: LiveData<DirectChatEvent?> = _eventLiveData

    override fun getMessageModelsForMessage(
        message: MessageData,
        messages: List<MessageData>,
        context: Context,
        space: Space,
        userIdentity: String,
        useLowParticipantLimit: Boolean
    ): List<MessageModel> {
        // A message that is neither chat nor meeting returns this list empty.
        val messageModels: MutableList<MessageModel> = mutableListOf()
        if (message is ChatMessageData) {
            // The time is never shown at the bottom of a message with attachments, because its
            // attachment models are added after the text model.
            val showTimeOnBottom = message.shouldShowTimeOnBottom(messages) &&
                !((message as NonMeetingMessageData).hasAttachments)
            val showUserpicAndUsername = message.shouldShowUserpicAndUsername(
                messages, currentUserManager.userIdentity!!
            )

            val isFromMe = message.isFromMe(currentUserManager.userIdentity!!)
            // The text model is dropped only when the message has attachments and empty body text.
            // For example, an attachment sent with no caption yields attachment models only.
            if (!(message as NonMeetingMessageData).hasAttachments || message.content.bodyText.isNotEmpty()) {
                val messageModel = message.asMessageChatModel(
                    context,
                    isFromMe,
                    message.isInEditMode(),
                    showTimeOnBottom,
                    showUserpicAndUsername
                )
                messageModels.add(messageModel)
            }

            messageModels.addAll(getAdditionalAttachmentViewModels(context, message, messages))
        } else if (message is MeetingMessageData) {
            // The conference is looked up again for each meeting message rather than cached.
            val conference = conferenceManager.queryConferenceForSpace(space)
            messageModels.add(
                message.meeting(space).asMessageMeetingModel(
                    space,
                    hasNetwork,
                    conference,
                    userIdentity,
                    useLowParticipantLimit,
                    context,
                )
            )
        }

        return messageModels
    }

    override val atMentionsAllowedInSpace: Boolean get() {
        // Mentions are off when the space is not loaded yet and when it is not a group DM.
        return spaceLiveData.value?.isGroupDM == true
    }

    override fun displayError(errorCode: SpacesApiErrorCode) {
        // postValue works from any thread, but several posts made before the main thread runs may
        // merge into only the last one.
        _eventLiveData.postValue(DisplayChatError(errorCode))
    }
}
