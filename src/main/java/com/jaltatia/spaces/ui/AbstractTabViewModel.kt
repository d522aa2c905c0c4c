/*
 * Base view model for tab screens that store outgoing posts, tasks and chats in the local spaces
 * database and hand their delivery to WorkManager. New messages, edits and retries follow the same
 * path: take a snapshot of the space's QUEUED and SENDING rows, write or update the outgoing row,
 * then enqueue a send request only if the snapshot was empty and no work is already scheduled for
 * that id. Unsent messages get a popup menu offering retry or discard, and a discard goes through
 * a confirmation dialog before the row is deleted and its tagged work cancelled. The current space
 * comes from SpaceViewModel through spaceId and spaceLiveData.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.isWorkScheduled
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.db.space.ParentMsg
import com.jaltatia.spaces.db.space.SendMessageAssigneeEntity
import com.jaltatia.spaces.db.space.SendMessageContentEntity
import com.jaltatia.spaces.db.space.SendMessageMentionEntity
import com.jaltatia.spaces.db.space.asNewAttachmentEntity
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.injection.ApplicationResources
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.worker.sendmessageworker.createSendMessageWorkRequest

import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.api.OutgoingMessageStatus.FAILED_TO_EDIT
import io.zang.spaces.api.OutgoingMessageStatus.QUEUED
import io.zang.spaces.api.OutgoingMessageStatus.SENDING

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/**
 * Takes the network monitor and API through its constructor, while resources, WorkManager, context
 * and preferences are field-injected lateinit values that must be set before any method that reads
 * them is called.
 */
