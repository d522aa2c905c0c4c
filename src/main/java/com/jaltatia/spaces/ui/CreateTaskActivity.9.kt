package com.jaltatia.spaces.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.getDocumentUris
import com.jaltatia.android.spaces.utilities.getFilePickerIntent
import com.jaltatia.android.spaces.utilities.getDocumentFile
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.asAttachment
import com.jaltatia.spaces.model.MentionItem
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.ui.attachment.PictureCapturer
import com.jaltatia.spaces.util.prepareForMentions
import com.linkedin.android.spyglass.mentions.MentionsEditable
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooser
import io.zang.spaces.widgets.MemberChooserListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener
import java.io.File

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener,
    MessageModifiedListener, CorporatePoliciesProvider, ForegroundNotificationHandler,
    MemberChooserListener, IAztecToolbarClickListener {

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    // views
    private lateinit var root: ViewGroup
    private lateinit var descRw: AztecText
    private lateinit var aztecDescription: Aztec
    private lateinit var attachmentsList: EditableList

    private var assigneeDialog: MemberChooser? = null
    private var camera: PictureCapturer? = null

    // data
    private var dueDate: LocalDate? = null
    private var completed: Boolean = false
    private var messages: MutableList<ChatMessageData>? = null
    private var attachmentsTmp: List<Attachment>? = null

    private lateinit var post: NonMeetingMessageData

    private var attachForComment = false
    private var assigneeMember: Member? = null
    private var selectedAssigneeMember: Member? = null

    lateinit var chatInput: ChatInput

    private val descriptionMentions: MutableList<MessageMentionData> = mutableListOf()

    /**
     * @return description HTML prepared for mentions
     */
    private fun parseMentions(): String {
        val mentionsAsText = descRw.mentionsText

        val mentionsEditable = getAsMentionsEditable(mentionsAsText)
        // Cleared on each parse so repeated calls do not accumulate duplicate mentions.
        descriptionMentions.clear()

        val mentions = mentionsEditable.mentionSpans
        mentions.forEach {
            // Every mention span is expected to carry a MentionItem. Any other mention type throws
            // ClassCastException here.
            val mention = it.mention as MentionItem

            descriptionMentions.add(
                    MessageMentionData(
                            mention.mentionableId,
                            mention.mentionTypeString,
                            it.displayString
                    )
            )
        }

        val htmlString = aztecDescription.visualEditor.toPlainHtml(mentionsEditable)
        return htmlString.prepareForMentions
    }

    private fun getAsMentionsEditable(text: CharSequence) =
            mentionsEditableFactory.newEditable(text) as MentionsEditable

    /**
     * @param message post creation result
     */
    private fun onCreatePostResult(message: NonMeetingMessageData?) {
        // Handling waits until the activity is resumed, so the toast or UI refresh never runs
        // while it is in the background. A result that arrives while paused is applied on return.
        lifecycleScope.launchWhenResumed {
            handleCreatePostResult(message)
        }
    }

    private fun handleCreatePostResult(message: NonMeetingMessageData?) {
        // A null result means creation failed. The current post and temporary attachments are left
        // untouched.
        if (message == null) {
            showToast(R.string.operation_failed, Toast.LENGTH_SHORT)
            return
        }

        // also remove tmp attachments
        attachmentsTmp = null

        // track post and mark it remote
        post = message
        // The message list is created on the first successful post and kept on later ones.
        if (messages == null) {
            messages = ArrayList()
        }
        post.setLocal(false)

        applyMode()
        fill()
    }

    private fun attachCommentFileTakePicture(photoNotVideo: Boolean) {
        camera = PictureCapturer().also {
            it.capture(this, photoNotVideo)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results return early and never reach super.
        if (resultCode != RESULT_OK) {
            return
        }
        // request code 0 is the file picker
        if (requestCode == 0) {
            if (data == null) {
                log.warn("Uri is null")
                showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
            } else {
                val uris = getDocumentUris(data)
                handleAttachments(uris)
            }
        } else {
            // Any request code other than 0 is offered to the pending camera capture. The capture
            // is cleared only when it consumed the result. Otherwise the result falls through to
            // super.
            if (camera?.onActivityResult(requestCode, resultCode) == true) {
                camera?.file?.let { file -> onAttachment(file) }
                camera = null
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun attachCommentFileFilesystem() {
        startActivityForResult(getFilePickerIntent(), 0)
    }

    private fun onAttachment(file: File?) {
        // A captured file is accepted only while attaching to a comment. With attachForComment
        // false it is rejected like an unreadable file.
        if (file == null || !file.canRead() || !attachForComment) {
            showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
            return
        }
        // files above 1 GiB are rejected
        if (file.length() > 1073741824L) {
            showToast(R.string.file_too_big, Toast.LENGTH_SHORT)
            return
        }
        // create documentFile
        val documentFile = DocumentFile.fromFile(file)
        chatInput.addNewAttachment(documentFile)
    }

    private fun handleAttachments(documentUris: List<Uri>) {
        val documentFiles = mutableListOf<DocumentFile>()

        // check & get files
        documentUris.forEach { uri ->
            val docFile = getDocumentFile(applicationContext, uri)
            // URIs that do not resolve to a DocumentFile are dropped without a message.
            docFile?.let { documentFiles.add(it) }
        }
        // One missing, empty or oversized file aborts the whole batch before anything is added.
        // Partially valid selections are never attached.
        documentFiles.forEach { file ->
            if (!file.isFile || file.length() == 0L) {
                log.warn("File is missing, empty, or not readable")
                showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
                return
            }
            // files above 1 GiB are rejected
            if (file.length() > 1073741824L) {
                showToast(R.string.file_too_big, Toast.LENGTH_SHORT)
                return
            }
        }

        // process chosen files
        if (attachForComment) {
            chatInput.addNewAttachments(documentFiles)
        } else {
            addToPostAttachments(documentFiles)
        }
    }

    private fun addToPostAttachments(documentFile: DocumentFile?) {
        val attachment = documentFile?.asAttachment(false)
        if (attachment == null) {
            log.error("Cannot process file")
            showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
            return
        }
        val view = getFileView(attachment)
        attachmentsList.addItem(view, "attachment")
    }

    private fun addToPostAttachments(documentFiles: List<DocumentFile>) {
        // Each file is added on its own. A file that cannot become an attachment shows a toast,
        // but the rest are still added.
        documentFiles.forEach(::addToPostAttachments)
    }

    private fun getParentSpace(): Space? {
        // post is lateinit, so it is read only after the guard. Without a post, or when the
        // session has no space for its topicId, the view model's space is used.
        if (this::post.isInitialized) {
            val space = loginSession?.spaceById(post.topicId)
            if (space != null) {
                return space
            }
        }
        val space = viewModel.spaceLiveData.value
        if (space == null) {
            log.error("parentSpace is null")
        }
        return space
    }

    private val assignee: Member?
        get() = getParentSpace()?.let { taskAssignee(it, post) }

    private fun onDateClick() {
        // Date picking is a no-op when read-only or when not editing.
        if (readOnly || !viewModel.isEditingPostOrTask) {
            return
        }
        hideKeyboard(root)

        val date = dueDate ?: getDefaultDueDate()
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            dueDate = LocalDate.of(year, month + 1, day)
            setDueDate()
        }
        DatePickerDialog(
                this, listener, date.year, date.monthValue - 1, date.dayOfMonth,
        ).show()
    }

    private fun onAssigneeClick() {
        if (readOnly || !viewModel.isEditingPostOrTask) {
            return
        }
        hideKeyboard(root)

        assigneeDialog = MemberChooser.createIn(root).also {
            // Requires a parent space. A null space throws here.
            it.setup(getParentSpace()!!.assignableMembers, this)
        }
    }

    private fun dismissAssigneeDialog(): Boolean {
        // Returns false when no chooser is showing, so callers can tell whether anything was
        // dismissed.
        val assigneeDialog = assigneeDialog ?: return false

        assigneeDialog.hideKeyboard()
        root.removeView(assigneeDialog)
        this.assigneeDialog = null
        return true
    }

    /**
     * A null member closes the chooser without changing the selection.
     */
    override fun onMemberSelected(member: Member?) {
        if (member != null) {
            selectedAssigneeMember = member
            setTaskAssignee()
        }
        dismissAssigneeDialog()
    }

    private fun onStatusClick() {
        if (readOnly || !viewModel.isEditingPostOrTask) {
            return
        }
        hideKeyboard(root)
        // Toggling status also refreshes the due date display.
        completed = !completed
        setStatus()
        setDueDate()
    }

    //region TaskUI

    private fun setTaskAssignee() {
        val label: String?
        val iconSrc: String?
        when {
            // A member picked in this screen takes precedence over assigneeMember. When neither is
            // set, the label is cleared with null values.
            selectedAssigneeMember != null -> {
                label = selectedAssigneeMember?.getUserInfo()?.displayName
                iconSrc = selectedAssigneeMember?.getUserInfo()?.pictureUrl
            }
            assigneeMember != null -> {
                label = assigneeMember?.getUserInfo()?.displayName
                iconSrc = assigneeMember?.getUserInfo()?.pictureUrl
            }
            else -> {
                label = null
                iconSrc = null
            }
        }
        setAssigneeLabel(label, iconSrc)
    }

    private fun updateTaskAssignee() {
        val label = post.sender.displayName
        val iconSrc = post.sender.pictureUrl
        setAssigneeLabel(label, iconSrc)
    }

}
