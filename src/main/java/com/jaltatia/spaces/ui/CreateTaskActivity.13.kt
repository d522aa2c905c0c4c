package com.jaltatia.spaces.ui

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.dismissDialogFragmentByTag
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MESSAGE_COMPARATOR
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.conference.model.ActiveCallMonitorListener
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.linkedin.android.spyglass.ui.MentionsEditText
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.MemberChooserListener
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener, MessageModifiedListener,
    MemberChooserListener, IAztecToolbarClickListener, CorporatePoliciesProvider,
    ForegroundNotificationHandler {
    private var messages: MutableList<ChatMessageData>? = null
    private var attachmentsTmp: List<Attachment>? = null
    private lateinit var post: NonMeetingMessageData
    lateinit var chatInput: ChatInput
    lateinit var descRw: AztecText
    val descriptionMentions = mutableListOf<MessageMentionData>()
    private lateinit var commentsMentionsEditText: AztecText

    private val messageListener =
        object : MessageFragmentListener {
            override fun onEditMessage(message: MessageData) {
                if (message is NonMeetingMessageData) {
                    editComment(message)
                }
            }

            override fun onDeleteMessage(message: MessageData) {
            }

            override fun onRetryMessage(message: MessageData) {
            }

            override fun amILastAccessedPerson(person: IPerson): Boolean {
                return getApi().amILastAccessedPerson(person)
            }

            override fun showMembers(spaceId: String?, type: String?) {
            }

            override fun isUserInTeam(userId: String): Boolean {
                return getViewModel().isUserInTeam(userId)
            }
        }

    private val commentsMentionWatcher = object : MentionsEditText.MentionWatcher {
        override fun onMentionSelected(isMember: Boolean, token: String) {
            if (!isMember) {
                SendMentionsDialogFragment.showPartyConfirmationDialog(
                    this@CreateTaskActivity,
                    Consumer {
                        // After the dialog closes, the chat input's send-mentions checkbox follows
                        // the "don't show again" choice.
                        chatInput.setCheckedSendMentions(SendMentionsDialogFragment.shouldNotBeShownAgain())
                    }
                )
            }
        }
    }

    private val descriptionMentionWatcher = object : MentionsEditText.MentionWatcher {
        override fun onMentionSelected(isMember: Boolean, token: String) {
            if (!isMember) {
                SendMentionsDialogFragment.showPartyConfirmationDialog(
                    this@CreateTaskActivity,
                    Consumer {
                    }
                )
            }
        }
    }

    private val activeCallMonitorListener = object : ActiveCallMonitorListener {
        // Policies are re-evaluated whenever the set of active calls changes.
        override fun onCallsChanged(allActiveCalls: List<ActiveCall>) {
            applyPolicies()
        }
    }

    override fun onDestroy() {
        // chatInput is lateinit and may never have been set if the activity closed early.
        if (this::chatInput.isInitialized) {
            chatInput.listener = null
            if (chatInput.isEditMode) {
                // Unsaved attachment changes from a comment edit are kept on the view model
                // instead of being lost with the view.
                getViewModel().newAttachments = chatInput.newAttachments
                getViewModel().removedAttachments = chatInput.removedAttachments
            }
        }
        // Tokenizers, watchers and listeners are detached so the views, the API and the call
        // monitor keep no reference to the destroyed activity.
        commentsMentionsEditText.setTokenizer(null)
        commentsMentionsEditText.setQueryTokenReceiver(null)
        commentsMentionsEditText.setSuggestionsVisibilityManager(null)
        commentsMentionsEditText.removeMentionWatcher(commentsMentionWatcher)
        descRw.setTokenizer(null)
        descRw.setQueryTokenReceiver(null)
        descRw.setSuggestionsVisibilityManager(null)
        descRw.removeMentionWatcher(descriptionMentionWatcher)
        getApi().removeMessageListener(this)
        getApi().removeMessageModifiedListener(this)
        getActiveCallMonitor().removeActiveCallListener(activeCallMonitorListener)

        super.onDestroy()
    }

    private fun onTapEdit() {
        // Editing is refused while the post or task is already being edited, or while the post is
        // still local.
        if (getViewModel().isEditingPostOrTask || post.isLocal) {
            return
        }
        // A comment edit is ended first, so only one edit is active at a time.
        if (getViewModel().isEditMode) {
            clearEditComment()
        }
        getViewModel().isEditingPostOrTask = true
        fillMessages()
        applyMode()
    }

    private fun editComment(message: NonMeetingMessageData) {
        // Any previous edit state is cleared before the new message is selected.
        getViewModel().clearEditMode()
        getViewModel().selectedMessage = message
        chatInput.reset()
        chatInput.initEditMode(message, false, true)
        fillMessages()
    }

    private fun clearEditComment() {
        chatInput.reset()
        getViewModel().clearEditMode()
        fillMessages()
    }

    private fun applyPolicies() {
        // When sending is denied, pending send and edit data, collected mentions, the mention
        // dialog and any edit mode are all dropped.
        if (isSendChatDenied()) {
            getViewModel().messageSendData.value = null
            getViewModel().messageEditData.value = null
            descriptionMentions.clear()
            dismissDialogFragmentByTag(supportFragmentManager, "SendMentionsDialogFragment")
            if (getViewModel().isEditMode) {
                clearEditComment()
            }
            if (getViewModel().isEditingPostOrTask) {
                cancelEdit()
            }
        }
        // These refreshes run whether or not sending is denied.
        chatInput.update()
        invalidateOptionsMenu()
        updateAddAttachmentButtonVisibility()
    }

    private fun onDelete() {
        messageListener.onDeleteMessage(post)
    }

    override fun onMessageUpdated(message: MessageData) {
        if (message !is NonMeetingMessageData) return
        // The UI work is deferred until the activity is resumed.
        lifecycleScope.launchWhenResumed {
            handleMessageUpdated(message)
        }
    }

    private fun handleMessageUpdated(msg: NonMeetingMessageData) {
        // Updates can arrive before the post is loaded; they are dropped because fill() will later
        // show the current state anyway.
        if (!this::post.isInitialized) { // not displayed yet, exiting
            return
        }
        if (post.identity == msg.identity) { // Post is updated
            // An edit in progress is cancelled rather than merged, and the user is told the item
            // changed under them.
            if (getViewModel().isEditingPostOrTask) { // We are editing the post/task
                cancelEdit()
                showToast(R.string.entity_has_been_updated, Toast.LENGTH_LONG)
            }
            post = msg
            // Cached attachments belong to the old version of the post, so they are cleared before
            // refilling.
            attachmentsTmp = null
            fill()
        } else { // comment is updated
            // Only comments whose parent is this post are applied; updates to other messages are
            // ignored.
            if (msg is ChatMessageData && post.identity == msg.parentMsg?.identity) {
                lifecycleScope.launchWhenResumed {
                    handleChildMessageUpdated(msg)
                }
            }
        }
    }

    private fun handleChildMessageUpdated(msg: ChatMessageData) {
        // Removing by identity before adding keeps exactly one copy of each comment, and sorting
        // restores comparator order. If messages is still null nothing is stored, but the list is
        // still redrawn.
        messages?.apply {
            removeIfCompat { it.identity == msg.identity }
            add(msg)
            sortWith(MESSAGE_COMPARATOR)
        }
        fillMessages()
    }

    override fun onMessagesDeleted(spaceId: String, messageIds: List<String>) {
        // Deletions in other spaces are ignored.
        getParentSpace()?.apply {
            if (isEqualToId(spaceId)) {
                lifecycleScope.launchWhenResumed {
                    handleMessagesDeleted(messageIds)
                }
            }
        }
    }

    private fun handleMessagesDeleted(messageIds: List<String>) {
        if (getViewModel().isEditMode) {
            if (messageIds.contains(getViewModel().selectedMessage!!.identity)) {
                chatInput.reset()
                getViewModel().clearEditMode()
                showToast(R.string.notify_editing_item_removed, Toast.LENGTH_LONG)
            }
        }
        // Deleting the post itself closes the screen, so the comment list is not filtered.
        if (messageIds.contains(post.identity)) {
            showToast(if (getViewModel().isEditingPostOrTask) {
                R.string.notify_editing_item_removed
            } else {
                R.string.notify_viewing_item_removed
            }, Toast.LENGTH_LONG)
            finish()
            return
        }
        // Remove messages to be deleted from UI
        messages?.apply {
            // The first part holds the deleted comments; the list is replaced and redrawn only
            // when at least one id matched.
            val filterResult = partition { messageIds.contains(it.identity) }
            filterResult.first.takeIf { it.isNotEmpty() }?.apply {
                messages = filterResult.second.toMutableList()
                fillMessages()
            }
        }
    }

}