abstract class AbstractTabViewModel constructor(
    protected val networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    api: LoganAPI
) : SpaceViewModel(currentUserManager, api) {

    @ApplicationResources
    @Inject
    protected lateinit var resources: Resources

    @Inject
    protected lateinit var workManager: WorkManager

    @ApplicationContext
    @Inject
    protected lateinit var applicationContext: Context

    @DefaultSharedPreferences
    @Inject
    protected lateinit var sharedPreferences: SharedPreferences

    /**
     * Reads the monitor on every access, so the value is never cached, and subclasses may override
     * it.
     */
    open val hasNetwork: Boolean
        get() = networkStatusMonitor.networkAvailable

    /**
     * A null topic clears the space, and a topic whose identity already matches keeps the current
     * space as it is instead of setting it again.
     */
    open fun onActivityTopicChanged(topic: Space?) {
        if (topic == null) {
            clearSpace()
        } else if (matchesSpaceId(topic.identity)) {
            // NOP
        } else {
            setSpace(topic)
        }
    }

    /**
     * Returns the local id at once, while all database and WorkManager work runs later in
     * viewModelScope. A non-null localMessageId marks a message that is already stored, so nothing
     * is inserted and the call can only enqueue work for it. The message row uses the view model's
     * spaceId, and the space argument supplies only the title and login type for the work request.
     */
    open fun sendMessage(space: Space,
                    text: String,
                    parentMessage: ParentMsg? = null,
                    attachments: List<DocumentFile>?,
                    mentions: List<MessageMentionData>?,
                    localMessageId: String? = null,
                    category: String,
                    description: String? = "",
                    dueDate: LocalDateTime? = null,
                    taskAssignees: List<String>? = null,
                    taskStatus: String? = "",
                    taskChatCount: Int = 0
    ): String = (localMessageId ?: UUID.randomUUID().toString())
        .also { localId ->
            viewModelScope.launch {
                // Each attachment, mention and assignee row carries localId so it is linked to the
                // content row inserted below.
                val newAttachments = attachments?.map { it.asNewAttachmentEntity(localId) } ?: emptyList()
                val mentionData = mentions?.map {
                    SendMessageMentionEntity(it.id, localId, it.type, it.title) } ?: emptyList()
                val taskAssign = taskAssignees?.map {
                    SendMessageAssigneeEntity(it, localId)
                } ?: emptyList()
                // Snapshot of the queued/sending messages, taken before this one is saved.
                val unsentMessages = currentUserManager.spacesDatabase
                        .getUnsentMessagesWithState(spaceId, arrayOf(QUEUED, SENDING))

                // The timestamp is taken when the coroutine runs, not when sendMessage is called.
                val offsetDateTime = OffsetDateTime.now()
                // The due date keeps its wall-clock value with a UTC offset: a due date of 09:00
                // becomes 09:00+00:00 and is not converted from the device's zone.
                val dueDateUTC = dueDate?.let {
                    OffsetDateTime.of(dueDate, ZoneOffset.UTC)
                }

                // The status starts as QUEUED, and the isNew flag is true only when the caller
                // passed no localMessageId.
                val contentEntity = SendMessageContentEntity(
                        localId, spaceId, category, offsetDateTime, text, parentMessage, description, dueDateUTC,
                        taskStatus, QUEUED, localMessageId == null, taskChatCount)

                // Only a freshly generated id gets a new row, so passing an existing id never
                // creates a duplicate.
                if (localMessageId == null) {
                    currentUserManager.spacesDatabase.insertOutgoingMessageEntity(contentEntity, newAttachments, mentionData, taskAssign)
                }

                // Enqueue a worker for this message only if there are no unsent messages
                // and the work isn't scheduled yet.
                if (unsentMessages.isEmpty() && !workManager.isWorkScheduled(localId)) {
                    // The request carries the message id, the space id, the space title resolved
                    // for the current user, and the space's login type.
                    workManager.enqueue(
                            createSendMessageWorkRequest(
                                    localId,
                                    spaceId,
                                    space.getTitleString(resources, currentUserManager.userIdentity),
                                    space.loginType))
                }

            }
        }


    /**
     * Returns message.identity at once. Inside apply the identity is the receiver, and the
     * database work runs on the IO dispatcher, using the passed space's identity rather than
     * spaceId.
     */
    fun updateMessage(space: Space, message: NonMeetingMessageData, attachments: List<DocumentFile>, newBody: String)
            = message.identity
        .apply {
            viewModelScope.launch(Dispatchers.IO) {
                // Attachments for which asAttachmentToUpload returns null are dropped without
                // notice.
                val newAttachments = attachments.mapNotNull { it.asAttachmentToUpload(applicationContext) }
                // Snapshot of the queued/sending messages, taken before the edit is saved.
                val unsentMessages = currentUserManager.spacesDatabase
                        .getUnsentMessagesWithState(space.identity, arrayOf(QUEUED, SENDING))
                // The edit is written after the snapshot, so the edit's own row never stops its
                // worker from being enqueued.
                currentUserManager.spacesDatabase.insertOutgoingMessageEntityForEdit(message, newAttachments, newBody)
                // Enqueue a worker for this message only if there are no unsent messages
                // and the work isn't scheduled yet.
                if (unsentMessages.isEmpty() && !workManager.isWorkScheduled(message.identity)) {
                    workManager.enqueue(
                            createSendMessageWorkRequest(
                                    message.identity,
                                    space.identity,
                                    space.getTitleString(resources, currentUserManager.userIdentity),
                                    space.loginType))
                }

            }
        }


    /**
     * A missing row makes the safe call yield null, which is not SENDING, so the delete and cancel
     * still run. Work is cancelled by tag, so every request tagged with the message id is
     * affected.
     */
    private fun discardMessage(messageId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            with(currentUserManager.spacesDatabase.getOutgoingMessageEntity(messageId)) {
                // a message that is currently being sent is left alone
                if (this?.messageContent?.outgoingStatus != SENDING) {
                    currentUserManager.spacesDatabase.deleteOutgoingMessage(messageId)
                    workManager.cancelAllWorkByTag(messageId)
                }
            }
        }
    }

    /**
     * Checks the schedule here and again inside the coroutine. If no space is loaded, nothing
     * happens.
     */
    fun retryMessage(messageId: String) {
        // Only retry if no attempt to send this message is already scheduled.
        if (!workManager.isWorkScheduled(messageId)) {
            spaceLiveData.value?.let { space ->
                viewModelScope.launch {
                    // Snapshot of the queued/sending messages, taken before this one is re-queued.
                    val unsentMessages = currentUserManager.spacesDatabase
                            .getUnsentMessagesWithState(spaceId, arrayOf(QUEUED, SENDING))

                    // The status write runs in its own IO coroutine and is not awaited, so the
                    // enqueue below does not wait for it.
                    updateOutgoingMessageStatus(messageId, QUEUED)

                    if (unsentMessages.isEmpty() && !workManager.isWorkScheduled(messageId)) {
                        workManager.enqueue(
                                createSendMessageWorkRequest(
                                        messageId,
                                        space.identity,
                                        space.getTitleString(resources, currentUserManager.userIdentity),
                                        space.loginType))
                    }
                }
            }
        }
    }

    /**
     * With no login session the call does nothing.
     */
    fun deleteMessageById(messageId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loginSession?.deleteMessageById(spaceId, messageId)
        }
    }

    /**
     * Fire-and-forget: callers get no signal when the write finishes.
     */
    private fun updateOutgoingMessageStatus(messageId: String, messageStatus: OutgoingMessageStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            currentUserManager.spacesDatabase.updateOutgoingMessageStatus(messageId, messageStatus)
        }
    }

    /**
     * Loads the row on the IO dispatcher and then builds the menu back in the view model's scope,
     * where the popup is shown.
     */
    fun onUnsentMessageContextMenu(messageId: String, view: View) {
        viewModelScope.launch {

            val outgoingMessageEntity = withContext(Dispatchers.IO) {
                currentUserManager.spacesDatabase.getOutgoingMessageEntity(messageId)
            }

            // If the message is already gone, no menu is shown.
            if (outgoingMessageEntity == null) {
                return@launch
            }

            if (outgoingMessageEntity.messageContent.outgoingStatus == SENDING) {
                // can't delete a message while its sending, so just return
                return@launch
            }
            val contextView = PopupMenu(ContextThemeWrapper(view.context, R.style.AppTheme), view)
            // The retry item is added only for failed statuses.
            if (outgoingMessageEntity.messageContent.outgoingStatus.isFailed) {
                contextView.menu.add(Menu.NONE, 0, Menu.NONE, R.string.retry_sending)
                        .setOnMenuItemClickListener {
                            retryMessage(messageId)
                            true
                        }
            }
            // A queued new message gets "cancel sending", a queued edit gets "cancel editing", and
            // any other status that reached this point gets "discard failed".
            val discardMessageLabelId = when {
                // Selected message is in sending/queued state -> cancel sending message
                outgoingMessageEntity.messageContent.outgoingStatus.isSendingOrQueued -> {
                    when {
                        outgoingMessageEntity.messageContent.isNew ->
                            R.string.cancel_sending_message
                        else ->
                            R.string.cancel_editing_message

                    }
                }
                // Any other state (failed) -> discard message
                else -> R.string.discard_failed_message
            }
            // Both items use id 0, so each is told apart only by its own click listener.
            contextView.menu.add(Menu.NONE, 0, Menu.NONE, discardMessageLabelId)
                    .setOnMenuItemClickListener {
                        showUnsentMessageDeleteConfirmationDialog(
                                messageId,
                                view.context,
                                outgoingMessageEntity.messageContent.outgoingStatus,
                                outgoingMessageEntity.messageContent.category,
                                outgoingMessageEntity.messageContent.isNew
                        )
                        true
                    }
            contextView.show()
        }
    }

    /**
     * The dialog text depends on the category. For example, "chat" with isNew false, or with
     * FAILED_TO_EDIT, shows the edit-discard text, and an unknown category falls back to the chat
     * text. On accept, the callback runs right after discardMessage is launched, before its status
     * check has finished.
     */
    fun showUnsentMessageDeleteConfirmationDialog(messageId: String, context: Context, status: OutgoingMessageStatus, category: String, isNew: Boolean = true, deleteActionCallback: ((messageId: String) -> Unit)? = null) {
        val messageStringId = when(category) {
            "idea" -> R.string.discard_single_post_confirmation
            "task" -> R.string.discard_single_task_confirmation
            "chat" -> {
                when(status == FAILED_TO_EDIT || !isNew) {
                    // Selected outgoing message is not a new message, instead it represents
                    // unsent edit changes => discard changes
                    true -> R.string.discard_single_edit_confirmation
                    false -> R.string.discard_single_chat_confirmation
                }
            }
            else -> R.string.discard_single_chat_confirmation
        }

        val message: String = resources.getString(messageStringId)

        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.accept) { _, _ ->
                    discardMessage(messageId)
                    deleteActionCallback?.invoke(messageId)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    val canSharePostsTasks: Boolean get() {
        // If the preference has never been written, the value is false.
        return sharedPreferences.getBoolean("posts_tasks_deep_links_sharing", false)
    }
}
