package com.jaltatia.spaces.ui

import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.isSafeForUi
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessagesResponse
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.getContentBodyTextAsHtml
import com.jaltatia.spaces.api.json.getContentDescriptionAsHtml
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooserListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(),
                           MessageListener, MessageModifiedListener, CorporatePoliciesProvider, ForegroundNotificationHandler, MemberChooserListener,
                           IAztecToolbarClickListener {

    private lateinit var titleRo: TextView
    private lateinit var descRo: TextView

    @VisibleForTesting
    internal lateinit var descRw: AztecText
    private lateinit var aztecDescription: Aztec

    private var assigneeMember: Member? = null

    private var completed: Boolean = false

    private var dueDate: LocalDate? = null

    internal lateinit var titleRw: EditText

    private var messages: MutableList<ChatMessageData>? = null
    private var attachmentsTmp: MutableList<Attachment>? = null

    private lateinit var post: NonMeetingMessageData

    private lateinit var attachmentsContainer: ViewGroup
    private lateinit var attachmentsList: EditableList

    internal fun fill() {
        // Every view update below is skipped when isSafeForUi rejects this activity.
        if (!isSafeForUi(this)) {
            return
        }
        
        // Only existing posts that are not tasks get the created date and assignee line here;
        // tasks set their assignee further down.
        if (post !is TaskMessageData && !isNew()) {
            setCreatedDate()
            updateTaskAssignee()
        }
        val title = getMessageForDisplay(post.getContentBodyTextAsHtml(), this)
        titleRo.text = title
        titleRw.setText(title)
        // Puts the cursor after the title text so editing continues at the end.
        titleRw.setSelection(titleRw.length())

        if (post is TaskMessageData) {
            val taskMessageData = post as TaskMessageData
            completed = taskMessageData.isCompleted
            setStatus()
            val postDueDate = taskMessageData.content.dueDate
            // A post without a due date leaves any due date already held in dueDate unchanged.
            if (postDueDate != null) {
                dueDate = postDueDate.asDueDateLocalDate
            }
            setDueDate()
            assigneeMember = getAssignee()
            setTaskAssignee()
        }

        // Trimming keeps surrounding whitespace of the description out of both the read-only and
        // the editable view.
        descRo.text = getMessageForDisplay(post.getContentDescriptionAsHtml().trim(), this)
        Linkify.addLinks(descRo, Linkify.ALL)

        aztecDescription.visualEditor.fromHtml(post.getContentDescriptionAsHtml().trim())
        descRw.setSelection(descRw.text.length)
        exitDescriptionSuggestionsMode()

        // existing attachments of the post, followed by the temporarily held ones
        var attachments: MutableList<Attachment>? = post.content.attachments?.toMutableList()
        // With no post attachments the held list itself is used; otherwise it is appended, e.g. 2
        // post attachments plus 1 held gives 3, post ones first.
        if (attachmentsTmp != null) {
            if (attachments == null) {
                attachments = attachmentsTmp
            } else {
                attachments.addAll(attachmentsTmp!!)
            }
        }
        // Cleared first so a repeated fill does not list the same attachments twice.
        attachmentsList.reset()
        // The section is hidden only when uploads are denied, nothing is attached and no post or
        // task is being edited.
        if ((isUploadAttachmentDenied()) && (attachments == null || attachments!!.isEmpty()) && !viewModel.isEditingPostOrTask) {
            attachmentsContainer.visibility = View.GONE
        } else {
            attachments?.map(::getFileView)?.forEach{ attachmentsList.addItem(it, "attachment") }
            attachmentsContainer.visibility = View.VISIBLE
        }

        // Messages are fetched once; later fills reuse the stored list.
        if (messages == null) {
            // A post with an empty identity has no messages to fetch.
            if (post.identity.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.Default) {
                    val session = getLoginSession()!!
                    var response: MessagesResponse?
                    if (post !is TaskMessageData) {
                        response = session.fetchIdeaMessages(post.topicId, post.identity)
                    } else {
                        response = session.fetchTaskMessages(post.topicId, post.identity)
                    }
                    @Suppress("UNCHECKED_CAST")
                    messages = (response?.messages ?: emptyList()).toMutableList() as MutableList<ChatMessageData>
                    // Views are updated on the main thread after the background fetch.
                    withContext(Dispatchers.Main) {
                        fillMessages()
                    }
                }
            }
        } else {
            fillMessages()
        }
    }

    private fun onNoRights() {
        // The toast waits until the activity is resumed.
        lifecycleScope.launchWhenResumed {
            val message = when {
                else -> R.string.cannot_open_entry
            }

            showToast(message, Toast.LENGTH_SHORT)
        }
    }
}
