package com.jaltatia.spaces.ui

import android.widget.EditText
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.Participant
import com.jaltatia.spaces.api.json.PostMessageContent
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskAssignee
import com.jaltatia.spaces.api.json.TaskMessageContent
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.util.containsHtml
import com.jaltatia.spaces.util.textToHtmlWithoutPTags
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooserListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener, MessageModifiedListener,
        CorporatePoliciesProvider, ForegroundNotificationHandler, MemberChooserListener,
        IAztecToolbarClickListener {

    private lateinit var activityList: EditableList
    private var assigneeMember: Member? = null
    private lateinit var attachmentsList: EditableList
    private var attachmentsTmp: MutableList<Attachment>? = null
    private var completed = false
    private var dueDate: LocalDate? = null
    private var messages: MutableList<ChatMessageData>? = null
    private lateinit var post: NonMeetingMessageData
    private var selectedAssigneeMember: Member? = null
    lateinit var titleRw: EditText
    private var totalUploadAttachmentProgress: Int = 0
    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    val descriptionMentions = mutableListOf<MessageMentionData>()

    /**
     * Commits the list edits, drops deleted attachments and activity messages,
     * then updates the existing post/task or sends it as a new one.
     */
    suspend fun save() {
        // The list edits must be committed on the main thread before itemsDeleted() is read below.
        withContext(Dispatchers.Main) {
            activityList.commit()
            attachmentsList.commit()
        }

        // Only uploaded attachments are matched against post.content.attachments by fileId, so
        // removing an attachment that was never uploaded leaves the post's list unchanged.
        val attachmentViewsDeleted: List<Attachment> = attachmentsList.itemsDeleted()?.map { v -> v.tag as Attachment }?.filter { it.uploaded } ?: listOf()
        // Cleared right after reading so a later save does not delete the same items again.
        attachmentsList.resetDeleted()
        val attachmentsLeft = post.content.attachments?.filter { attachment ->
            val (id) = attachment
            !attachmentViewsDeleted.any { it.fileId == id }
        }

        val itemsDeleted: List<ChatMessageData> = activityList.itemsDeleted()?.mapNotNull { it.tag as ChatMessageData? } ?: listOf()
        activityList.resetDeleted()

        totalUploadAttachmentProgress = 0

        itemsDeleted.forEach {
            val (id) = it
            messages?.removeIfCompat { message -> message.identity == id }
            viewModel.deleteMessageById(id)
        }

        // Committed again only when messages were removed, so the list reflects the deletions.
        if (itemsDeleted.isNotEmpty()) withContext(Dispatchers.Main) {
            activityList.commit()
        }

        val attachmentsUpload = attachmentsList.items().mapNotNull { view ->
            val item = view.tag as Attachment
            if (!item.uploaded && item.documentFile != null) {
                // The list is created on the first attachment that still needs uploading.
                attachmentsTmp?.add(item) ?: run {
                    attachmentsTmp = mutableListOf()
                    attachmentsTmp?.add(item)
                }
                item.documentFile
            } else {
                null
            }
        }

        val textPlain = if(titleRw.text.toString().containsHtml()) titleRw.text.toString().textToHtmlWithoutPTags() else titleRw.text.toString()
        val description = parseMentions()

        // Rebuilds the post with the edited title, description, mentions and remaining
        // attachments, keeping its identity, timestamps, chat count and local state. Only
        // PostMessageData and TaskMessageData are accepted; any other type throws
        // IllegalArgumentException.
        post = when (post) {
            is PostMessageData -> {
                PostMessageData(post.identity, post.created, post.modified, post.sender as Participant, post.topicId,
                        PostMessageContent(textPlain, description, ArrayList(descriptionMentions), attachmentsLeft),
                        post.chatCount, post.localId, post.isLocal)
            }
            is TaskMessageData -> {
                // A newly chosen assignee takes precedence over the existing one. With neither,
                // the task has no assignees.
                val assignees = selectedAssigneeMember?.let { assignee -> listOf(TaskAssignee(assignee.identity)) } ?: assigneeMember?.let { assignee -> listOf(TaskAssignee(assignee.identity)) } ?: listOf()
                TaskMessageData(post.identity, post.created, post.modified, post.sender as Participant, post.topicId,
                        TaskMessageContent(textPlain, description, ArrayList(descriptionMentions), attachmentsLeft,
                                assignees, dueDate?.let { date -> getAsDueDateInstant(date) }, if(completed) "completed" else "pending"),
                        post.chatCount, post.localId, post.isLocal)
            }
            else -> throw IllegalArgumentException()
        }

        // A non-empty identity means the post already exists on the server and is updated; an
        // empty one means it is sent as a new post.
        if (post.identity.isNotEmpty()) {
            val space = parentSpace

            // Without a parent space, nothing is saved and localId keeps its previous value.
            if (space == null) {
                log.warn("Saving post/task without parent space")
            } else {
                post.localId = viewModel.updateMessage(space, post, attachmentsUpload, textPlain)
            }

        } else {
            viewModel.spaceLiveData.value?.let {
                // A task with no due date gets the default due date. Non-task posts pass null.
                post.localId = viewModel.sendMessage(it, post.content.bodyText, null, attachmentsUpload, post.content.mentions, null,
                        post.category, post.content.description,
                        if (post is TaskMessageData) contentDueDateToLocalDateTime((post as TaskMessageData).content.dueDate) ?: LocalDateTime.from(getDefaultDueDateInstant()) else null,
                        getAssigneeIds(post), getStatus(post))
            }

            // Set even when spaceLiveData holds no value and nothing was sent.
            post.isLocal = true
        }
    }

}
