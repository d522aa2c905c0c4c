/*
 * Turns a space's chat messages and the locally stored unsent messages into one ordered list of
 * display models, which the UI collects from a shared flow that replays the latest list. When the
 * space changes, the previous collection job is cancelled. A new job then combines the space's
 * message flow with the database flow of unsent messages, debounces them and rebuilds the whole
 * list on each change. Pending edits take the place of the message they edit, and new unsent
 * messages are appended after all sent ones. Attendee and online-status listeners are registered
 * in init and removed in onCleared, and the online events keep the @mention suggestions' online
 * flags current.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MESSAGE_FLOWS_DEBOUNCE_TIME
import com.jaltatia.spaces.api.MeetingAttendeeListener
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.PartyOnlineListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MESSAGE_COMPARATOR
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.ParsedLink
import com.jaltatia.spaces.api.json.getWithoutLinks
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.MemberItem
import com.jaltatia.spaces.model.MentionItem
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.ui.space.model.MessageModel
import io.zang.spaces.ui.space.model.asMessageAttachmentModel
import io.zang.spaces.ui.space.model.asMessageExistingAttachmentModel
import io.zang.spaces.ui.space.model.asMessageNewAttachmentModel
import io.zang.spaces.ui.space.model.asMessageSeparatorModel
import io.zang.spaces.ui.space.model.asOutgoingMessageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import java.util.concurrent.ConcurrentHashMap

abstract class AbstractChatTabViewModel(
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    api: LoganAPI
) : AbstractChatViewModel(networkStatusMonitor, currentUserManager,api), PartyOnlineListener {
    
    /**
     * With replay and buffer of one and DROP_OLDEST, emit never suspends, and a list not yet read
     * is replaced by the newer one.
     */
    private val _chatMessageModels =
        MutableSharedFlow<List<MessageModel>>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val chatMessageModels: SharedFlow<List<MessageModel>> = _chatMessageModels

    val hasScrolled: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)

    private val _atMentionsSupported: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    val atMentionsSupported: NonNullLiveData<Boolean> = _atMentionsSupported

    private val _mentionSuggestionsLiveData: MutableNonNullLiveData<List<MentionItem>> = MutableNonNullLiveData(emptyList())
    val mentionSuggestionsLiveData: NonNullLiveData<List<MentionItem>> = _mentionSuggestionsLiveData

    // Parsed links, keyed by their URI
    internal val parsedLinksCache: MutableMap<Uri, ParsedLink> = ConcurrentHashMap()

    // need to save instance, because of that same instance was used for adding and removing
    private val meetingAttendeeListener = object : MeetingAttendeeListener {
        override fun onMeetingAttendeeLeft(member: Member) {
            forceRefreshIfRequired()
        }

        override fun onMeetingAttendeeUpdate(member: Member) {
            forceRefreshIfRequired()
        }

        override fun onMeetingAttendeeAdded(member: Member) {
            forceRefreshIfRequired()
        }

        // Refreshes only when a space is set and it has a meeting; hasSpace is checked before
        // space is read.
        private fun forceRefreshIfRequired() {
            if (hasSpace() && space.hasMeeting) {
                space.forceMeetingMessagesRefresh()
            }
        }
    }

    /**
     * Holds the collector started by onSpaceChanged so it can be cancelled when the space changes
     * or the view model is cleared.
     */
    private var chatMessagesCollectionJob: Job? = null

    /**
     * Decides both whether atMentionsSupported becomes true for a non-null space and whether
     * updateMentionSuggestions accepts results.
     */
    protected abstract val atMentionsAllowedInSpace: Boolean

    /**
     * Both listeners are removed in onCleared using these same instances.
     */
    init {
        api.addMeetingAttendeeListener(meetingAttendeeListener)
        api.addPartyOnlineListener(this)
    }

    override fun onCleared() {
        api.removeMeetingAttendeeListener(meetingAttendeeListener)
        chatMessagesCollectionJob?.cancel()
        chatMessagesCollectionJob = null
        api.removePartyOnlineListener(this)
        super.onCleared()
    }

    override fun onSpaceChanged(newSpace: Space?) {
        super.onSpaceChanged(newSpace)
        // A null space always disables mentions; otherwise the subclass rule decides.
        _atMentionsSupported.postValue(if (newSpace == null) false else atMentionsAllowedInSpace)
        // Cancelling before launching keeps an old space's flows from emitting into this space's
        // list.
        chatMessagesCollectionJob?.cancel()
        chatMessagesCollectionJob = null
        newSpace?.let {
            chatMessagesCollectionJob = viewModelScope.launch(Dispatchers.Default) {
                val unsentMessagesFlow = currentUserManager.spacesDatabase.getUnsentMessagesFlow(it.identity)

                // An emission from either flow pairs the latest values of both. Debounce lets only
                // the last pair of a burst within MESSAGE_FLOWS_DEBOUNCE_TIME through, so the list
                // is rebuilt once per burst.
                combine(it.chatMessages, unsentMessagesFlow) { chatMessages, unsentMessages -> chatMessages to unsentMessages }
                    .debounce(MESSAGE_FLOWS_DEBOUNCE_TIME)
                    .collect { (chatMessages, unsentMessages) ->
                        buildMessageList(
                            messages = chatMessages.sortedWith(MESSAGE_COMPARATOR),
                            unsentMessages = unsentMessages
                        )
                    }
            }
        }
    }

    /**
     * Pages more chat-realm messages for the current space on the IO dispatcher; returns null when
     * no space or no login session is set.
     */
    suspend fun pageSpaceMessages() = withContext(Dispatchers.IO) {
        spaceLiveData.value?.let {
            loginSession?.pageSpaceMessages(it, LoganAPIRealm.CHAT)
        }
    }

    /**
     * Rebuilds the full list from scratch, with no diffing against the previous one. Each sorted
     * message may get a date separator, followed by either its pending-edit models or the
     * subclass's models. Returns without emitting when there is no user identity or space, so
     * collectors keep the previous list.
     */
    private suspend fun buildMessageList(
        messages: List<MessageData>,
        unsentMessages: List<SendMessageEntity>
    ) {
        val userIdentity = currentUserManager.userIdentity ?: return
        val space = (spaceLiveData.value ?: return)
        val chatMessageModels = mutableListOf<MessageModel>()

        val useLowParticipantLimit = sharedPreferences.getBoolean("low_max_participant_limit", false)
        messages.forEach { message ->
            if (message.shouldShowDateTitle(messages)) {
                chatMessageModels.add(message.created!!.asMessageSeparatorModel(applicationContext))
            }
            // A non-new unsent entity whose messageId equals this message's identity is a pending
            // edit. Example: sent A and B with an unsent edit of B yields A's models, then the
            // edit's models where B would be.
            val editingMessages = unsentMessages.filter { !it.messageContent.isNew && it.messageContent.messageId == message.identity }
            chatMessageModels.addAll(
                if (editingMessages.isNotEmpty()) getUnsentMessageModels(applicationContext, editingMessages)
                else getMessageModelsForMessage(message, messages, applicationContext, space, userIdentity, useLowParticipantLimit)
            )
        }
        // New unsent messages have no sent counterpart, so they go after every sent message in
        // their stored order.
        chatMessageModels.addAll(getUnsentMessageModels(applicationContext, unsentMessages.filter { it.messageContent.isNew }))
        log.debug("buildMessageList: {} in {}", chatMessageModels.size, space)
        _chatMessageModels.emit(chatMessageModels)
    }

    abstract fun getMessageModelsForMessage(
        message: MessageData,
        messages: List<MessageData>,
        context: Context,
        space: Space,
        userIdentity: String,
        useLowParticipantLimit: Boolean,
    ): List<MessageModel>

    /**
     * Maps the message's non-link attachments to models; the time is shown at most on the last
     * file, and only if the message should show time at its bottom. Returns an empty list when
     * attachments is null.
     */
    fun getAdditionalAttachmentViewModels(
        context: Context,
        message: NonMeetingMessageData,
        messages: List<MessageData>,
    ): List<MessageModel> {
        return message.content.attachments?.getWithoutLinks()?.let { files ->
            files.map {
                val isLastFile = files.last() == it
                val shouldShowTime = message.shouldShowTimeOnBottom(messages) && isLastFile
                val userIdentity = currentUserManager.userIdentity!!
                it.asMessageAttachmentModel(context, userIdentity, message, shouldShowTime)
            }
        } ?: emptyList()
    }

    /**
     * Expands each unsent entity into one or more models, then flattens them in input order.
     */
    private fun getUnsentMessageModels(
        context: Context,
        unsentMessages: List<SendMessageEntity>
    ) = unsentMessages.map {
        mutableListOf<MessageModel>().apply {
            // A parentless chat or updated-message entity is split into an optional text model
            // plus attachment models; any other entity becomes a single outgoing model with its
            // status shown.
            if ((it.messageContent.category == "chat" || it.messageContent.category == "app.event.message.updated") && it.messageContent.parentMsg == null) {
                // create message if it has no attachments or if it's text is not empty(even if it has attachments)
                val createDummyMessage = (it.existingAttachments.isEmpty() && it.newAttachments.isEmpty()) || it.messageContent.bodyText.isNotEmpty()
                if (createDummyMessage) {
                    // Example: text with two existing attachments and no new ones gives the text
                    // model with status, then two existing-attachment models where only the second
                    // is passed true. Adding one new attachment removes the text's status, and
                    // only that new attachment is passed true.
                    add(it.asOutgoingMessageModel(showStatus = it.newAttachments.isEmpty()))
                }
                val lastExistingAttachment = it.existingAttachments.lastOrNull()
                val lastNewAttachment = it.newAttachments.lastOrNull()
                it.existingAttachments.forEach { attachment ->
                    add(attachment.asMessageExistingAttachmentModel(context, it, lastNewAttachment == null && lastExistingAttachment == attachment))
                }
                it.newAttachments.forEach { attachment ->
                    add(attachment.asMessageNewAttachmentModel(context, it, lastNewAttachment == attachment))
                }
            } else {
                add(it.asOutgoingMessageModel(showStatus = true))
            }
        }
    }.flatten()

    /**
     * Runs on Main because it reads and sets LiveData. Only the matching suggestion is replaced,
     * with a copy holding the new online flag. isMemberWithId has already confirmed it is a
     * MemberItem, and a party not among the suggestions changes nothing.
     */
    override fun onPartyOnlineForSpace(party: LoganUserInfo, online: Boolean, space: Space) {
        if (matchesSpaceId(space.identity)) viewModelScope.launch(Dispatchers.Main) {
            val currentSuggestions = _mentionSuggestionsLiveData.value.toMutableList()
            val memberIndex = currentSuggestions.indexOfFirst { it.isMemberWithId(party.identity) }
            if (memberIndex != -1) {
                currentSuggestions[memberIndex] = (currentSuggestions[memberIndex] as MemberItem).copy(isOnline = online)
                _mentionSuggestionsLiveData.value = currentSuggestions
            }
        }
    }

    fun clearMentionSuggestions() {
        _mentionSuggestionsLiveData.value = emptyList()
    }

    /**
     * Ignored when the space disallows mentions, so the old list stays; the suggestions are cast
     * to MentionItem without a check.
     */
    fun updateMentionSuggestions(result: SuggestionsResult) {
        if (atMentionsAllowedInSpace) {
            @Suppress("UNCHECKED_CAST")
            _mentionSuggestionsLiveData.value = result.suggestions as List<MentionItem>
        }
    }

    /**
     * Compares identities, not instances, so a reloaded copy of the selected message still counts
     * as being edited.
     */
    fun MessageData.isInEditMode() = selectedMessage?.identity == identity
}
