package com.jaltatia.spaces.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.util.playMessageNotificationSound
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooserListener
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener,
        MessageModifiedListener, CorporatePoliciesProvider, ForegroundNotificationHandler,
        MemberChooserListener, IAztecToolbarClickListener {

    private lateinit var scroll: NestedScrollView
    private lateinit var commentsSuggestionsNotAvailable: TextView
    private lateinit var descriptionSuggestionsNotAvailable: TextView
    private lateinit var commentsSuggestionsView: RecyclerView
    private lateinit var descriptionSuggestionsView: RecyclerView
    private lateinit var activityList: EditableList
    lateinit var descRw: AztecText
    lateinit var titleRw: EditText
    private var selectedAssigneeMember: Member? = null
    private lateinit var post: NonMeetingMessageData
    private var messages: List<ChatMessageData>? = null

    /**
     * Ignores a message whose identity is already listed, so one delivered twice is added only
     * once. The caller launches this only when messages is non-null.
     */
    private fun handleChildMessageAdded(msg: ChatMessageData) {
        if (messages!!.any { it.identity == msg.identity }) {
            return
        }

        // Local (not yet confirmed) messages are dropped before the new one is appended.
        val filtered = messages!!.filter { !it.isLocal }
        val new = filtered.toMutableList()
        new.add(msg)

        val view = getMessageView(msg)
        activityList.addItem(view, "comment")

        // Auto-scroll to the newest comment only when the post or task is not being edited, so the
        // view does not jump away from the form.
        if (!getViewModel().isEditingPostOrTask) {
            // Posted so the scroll runs after layout, when the child's height includes the new
            // item.
            scroll.post {
                scroll.smoothScrollTo(0, scroll.getChildAt(0).height)
            }
        }
        messages = new
        fillMessages()
    }

    override fun onMessage(message: MessageData) {
        if (message !is NonMeetingMessageData) {
            return
        }

        // Messages that arrive before the post is set up are ignored, which keeps the identity
        // checks below from throwing.
        if (!::post.isInitialized)
            return

        // An empty identity means the post has not been created yet, so the first matching post or
        // task message is taken as its result.
        if (post.identity.isEmpty() && isPostOrTask(message)) {
            onCreatePostResult(message)
            post.isLocal = false
        } else if (post.identity.isNotEmpty() && message is ChatMessageData) {
            if (post.identity == message.parentMsg?.identity) {
                if (messages != null) {
                    // Applied only while the activity is resumed, so views are not changed while
                    // it is in the background.
                    lifecycleScope.launchWhenResumed {
                        handleChildMessageAdded(message)
                    }
                }
            }
        }
    }

    private fun cancelEdit() {
        // finish() does not return early, so the reset below still runs.
        if (isNew()) {
            finish()
        }
        titleRw.error = null
        getViewModel().isEditingPostOrTask = false
        selectedAssigneeMember = null
        descRw.isFocusable = false
        titleRw.isFocusable = false
        fill()
        applyMode()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A dialog that handles the back press ends it here.
        if (!dismissAssigneeDialog()) {
            if (::post.isInitialized && getViewModel().isEditingPostOrTask) {
                cancelEdit()
            } else if (getViewModel().isEditMode) {
                clearEditComment()
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun shouldShowNotification(message: MessageData): Boolean {
        // Replies to the open post are shown in place, so they get only a sound, when the session
        // allows it, and no notification.
        return if (isChildMessage(message)) {
            val loginSession = getLoginSession()
            if (loginSession != null && loginSession.settingsCanSound) {
                playMessageNotificationSound(this)
            }
            false
        } else {
            true
        }
    }

    private fun isChildMessage(message: MessageData): Boolean {
        // A new task has no identity yet, so nothing counts as its child.
        if (!isNew() && message is ChatMessageData && ::post.isInitialized) {
            if (post.identity == message.parentMsg?.identity) {
                return true
            }
        }

        return false
    }

    fun onEvent(event: CreateTaskEvent?) {
        if (event != null && event is FinishCreateTask) {
            finish()
        }
    }

    private fun sendMarkAsReadForMessage(message: NonMeetingMessageData) {
        if (!isNew()) {
            getViewModel().sendMarkAsReadForMessage(message)
        }
    }

    private fun showDenyAttachmentsMessage() {
        showToast(R.string.company_policy_file_uploads_disabled, Toast.LENGTH_SHORT)
    }

    private fun getCanShowAddAttachmentButton(): Boolean {
        // Attachments go on the post only while editing, and on comments only while not editing.
        return getViewModel().isEditingPostOrTask && !isUploadAttachmentDenied()
    }

    private fun getCanAddAttachmentsToComments(): Boolean {
        return !getViewModel().isEditingPostOrTask && !isUploadAttachmentDenied()
    }

    private fun isUploadAttachmentDenied(): Boolean {
        // A single denying rule, from chat, company or space policy, blocks uploads.
        return  isSendChatDenied() || isCompanyPolicyAttachmentDenied() ||
                isSpaceCompanyPolicyAttachmentDenied() || isSpaceUploadAttachmentDenied()
    }

    override fun isCompanyPolicyAttachmentDenied(): Boolean {
        val loginSession = getLoginSession()
        // With no login session the upload is treated as denied.
        return if (loginSession != null && !loginSession.settingsIsAddAttachmentDenied) {
            false
        } else {
            true
        }
    }

    override fun isSpaceCompanyPolicyAttachmentDenied(): Boolean {
        return getViewModel().isSpaceCompanyPolicyAttachmentDenied
    }

    override fun isSpaceUploadAttachmentDenied(): Boolean {
        return getViewModel().isSpaceUploadAttachmentDenied
    }

    override fun isSendChatDenied(): Boolean {
        return getViewModel().isSendChatDenied
    }

    private fun exitCommentsSuggestionsMode() {
        commentsSuggestionsNotAvailable.visibility = View.GONE
        hideCommentsSuggestionsList()
    }

    private fun exitDescriptionSuggestionsMode() {
        descriptionSuggestionsNotAvailable.visibility = View.GONE
        hideDescriptionSuggestionsList()
    }

    private fun showCommentsSuggestionsList() {
        commentsSuggestionsView.visibility = View.VISIBLE
    }

    private fun hideCommentsSuggestionsList() {
        commentsSuggestionsView.visibility = View.GONE
    }

    private fun showDescriptionSuggestionsList() {
        descriptionSuggestionsView.visibility = View.VISIBLE
    }

    private fun hideDescriptionSuggestionsList() {
        descriptionSuggestionsView.visibility = View.GONE
    }

    private fun showCommentsSuggestionsNotAvailableMessage(message: String) {
        commentsSuggestionsNotAvailable.text = message
        commentsSuggestionsNotAvailable.visibility = View.VISIBLE
    }

    private fun showDescriptionSuggestionsNotAvailableMessage(message: String) {
        descriptionSuggestionsNotAvailable.text = message
        descriptionSuggestionsNotAvailable.visibility = View.VISIBLE
    }

    fun isInEditMode(message: NonMeetingMessageData): Boolean {
        // True when this message is the post being edited or the comment selected for editing.
        if (getViewModel().isEditingPostOrTask && post.identity == message.identity) {
            return true
        }
        if (getViewModel().isEditMode && getViewModel().getSelectedMessage()?.identity == message.identity) {
            return true
        }
        return false
    }

    private fun showToast(msgId: Int, length: Int) {
        Toast.makeText(this, getString(msgId), length).show()
    }

    fun handleNetworkConnection(isConnected: Boolean) {}

    override fun getSendChatDeniedMessage(): Int {
        return R.string.not_allowed_to_send_messages
    }

    /**
     * These are required by IAztecToolbarClickListener and add no handling here.
     */
    override fun onToolbarCollapseButtonClicked() {}

    override fun onToolbarExpandButtonClicked() {}

    override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {}

    override fun onToolbarHeadingButtonClicked() {}

    override fun onToolbarHtmlButtonClicked() {}

    override fun onToolbarListButtonClicked() {}

    override fun onToolbarMediaButtonClicked(): Boolean {
        return false
    }
}
