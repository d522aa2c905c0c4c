/*
 * Backs a screen for creating, viewing or editing a task or idea post in a space, together with
 * its comment thread. Whenever the space changes, a database flow collection is restarted so that
 * the space's unsent outgoing messages stay mirrored in LiveData. The post itself is exposed
 * through postMessageLiveData. It comes either from a blank draft (setNewMessage) or from loading
 * an existing message (getPostMessage), which prefers a locally queued copy over the server. The
 * UI sets two mention-suggestion lists, one for comments and one for the description, and both are
 * patched in place as members go online or offline. Requests to close the screen are emitted as a
 * FinishCreateTask event.
 */
package com.jaltatia.spaces.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MESSAGE_FLOWS_DEBOUNCE_TIME
import com.jaltatia.spaces.api.PartyOnlineListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageContent
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskAssignee
import com.jaltatia.spaces.api.json.TaskMessageContent
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.asParticipant
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.asAttachment
import com.jaltatia.spaces.db.space.asMessageMentionDataList
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.GetMessageSuccess
import com.jaltatia.spaces.model.MemberItem
import com.jaltatia.spaces.model.MentionItem
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible

import io.zang.spaces.api.LoganAPI

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

import org.threeten.bp.Instant

class CreateTaskViewModel @Inject constructor(networkStatusMonitor: NetworkStatusMonitor,
                                              currentUserManager: CurrentUserManager,
                                              api: LoganAPI) : AbstractChatViewModel(networkStatusMonitor, currentUserManager, api),
    PartyOnlineListener {
    /**
     * Handle to the coroutine that collects unsent messages for the current space. onSpaceChanged
     * cancels and replaces it, and onCleared cancels it, so at most one collection runs at a time.
     */
    private var unsentMessagesCollectionJob: Job? = null

    private val _commentsMentionSuggestionsLiveData = MutableNonNullLiveData<List<MentionItem>>(emptyList())
    val commentsMentionSuggestionsLiveData: NonNullLiveData<List<MentionItem>> = _commentsMentionSuggestionsLiveData

    private val _descriptionMentionSuggestionsLiveData = MutableNonNullLiveData<List<MentionItem>>(emptyList())
    val descriptionMentionSuggestionsLiveData: NonNullLiveData<List<MentionItem>> = _descriptionMentionSuggestionsLiveData

    private val _postMessageLiveData = MutableLiveData<NonMeetingMessageData?>()
    val postMessageLiveData: LiveData<NonMeetingMessageData?> = _postMessageLiveData

    /**
     * Holds null until finishActivity posts FinishCreateTask.
     */
    private val _eventLiveData = MutableLiveData<CreateTaskEvent?>(null)
    val eventLiveData: LiveData<CreateTaskEvent?> = _eventLiveData

    // Recently sent messages to the server that are not delivered yet.
    private val _unsentMessagesLiveData = MutableNonNullLiveData<List<SendMessageEntity>>(emptyList())
    val unsentMessagesLiveData: NonNullLiveData<List<SendMessageEntity>> = _unsentMessagesLiveData

    /**
     * Set to true only in getPostMessageInternal, when editing a message that is not a
     * ChatMessageData, meaning the post or task itself rather than a comment.
     */
    var isEditingPostOrTask = false

    /**
     * Reads the LiveData value directly, so it reflects the last list the collection delivered, or
     * an empty list before the first emission.
     */
    private val unsentMessages: List<SendMessageEntity> get() = unsentMessagesLiveData.value

    /**
     * Defaults to true while no space is loaded, so an unknown space is treated as read-only. The
     * three denial flags below default to false instead.
     */
    val isSpaceReadOnly: Boolean get() = spaceLiveData.value?.isReadyOnlyForUser() ?: true

    val isSpaceCompanyPolicyAttachmentDenied: Boolean get() = spaceLiveData.value?.isCompanyPolicyAttachmentDenied ?: false
    val isSpaceUploadAttachmentDenied: Boolean get() = spaceLiveData.value?.isAttachmentUploadPermissionDenied ?: false
    val isSendChatDenied: Boolean get() = spaceLiveData.value?.isSendChatDenied() ?: false


    /**
     * Delegates to api.spaceCanRemoveMessage through the private extension below, and returns
     * false while no space is loaded.
     */
    fun canDeleteMessage(message: NonMeetingMessageData): Boolean = spaceLiveData.value?.canDeleteMessage(message) ?: false

    private fun Space.canDeleteMessage(message: NonMeetingMessageData): Boolean = api.spaceCanRemoveMessage(this, message)

    /**
     * The old job is cancelled before a new one is launched, so a flow for the previous space
     * cannot overwrite the list after a switch. A null space leaves collection stopped, and the
     * last delivered list stays in place.
     */
    override fun onSpaceChanged(newSpace: Space?) {
        unsentMessagesCollectionJob?.cancel()
        unsentMessagesCollectionJob = null

        if (newSpace != null) {
            unsentMessagesCollectionJob = viewModelScope.launch {
                currentUserManager.spacesDatabase.getUnsentMessagesFlow(newSpace.identity)
                    .debounce(MESSAGE_FLOWS_DEBOUNCE_TIME)
                    .collectLatest {
                        // viewModelScope launches on the main dispatcher by default, so assigning
                        // value directly is allowed here. Debounce means a burst of database
                        // changes within MESSAGE_FLOWS_DEBOUNCE_TIME arrives as one update.
                        _unsentMessagesLiveData.value = it
                    }
            }
        }
    }

    override fun onCleared() {
        unsentMessagesCollectionJob?.cancel()
        unsentMessagesCollectionJob = null
        super.onCleared()
    }

    /**
     * Runs on IO and does nothing when not logged in. Joining the space is tried first. If that
     * does not return GetSpaceSuccess, it falls back to the session's lookup by id, and if that
     * also yields null the current space is left unchanged.
     */
    fun updatePostSpace(spaceId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val loginSession = this@CreateTaskViewModel.loginSession ?: return@launch
            val postSpaceResult = loginSession.joinSpace(spaceId)
            if (postSpaceResult is GetSpaceSuccess) {
                setSpace(postSpaceResult.space)
            } else {
                val space = loginSession.spaceById(spaceId)
                if (space != null) {
                    setSpace(space)
                }
            }
        }
    }

    /**
     * Builds an empty draft with an empty identity, the current time and the current user as
     * sender. "task" gets the default due date from getDefaultDueDateInstant, while "idea" has no
     * due date. Any other category, including null, throws IllegalArgumentException. The value is
     * set synchronously, so this must be called on the main thread, and userInfo!! throws if no
     * user is set.
     */
    fun setNewMessage(spaceId: String, category: String?) {
        val msg = when(category){
            "task" -> {
                    val created = Instant.now()
                    val sender = currentUserManager.userInfo!!.asParticipant
                    TaskMessageData(
                        identity = "",
                        created = created,
                        modified = null,
                        sender = sender,
                        topicId = spaceId,
                        content = TaskMessageContent(
                            bodyText = "",
                            dueDate = getDefaultDueDateInstant()
                        )
                    )
            }
            "idea" -> {
                    val created = Instant.now()
                    val sender = currentUserManager.userInfo!!.asParticipant
                    PostMessageData(
                        identity = "",
                        created = created,
                        modified = null,
                        sender = sender,
                        topicId = spaceId,
                        content = PostMessageContent(bodyText = "")
                    )
            }
            else ->  throw IllegalArgumentException()
        }
        _postMessageLiveData.value = msg
    }

    /**
     * messageId must be non-empty or require throws. The load runs on IO, so its result reaches
     * observers through postValue.
     */
    fun getPostMessage(messageId: String, isEdit: Boolean) {
        require(messageId.isNotEmpty())
        viewModelScope.launch(Dispatchers.IO) {
            getPostMessageInternal(messageId, isEdit)
        }
    }

    /**
     * Both a missing session and a failed server fetch end in finishActivity, so observers receive
     * FinishCreateTask instead of a message.
     */
    private suspend fun getPostMessageInternal(messageId: String, isEdit: Boolean) {
        val session = loginSession
        if (session == null) {
            log.warn("Aborting CreateTaskActivity because not logged in before fetching existing message from the server")
            finishActivity()
            return
        }

        // Use the locally stored outgoing message if there is one, otherwise retrieve the message from the server
        val message = currentUserManager.spacesDatabase.getOutgoingMessageEntity(messageId)?.getAsMessageData()
            ?: run {
                // run is inline, so the return below exits getPostMessageInternal itself and not
                // just the lambda.
                val result = session.getMessageById(messageId)
                if (result !is GetMessageSuccess) {
                    log.warn("Aborting CreateTaskActivity because failed to fetch existing message from the server")
                    finishActivity()
                    return
                }
                // A server result that is not a NonMeetingMessageData throws ClassCastException
                // here.
                result.message as NonMeetingMessageData
            }


        // There are three outcomes. When editing a comment (ChatMessageData), it becomes
        // selectedMessage and its parent post or task, found through session.findMessageById, is
        // posted. When editing anything else, isEditingPostOrTask is set and the message itself is
        // posted. When only viewing, the message is posted unchanged.
        if(isEdit) {
            if(message is ChatMessageData) {
                    selectedMessage = message
                    // parentMsg and its identity are force-unwrapped, so a comment with no parent
                    // throws NullPointerException.
                    message.parentMsg!!.run {
                        val parentMsg = session.findMessageById(identity!!) as NonMeetingMessageData
                        _postMessageLiveData.postValue(parentMsg)
                }
            }else {
                isEditingPostOrTask = true
                _postMessageLiveData.postValue(message)
            }
        }else {
            _postMessageLiveData.postValue(message)
        }
    }

    /**
     * Rebuilds a message from a queued outgoing entity. localId is set to the entity's own
     * messageId, and the sender is always the current user. Unknown categories throw.
     */
    private fun SendMessageEntity.getAsMessageData(): NonMeetingMessageData {
          return when (messageContent.category) {
              "task" ->
                  TaskMessageData(
                      identity = messageContent.messageId,
                      created = messageContent.created.toInstant(),
                      modified = null,
                      sender = currentUserManager.userInfo!!.asParticipant,
                      topicId = messageContent.topicId,
                      content = TaskMessageContent(
                          bodyText = messageContent.bodyText,
                          description = messageContent.description,
                          mentions = mentions.asMessageMentionDataList(),
                          attachments = newAttachments.map { it.asAttachment }.toMutableList(),
                          assignees = assignees.map { TaskAssignee(it.userId) },
                          dueDate = messageContent.dueDate?.toInstant(),
                          status = messageContent.status
                        ),
                      localId = messageContent.messageId,
                      isLocal = true
                  )
              "idea" ->
                  PostMessageData(
                      identity = messageContent.messageId,
                      created = messageContent.created.toInstant(),
                      modified = null,
                      sender = currentUserManager.userInfo!!.asParticipant,
                      topicId = messageContent.topicId,
                      content = PostMessageContent(
                          bodyText = messageContent.bodyText,
                          description = messageContent.description,
                          mentions = mentions.asMessageMentionDataList(),
                          attachments = newAttachments.map { it.asAttachment }.toMutableList()
                      ),
                      localId = messageContent.messageId,
                      isLocal = true
                  ) as NonMeetingMessageData
              else -> throw IllegalArgumentException()
          }
    }

    /**
     * Ignores events for any space other than the one shown. It switches to Main because both
     * updates below read and then assign LiveData values.
     */
    override fun onPartyOnlineForSpace(party: LoganUserInfo, online: Boolean, space: Space) {
        if (hasSpace() && spaceId == space.identity) {
            viewModelScope.launch(Dispatchers.Main) {
                updateCommentsMentionSuggestionsOnPartyOnline(party.identity, online)
                updateDescriptionMentionSuggestionsOnPartyOnline(party.identity, online)
            }
        }
    }

    /**
     * For example, if the comments list holds a MemberItem with memberId "u1" and isOnline=false
     * at index 2, and party "u1" comes online, a copy with isOnline=true replaces index 2 and the
     * new list is published. Only the first matching MemberItem changes. A party not in the list
     * causes no emission at all.
     */
    private fun updateCommentsMentionSuggestionsOnPartyOnline(partyUserId: String?, online: Boolean) {
        val replyItems = commentsMentionSuggestionsLiveData.value.toMutableList()

        val replyItemToUpdateIndex = replyItems.indexOfFirst { suggestion -> suggestion is MemberItem && suggestion.memberId == partyUserId }

        if (replyItemToUpdateIndex != -1) {
            val suggestionToUpdate = replyItems[replyItemToUpdateIndex] as MemberItem
            replyItems[replyItemToUpdateIndex] = suggestionToUpdate.copy(isOnline = online)

            // Runs on the main thread, where onPartyOnlineForSpace() dispatches it, so each update
            // sees the previous one.
            _commentsMentionSuggestionsLiveData.value = replyItems
        }
    }

    /**
     * Same steps as the comments version, applied to the description list. The two lists are
     * updated independently, so a member may appear in either or both.
     */
    private fun updateDescriptionMentionSuggestionsOnPartyOnline(partyUserId: String?, online: Boolean) {
        val replyItems = descriptionMentionSuggestionsLiveData.value.toMutableList()

        val replyItemToUpdateIndex = replyItems.indexOfFirst { suggestion -> suggestion is MemberItem && suggestion.memberId == partyUserId }

        if (replyItemToUpdateIndex != -1) {
            val suggestionToUpdate = replyItems[replyItemToUpdateIndex] as MemberItem
            replyItems[replyItemToUpdateIndex] = suggestionToUpdate.copy(isOnline = online)

            // Runs on the main thread, where onPartyOnlineForSpace() dispatches it, so each update
            // sees the previous one.
            _descriptionMentionSuggestionsLiveData.value = replyItems
        }
    }

    /**
     * Fire-and-forget on IO, and a no-op when not logged in.
     */
    fun markSpaceAsRead(spaceId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loginSession?.markSpaceAsRead(spaceId)
        }
    }

    /**
     * The cast is unchecked and the elements are not verified, so callers must pass only
     * MentionItem elements.
     */
    @Suppress("UNCHECKED_CAST")
    fun setCommentsMentionSuggestions(suggestions: List<Suggestible>) {
        _commentsMentionSuggestionsLiveData.value = suggestions as List<MentionItem>
    }

    @Suppress("UNCHECKED_CAST")
    fun setDescriptionMentionSuggestions(suggestions: List<Suggestible>) {
        _descriptionMentionSuggestionsLiveData.value = suggestions as List<MentionItem>
    }

    /**
     * Marks the space read only when all three hold: it has unread messages or mentions, this
     * message is newer than messagesLastReadTime, and exactly one unread message is counted. For
     * example, with unreadMessagesCount 2 nothing is sent.
     */
    fun sendMarkAsReadForMessage(message: NonMeetingMessageData){
        spaceLiveData.value?.run {
            if (hasUnreadMessagesOrMentions &&
                message.isNewerThan(messagesLastReadTime) &&
                unreadMessagesCount == 1) {
                markSpaceAsRead(identity)
            }
        }
    }

    /**
     * Matches on parentMsg.parentMsgId, so it returns the queued replies under the given post or
     * task and skips entities that have no parent. The result is empty before the first flow
     * emission or while no space is set.
     */
    fun unsentMessagesOfPostOrTask(parentMsgId: String): List<SendMessageEntity> {
        return unsentMessages.filter { it.messageContent.parentMsg?.parentMsgId == parentMsgId }
    }

    /**
     * Uses postValue so it can be called from the IO coroutine in getPostMessageInternal as well
     * as from the main thread.
     */
    override fun finishActivity() {
        _eventLiveData.postValue(FinishCreateTask)
    }

}
