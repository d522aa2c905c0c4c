package com.jaltatia.spaces.ui

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ProgressBar
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.google.android.material.button.MaterialButton
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.OutgoingAttachmentStatus
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.MemberChooserListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener,
        MessageModifiedListener, CorporatePoliciesProvider, ForegroundNotificationHandler, MemberChooserListener,
        IAztecToolbarClickListener {

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity())

    private var totalUploadAttachmentProgress = 0

    private lateinit var root: ViewGroup

    private lateinit var progressBar: ProgressBar
    internal lateinit var chatInput: ChatInput
    private lateinit var post: NonMeetingMessageData
    internal lateinit var titleRw: EditText
    internal lateinit var descRw: AztecText

    private lateinit var rteToolbarAztec: AztecToolbar
    private lateinit var visualEditor: SourceViewEditText
    private var aztecDescription: Aztec? = null

    private lateinit var assigneeView: View
    private lateinit var date: MaterialButton
    private lateinit var status: MaterialButton
    private var assigneeMember: Member? = null

    private fun configureRichTextToolbarForDescription() {
        val aztec = Aztec.with(descRw, visualEditor, rteToolbarAztec, this)

        aztec.sourceEditor?.setCalypsoMode(false)
        aztec.visualEditor.setCalypsoMode(false)

        val mentionSpanConfig = MentionSpanConfig.Builder()
                .setMentionTextColor(getColorCompat(R.color.chat_mention_foreground))
                .setMentionTextBackgroundColor(getColorCompat(R.color.chat_mention_background))
                .build()

        // The two plugins convert mentions between HTML and spans, one in each direction.
        aztec.addPlugin(MentionHtmlToSpanPlugin(mentionSpanConfig))
        aztec.addPlugin(MentionSpanToHtmlPlugin())
        aztecDescription = aztec
        // Returning false lets the touch continue to the view's normal handling after focus is
        // enabled.
        titleRw.setOnTouchListener { _, _ ->
            titleRw.isFocusableInTouchMode = true
            false
        }
        descRw.setOnTouchListener { _, _ ->
            descRw.isFocusableInTouchMode = true
            false
        }
        // The formatting toolbar is shown only while the description has focus.
        descRw.setOnFocusChangeListener { _, hasFocus ->
            rteToolbarAztec.setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
        }
    }

    internal fun handleSpaceUpdated(space: Space?) {
        log.debug("handlePostSpaceChanged: {}", space?.summary)
        if (space == null) return

        if (!space.isPublic && space.isGuest) {
            onNoRights()
            finish()
        }

        // A space update can arrive before the message has been loaded into post.
        if (::post.isInitialized) {
            when (post) {
                is TaskMessageData -> {
                    assigneeView.isEnabled = true
                    assigneeMember = getAssignee()
                    setTaskAssignee()
                }
            }
        }

        if (::post.isInitialized) applyPolicies()

        invalidateOptionsMenu()
        sendMarkAsReadForMessage(post)
        fillMessages()
    }

    internal fun onUnsentMessagesChanged(newMessages: List<SendMessageEntity>) {

        if (::post.isInitialized) {
            // A post counts as local only while a pending entity with the same message id still
            // exists, so the flag is cleared before the scan.
            post.isLocal = false
            if (newMessages.isNotEmpty()) {
                newMessages.forEach { msgEntity: SendMessageEntity ->
                    if (post.localId == msgEntity.messageContent.messageId) {
                        post.isLocal = true
                        // The animated setProgress overload needs API 24, so older devices fall
                        // back to an indeterminate bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.isIndeterminate = false
                            progressBar.setProgress(calculateSuccessAttachmentProgress(msgEntity), true)
                        } else {
                            progressBar.isIndeterminate = true
                        }
                        // The bar shows only for a local message with new attachments that is
                        // still sending or queued.
                        val isVisible = post.isLocal && msgEntity.newAttachments.isNotEmpty() && msgEntity.messageContent.outgoingStatus.isSendingOrQueued
                        progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
                    }
                }
            }

            fillMessages()
            applyMode()
        }
    }

    private fun calculateSuccessAttachmentProgress(msgEntity: SendMessageEntity): Int {
        var totalSuccessSize: Long = 0
        var resultAttachmentsSize: Long = 0
        msgEntity.newAttachments.forEach { attachmentEntity: SendMessageNewAttachmentEntity ->
            resultAttachmentsSize += attachmentEntity.fileSize
        }
        msgEntity.newAttachments.forEach { attachmentEntity: SendMessageNewAttachmentEntity ->
            if (attachmentEntity.outgoingStatus == OutgoingAttachmentStatus.SUCCESS) {
                totalSuccessSize += attachmentEntity.fileSize
            }
            if (attachmentEntity.outgoingStatus == OutgoingAttachmentStatus.SENDING) {
                totalSuccessSize += attachmentEntity.uploadSize
            }
        }
        // Progress is the share of total bytes done: SUCCESS counts the full fileSize and SENDING
        // counts uploadSize. With 100 and 300 bytes, the first SUCCESS and the second SENDING at
        // 100, (100 + 100) / 400 * 100 = 50. If the sizes total zero, the float division gives
        // NaN, which toInt turns into 0.
        val displaySuccessSize = totalSuccessSize.toFloat() / resultAttachmentsSize * 100
        val accurateDisplaySuccessSize = displaySuccessSize.toInt()
        // The reported progress never goes backwards
        if (totalUploadAttachmentProgress < accurateDisplaySuccessSize) totalUploadAttachmentProgress = accurateDisplaySuccessSize
        return totalUploadAttachmentProgress
    }

    private fun handlePostMessageRetrieved(message: NonMeetingMessageData) {
        this.post = message
        // The SPACE_ID extra wins over the post's own topic id.
        viewModel.updatePostSpace(intent.getStringExtra("SPACE_ID") ?: post.topicId)
        // Status, date and assignee respond to clicks only for tasks; for other posts the handlers
        // are cleared.
        if (post is TaskMessageData) {
            status.setOnClickListener { onStatusClick() }
            date.setOnClickListener { onDateClick() }
            assigneeView.setOnClickListener { onAssigneeClick() }
        } else {
            status.setOnClickListener(null)
            date.setOnClickListener(null)
            assigneeView.setOnClickListener(null)

        }
        applyPolicies()

        // Once editing is set, it stays set. Otherwise it is true only for a new item.
        if (!viewModel.isEditingPostOrTask) viewModel.isEditingPostOrTask = isNew()

        fill()

        applyMode()

        // Edit state is restored only after the first layout pass, and the listener removes itself
        // so this runs once.
        if (viewModel.isEditMode) root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                chatInput.initEditMode(viewModel.selectedMessage!!, withKeyboard = false, doUpdateHeader = true)
                chatInput.restoreAttachmentView(viewModel.newAttachments, viewModel.removedAttachments, activeCallMonitor.isActiveCall)
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun askForMentionsConfirmationIfNeeded(mentions: List<MessageMentionData>, isDescription: Boolean, isEdit: Boolean) {
        val mentionAll = mentions.find { it.type == "all_members" }
        // The id tells the dialog which pending send to resume. Description takes precedence over
        // edit, and edit over a plain message.
        val dialogId = if (isDescription) "postDescriptionMentionsConfirmationRequest" else if (isEdit) "mentionsEditConfirmationRequest" else "mentionsConfirmationRequest"

        if (mentionAll != null) {
            val space = viewModel.spaceLiveData.value
            if (space != null && mentionAll.id == space.identity) {
                // A space-wide mention asks for confirmation only above 6 members. The count shown
                // excludes one member.
                if (space.members.size > 6) {
                    showMentionsConfirmationDialog(space.members.size - 1, isSpaceMention = true, dialogId)
                } else {
                    when {
                        isDescription -> sendPendingPost(true)
                        isEdit -> sendPendingEditedMessage(true)
                        else -> sendPendingMessage(true)
                    }
                }
            }
        } else {
            // Fewer than 6 mentions can never produce more than 5 recipients, so the dedupe step
            // is skipped.
            if (mentions.size > 5) {
                // Counts distinct mentioned users other than the current user. Seven mentions of
                // three people therefore send without asking.
                val mentionedRecipientCount = mentions
                        .filter { it.type == "user" && it.id != currentUserManager.userIdentity }
                        .map { it.id }
                        .toSet()
                        .size


                if (mentionedRecipientCount > 5) {
                    showMentionsConfirmationDialog(mentionedRecipientCount, isSpaceMention = false, dialogId)
                } else {
                    when {
                        isDescription -> sendPendingPost(true)
                        isEdit -> sendPendingEditedMessage(true)
                        else -> sendPendingMessage(true)
                    }
                }
            } else {
                when {
                    isDescription -> sendPendingPost(true)
                    isEdit -> sendPendingEditedMessage(true)
                    else -> sendPendingMessage(true)
                }
            }
        }
    }

    private fun showMentionsConfirmationDialog(peopleToNotify: Int, isSpaceMention: Boolean, id: String) {
        SendMentionsDialogFragment.newInstance(peopleToNotify, isSpaceMention, id)
                .show(supportFragmentManager, "SendMentionsDialogFragment")
    }

    private fun sendPendingMessage(isConfirmed: Boolean) {
        if (isConfirmed) {
            viewModel.messageSendData.value?.let { handleSendWithAttachments(it.text, it.documentFiles, it.mentions) }
            chatInput.reset()
        }

        // Pending send data is cleared whether or not the send was confirmed.
        viewModel.messageSendData.value = null
    }

}
