package com.jaltatia.spaces.ui

import android.view.DragEvent.ACTION_DRAG_ENDED
import android.view.DragEvent.ACTION_DRAG_ENTERED
import android.view.DragEvent.ACTION_DRAG_EXITED
import android.view.DragEvent.ACTION_DROP
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.outgoingStatus
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.google.android.material.button.MaterialButton
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooserListener
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(),
    MessageListener, MessageModifiedListener, CorporatePoliciesProvider,
    ForegroundNotificationHandler,
    MemberChooserListener,
    IAztecToolbarClickListener {
    private lateinit var alphaView: View
    private lateinit var activityContainer: ViewGroup

    private lateinit var root: ViewGroup
    private lateinit var commentsOverlay: ViewGroup
    private lateinit var attachmentsContainer: ViewGroup

    internal lateinit var chatInput: ChatInput
    private lateinit var descRo: TextView
    internal lateinit var descRw: AztecText
    private lateinit var date: MaterialButton
    private lateinit var assigneeView: View
    private lateinit var status: MaterialButton
    private lateinit var activityList: EditableList
    private lateinit var attachmentsList: EditableList
    private lateinit var activityHeader: View
    private lateinit var rteToolbarAztec: AztecToolbar
    private lateinit var attachmentsOverlay: ViewGroup
    private lateinit var attachmentsButton: ImageView

    private lateinit var post: NonMeetingMessageData
    // marked as uploaded again when editing mode is left
    private var attachmentsTmp: List<Attachment>? = null

    internal lateinit var titleRw: EditText
    private lateinit var titleRo: TextView

    private lateinit var outgoingStatusTextView: TextView

    private fun updateSendingStatus() {
        val status = post.outgoingStatus(spacesDatabase)
        alphaView.isVisible = post.isLocal
        // FAILED_TO_EDIT gets the edit-failure text. Any other status, null included, gets the
        // send-failure text, which stays hidden unless the status is failed.
        outgoingStatusTextView.text =
            if (status == OutgoingMessageStatus.FAILED_TO_EDIT) {
                getString(R.string.failed_to_edit_message)
            } else {
                getString(R.string.failed_to_send_message)
            }
        // The status may be null, and `== true` treats null as not failed. The failure text only
        // shows for a post that is still local.
        outgoingStatusTextView.isVisible = post.isLocal && status?.isFailed == true
    }
    private fun updateAddAttachmentButtonVisibility() {
        attachmentsButton.isVisible = canShowAddAttachmentButton
        // Only one drop target is active at a time. The add-attachment case takes precedence, and
        // the other target's listener is cleared, so a listener from an earlier mode never stays
        // behind.
        when {
            canShowAddAttachmentButton -> {
                attachmentsContainer.setOnDragListener { _, event ->
                    when (event.action) {
                        ACTION_DRAG_ENTERED -> {
                            attachmentsOverlay.showOverlay(attachmentsContainer)
                        }
                        ACTION_DRAG_EXITED, ACTION_DRAG_ENDED -> {
                            attachmentsOverlay.showOverlay(attachmentsContainer, false)
                        }
                        ACTION_DROP -> {
                            handleDropEvent(this, event, AttachmentDropCallback(this))
                        }
                        else -> {
                        }
                    }
                    // The listener must return true, including for ACTION_DRAG_STARTED, or Android
                    // stops sending this view the rest of the drag events, and the drop would
                    // never arrive.
                    true
                }
                activityList.setOnDragListener(null)
            }
            canAddAttachmentsToComments -> {
                activityList.setOnDragListener { _, event ->
                    when (event.action) {
                        ACTION_DRAG_ENTERED -> {
                            commentsOverlay.showOverlay(activityContainer)
                        }
                        ACTION_DRAG_EXITED, ACTION_DRAG_ENDED -> {
                            commentsOverlay.showOverlay(activityContainer, false)
                        }
                        ACTION_DROP -> {
                            handleDropEvent(this, event, CommentDropCallback(this))
                        }
                        else -> {
                        }
                    }
                    // Returns true for every action so the comment list keeps receiving the drag,
                    // like the attachments target above.
                    true
                }
                attachmentsContainer.setOnDragListener(null)
            }
            else -> {
                attachmentsContainer.setOnDragListener(null)
                activityList.setOnDragListener(null)
            }
        }
    }

    internal fun applyMode() {
        val editMode = viewModel.isEditingPostOrTask()
        val isTask = post is TaskMessageData
        // Comments are only possible on an existing post that is not being edited.
        chatInput.isVisible = !editMode && !isNew()
        titleRo.isVisible = !editMode
        titleRw.isVisible = editMode
        date.isVisible = isTask
        assigneeView.isVisible = isTask
        status.isVisible = isTask
        descRo.isVisible = !editMode
        descRw.isVisible = editMode
        // The formatting toolbar only applies while the editable description holds focus.
        rteToolbarAztec.isVisible = editMode && descRw.hasFocus()
        updateAddAttachmentButtonVisibility()
        activityHeader.isVisible = !isNew()
        activityList.isVisible = !isNew()
        if (editMode) {
            activityList.startEdit()
            attachmentsList.startEdit()
            if (!isUploadAttachmentDenied()) {
                attachmentsContainer.isVisible = true
            }
        } else {
            // Leaving edit mode discards any uncommitted changes to both lists.
            activityList.rollback()
            attachmentsList.rollback()
            attachmentsTmp?.forEach {
                it.uploaded = true
            }
        }
        setStatus()
        // Tasks show a due date; other posts show their creation date.
        if (isTask) setDueDate() else setCreatedDate()
        // Options menu items depend on the mode just applied.
        invalidateOptionsMenu()

        // A new post keeps the keyboard, so its fields can still be typed into.
        if (!isNew() && !editMode) {
            hideKeyboard(root)
        }
    }
}
