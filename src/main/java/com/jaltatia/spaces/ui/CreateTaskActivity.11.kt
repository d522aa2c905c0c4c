package com.jaltatia.spaces.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.mutableListOf
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageContent
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MESSAGE_COMPARATOR
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.ParentMessageStub
import com.jaltatia.spaces.api.json.Participant
import com.jaltatia.spaces.api.json.asParticipant
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.asAttachment
import com.jaltatia.spaces.db.space.asMessageMentionDataList
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.ui.attachment.FileInfo
import com.jaltatia.spaces.ui.attachment.FilePreviewFragment
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity
import com.jaltatia.spaces.ui.attachment.getVideoPlayerPlayList
import com.bumptech.glide.Glide
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.CategoryCode
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooserListener
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(),
    MessageListener,
    MessageModifiedListener,
    CorporatePoliciesProvider,
    ForegroundNotificationHandler,
    MemberChooserListener,
    IAztecToolbarClickListener {

    private lateinit var activityList: EditableList
    private lateinit var post: NonMeetingMessageData
    private var messages: List<ChatMessageData>? = null

    private lateinit var root: ViewGroup
    private lateinit var scroll: NestedScrollView

    private fun getFileView(attachment: Attachment): View =
        layoutInflater.inflate(R.layout.list_item_task_attachment, null)
            .apply { bindView(this, attachment) }

    private fun bindView(view: View, attachment: Attachment) {
        val previewImage: ImageView = view.findViewById(R.id.preview_image)
        (view.findViewById(R.id.filename) as TextView).text = attachment.name
        // The thumbnail is preferred over the preview. The file icon covers loading and failure.
        val imageUrl = attachment.thumbnailUrl ?: attachment.previewUrl
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.ic_outline_insert_drive_file_24)
            .error(R.drawable.ic_outline_insert_drive_file_24)
            .into(previewImage)
        view.setOnClickListener {
            hideKeyboard(root)
            // Un-uploaded files only show a toast, and clicks on a local post do nothing.
            if (!attachment.uploaded) {
                showToast(R.string.cannot_open_file, Toast.LENGTH_SHORT)
            } else if (!post.isLocal) {
                onAttachmentClicked(attachment, post.identity)
            }
        }
        view.tag = attachment
    }

    private val attachmentClickAction: (FileInfo) -> Unit = { handleAttachment(it) }

    internal fun handleAttachment(fileInfo: FileInfo) {
        val localPath = fileInfo.attachment.path
        // Audio or video with a local path opens the player. Everything else, including media
        // without a path, opens the preview.
        if (!localPath.isNullOrEmpty() && isAudioOrVideo(fileInfo)) {
            val playlist = getVideoPlayerPlayList(fileInfo, viewModel.space)
            // An empty playlist means the click does nothing.
            if (playlist.isNotEmpty()) {
                Intent(this, VideoPlayerActivity::class.java)
                    .putParcelableArrayListExtra("playlist", ArrayList(playlist))
                    .putExtra("startWith", localPath)
                    .putExtra("MESSAGE_ID", fileInfo.messageId)
                    .apply {
                        startActivity(this)
                    }
            }
        } else {
            FilePreviewFragment.newInstance(fileInfo.attachment, fileInfo.messageId)
                .show(supportFragmentManager, "FilePreviewFragment")
        }
    }

    private fun onAttachmentClicked(attachment: Attachment, messageId: String) {
        attachmentClickAction.invoke(FileInfo(attachment, messageId))
    }

    internal fun fillMessages() {
        // Nothing can be listed before the post is set, so an early call is a no-op and a later
        // call rebuilds the whole list.
        if (!::post.isInitialized) return
        if (messages == null) {
            messages = arrayListOf()
        }
        val mutableMessages = mutableListOf(messages!!)
        val listOfUnsentMessageOfThisTaskOrPost = getUnsentMessagesBelongingToThisPost()

        // update already added messages
        listOfUnsentMessageOfThisTaskOrPost
            .filterNot { it.messageContent.isNew }
            .forEach {
                // Already-sent entries are matched by server identity. An unsent edit with no
                // matching entry is dropped, not appended.
                val index = mutableMessages.indexOfFirst { message ->
                    message.identity == it.messageContent.messageId
                }
                if (index >= 0) {
                    mutableMessages[index] = it.asChatMessageData
                }
            }

        // Sorting comes before marking read, so the read mark goes to the newest message by
        // MESSAGE_COMPARATOR. New unsent messages are appended afterwards, so they stay at the end
        // unsorted and are never marked read.
        mutableMessages.sortWith(MESSAGE_COMPARATOR)

        // mark the last message as read
        mutableMessages.lastOrNull()?.run {
            // Every entry must be a NonMeetingMessageData, or this cast throws.
            sendMarkAsReadForMessage(this as NonMeetingMessageData)
        }

        // append new unsent messages that are not in the list yet
        listOfUnsentMessageOfThisTaskOrPost
            .filter {
                // New unsent messages are matched by local id, so repeated calls don't append the
                // same pending message twice.
                it.messageContent.isNew && mutableMessages.none { message ->
                    message.localId == it.messageContent.messageId
                }
            }
            .map { it.asChatMessageData }.run {
                mutableMessages.addAll(this)
            }

        // Clearing first keeps each rebuild from duplicating rows.
        activityList.reset()

        // The intro row is shown only for a stored, non-local post whose category is not OTHER.
        if (post.identity.isNotEmpty() &&
            post.categoryCode != CategoryCode.LM_CATEGORYCODE_OTHER &&
            !post.isLocal
        ) {
            val view = getMessageView(
                fakeIntroMessage(resources, post.categoryCode, post.sender as Participant)
            )
            // The intro row gets true, the same value given to messages the current user cannot
            // delete.
            activityList.addItem(view, true, "comment")
        }

        // add with action based on permission of current user
        mutableMessages.forEach {
            activityList.addItem(
                getMessageView(it),
                viewModel.canDeleteMessage(it as NonMeetingMessageData).not(),
                "comment"
            )
        }

        // Auto scroll to bottom in case of editing task
        if (viewModel.isEditMode()) {
            // Posting waits for the new rows to be laid out, so activityList.bottom includes them.
            scroll.post { scroll.smoothScrollTo(0, activityList.bottom) }
        }

        updateSendingStatus()
    }

    private fun getUnsentMessagesBelongingToThisPost(): List<SendMessageEntity> {
        return viewModel.unsentMessagesOfPostOrTask(post.identity)
    }

    /**
     * The message id fills both identity and local id, and the current user is the sender. This
     * getter throws if no user info is loaded.
     */
    private val SendMessageEntity.asChatMessageData: ChatMessageData
        get() = ChatMessageData(
            messageContent.messageId,
            messageContent.created.toInstant(),
            null,
            currentUserManager.userInfo!!.asParticipant,
            messageContent.topicId,
            ChatMessageContent(
                messageContent.bodyText,
                messageContent.description,
                this.mentions.asMessageMentionDataList(),
                newAttachments.map { it.asAttachment }.toMutableList()
            ),
            messageContent.parentMsg?.let { ParentMessageStub(it.parentMsgId, it.parentMsgCategory) },
            messageContent.messageId,
            true
        )
}
