package com.jaltatia.spaces.ui

import android.content.res.ColorStateList
import android.os.Build
import android.text.format.DateUtils
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.getContentBodyTextAsHtml
import com.jaltatia.spaces.api.json.getModifiedSafe
import com.jaltatia.spaces.api.json.outgoingStatus
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.util.asFormattedMessageTimestamp
import com.jaltatia.spaces.util.formatMessageDateAndTimestamp
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.ui.space.model.asMessageAttachmentModel
import io.zang.spaces.widgets.MemberChooserListener
import org.threeten.bp.LocalDate
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(),
    MessageListener,
    MessageModifiedListener,
    CorporatePoliciesProvider,
    ForegroundNotificationHandler,
    MemberChooserListener,
    IAztecToolbarClickListener {

    private lateinit var assigneeIcon: ImageView
    private lateinit var assigneeLabel: TextView
    private var completed = false
    private lateinit var date: MaterialButton
    private var dueDate: LocalDate? = null
    private lateinit var post: NonMeetingMessageData
    private lateinit var status: MaterialButton
    private val messageListener: MessageFragmentListener

    /**
     * The default avatar is set first, so a null label keeps it, and a failed icon load falls back
     * to it.
     */
    private fun setAssigneeLabel(label: String?, iconSrc: String?) {
        assigneeIcon.setImageResource(R.drawable.ic_common_avatar_36dp)
        if (label == null) {
            assigneeLabel.text = getString(R.string.assignee_label_default)
        } else {
            assigneeLabel.text = label
            Glide.with(this)
                .load(iconSrc)
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(assigneeIcon)
        }
    }

    /**
     * Only tasks are styled. The icon, stroke and text share one colour derived from completion
     * and due date.
     */
    private fun setStatus() {
        val contentPost = post
        if (contentPost is TaskMessageData) {
            val isDueDateToday = contentPost.isContentDueDateToday()
            val isDueDateBeforeToday = contentPost.isContentDueDateBeforeToday()
            val color = getTaskStatusColor(completed, isDueDateBeforeToday, isDueDateToday)
            val icon = getTaskDrawable(completed)

            status.setIconResource(icon)
            status.text = getString(if (completed) R.string.completed else R.string.in_progress)

            val colorStateList = ColorStateList.valueOf(getColorCompat(color))
            status.iconTint = colorStateList
            status.strokeColor = colorStateList
            status.setTextColor(colorStateList)
        }
    }

    private fun setDueDate() {
        val contentPost = post
        if (contentPost is TaskMessageData) {
            val isDueDateToday = contentPost.isContentDueDateToday()
            val isDueDateBeforeToday = contentPost.isContentDueDateBeforeToday()
            val color = getTaskStatusColor(completed, isDueDateBeforeToday, isDueDateToday)
            // With no due date the button reuses the default assignee text. Otherwise it shows the
            // date in ISO year-month-day form.
            if (dueDate == null) {
                date.text = getString(R.string.assignee_label_default)
            } else {
                date.text = dueDate?.toString()
            }

            val colorStateList = ColorStateList.valueOf(getColorCompat(color))
            date.iconTint = colorStateList
            date.strokeColor = colorStateList
            date.setTextColor(colorStateList)
        }
    }

    /**
     * This writes to the same button as setDueDate. The created time is shown only when a due date
     * exists, and a null created time shows empty text.
     */
    private fun setCreatedDate() {
        date.text = when {
            dueDate ==  null -> getString(R.string.assignee_label_default)
            else -> post.created?.let {
                dateFormat.format(it)
            } ?: ""
        }
    }
    
    private fun getMessageView(msg: ChatMessageData): View {
        val rootView = layoutInflater.inflate(R.layout.list_item_task_activity_container, null)
        val messageContainer = rootView.findViewById<LinearLayout>(R.id.message_container)
        val userpicLeft = rootView.findViewById<ImageView>(R.id.userpic_left)
        val username = rootView.findViewById<TextView>(R.id.username)
        val messageText = rootView.findViewById<TextView>(R.id.message_text)
        val timeStamp = rootView.findViewById<TextView>(R.id.time_stamp)
        val attachmentProgressBar = rootView.findViewById<ProgressBar>(R.id.attachment_progress_bar)

        // max size of an attachment preview
        val maxSizeAttachmentImage =
            resources.getDimension(R.dimen.max_post_attachment_thumbnail_size).toInt()


       // The selected message gets the input background colour and every other row is transparent.
       val colorRes = when (viewModel.selectedMessage?.identity == msg.identity) {
            true -> R.color.message_input_background
            else -> R.color.transparent
        }

        rootView.setBackgroundColor(getColorCompat(colorRes))

        // avatar
        Glide
            .with(this)
            .load(msg.sender.pictureUrl)
            .error(R.drawable.ic_common_avatar_36dp)
            .circleCrop()
            .into(userpicLeft)

        // user name
        username.text = msg.sender.displayName

        // message text
        val parsedMessage = msg.getContentBodyTextAsHtml()
        // An empty parsed body hides the text view, so an attachment-only message shows no blank
        // line.
        if (parsedMessage.isEmpty()) {
            messageText.visibility = View.GONE
        } else {
            messageText.text = getMessageForDisplay(parsedMessage, this)
            messageText.visibility = View.VISIBLE
            // Links are added after the text is set because Linkify scans the view's current text.
            Linkify.addLinks(messageText, Linkify.ALL)
        }

        // msg timestamp with edit timestamp
        val formattedDate : String = msg.created?.let {
            // Messages from today use one formatter and older ones the date-and-timestamp
            // formatter. A null created time leaves the timestamp empty.
            if (DateUtils.isToday(it.toEpochMilli())) {
                asFormattedMessageTimestamp(it, this)
            } else {
                formatMessageDateAndTimestamp(this, it)
            }
        } ?: ""

        val outgoingStatus = outgoingStatus(msg, spacesDatabase)
        timeStamp.text = if (msg.isLocal) {
            // A null status gives an empty timestamp instead of the text "null".
            outgoingStatus?.getAsLocalizedString()?.orEmpty().orEmpty()
        } else {
            // A message whose modified time differs from its created time gets the edited label
            // around the same formatted date.
            if (msg.created == msg.getModifiedSafe()) {
                formattedDate
            } else {
                getString(R.string.edited_timestamp, formattedDate)
            }
        }

        msg.content.attachments?.forEach { attachment ->
            val userIdentity = currentUserManager.userIdentity!!
            val messageAttachment = attachment.asMessageAttachmentModel(
                this,
                userIdentity,
                msg,
                false
            )

            val view = MessageAttachmentView(this)
            val mediaTypeImageResourceSmall = messageAttachment.fileIconType.imageResourceSmall
            with(view) {
                setFilename(messageAttachment.filename)
                setFileSize(messageAttachment.fileSize)
                setFileTypeImageResource(mediaTypeImageResourceSmall)

                if (messageAttachment.isVideo) {
                    loadVideoPreview(
                        messageAttachment.path,
                        messageAttachment.id,
                        maxSizeAttachmentImage,
                        messageAttachment.fileIconType
                    )
                } else {
                    val imagePath = when {
                        messageAttachment.isImage -> {
                            val fileSize = messageAttachment.attachment.fileSize ?: 0L
                            // Images of at most 524288 bytes (512 KiB) load from the full path;
                            // larger ones load the thumbnail. A missing size counts as 0, so such
                            // an image always loads in full.
                            if (fileSize <= 524288L) {
                                // small enough, load the full image
                                messageAttachment.path
                            } else {
                                // bigger, use thumbnail
                                messageAttachment.thumbnailUrl
                            }
                        }
                        else -> {
                            messageAttachment.thumbnailUrl
                        }
                    }
                    loadImagePreview(
                        imagePath,
                        maxSizeAttachmentImage,
                        messageAttachment.fileIconType,
                        !messageAttachment.isImage
                    )
                }

                setOnClickListener {
                    messageListener.onMessageAttachmentClicked(
                        attachment,
                        msg.identity,
                        it
                    )
                }
                setOnLongClickListener {
                    messageListener.onMessageActions(msg, it, -1)
                    // Consumes the long press so the attachment click listener does not also fire.
                    true
                }
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            messageContainer.addView(view, layoutParams)
        }


        // message actions
        rootView.rootView.setOnLongClickListener {
            // A non-local message must be a NonMeetingMessageData, or the cast throws.
            when (msg.isLocal) {
                true -> {
                    // unsent messages - context menu
                    viewModel.onUnsentMessageContextMenu(msg.identity, rootView)
                }
                else -> {
                    // hide context menu for fake intro message
                    if (!(msg as NonMeetingMessageData).isFakeIntro(resources)) {
                        messageListener.onMessageActions(msg, it, -1)
                    }
                }
            }
            // Returning true consumes the long press, so no click is delivered after it.
            true
        }
        // store message data on the view
        rootView.tag = msg

        if (msg.isLocal) {
            username.setTextAppearance(R.style.chat_task_message_unsent)
            messageText.setTextAppearance(R.style.chat_task_message_unsent)

            // Statuses other than sending, queued or failed leave the timestamp style unchanged.
            when(outgoingStatus) {
                OutgoingMessageStatus.SENDING, OutgoingMessageStatus.QUEUED -> {
                    timeStamp.setTextAppearance(R.style.chat_message_sending)

                    // Every unsent entry with this message's id sets the bar, so with several
                    // matches the last one wins. With no match the bar keeps its layout state.
                    getUnsentMessagesBelongingToThisPost()
                        .filter {
                            it.messageContent.messageId == msg.identity
                        }.forEach {
                            // setProgress(int, boolean) exists from API 24 (N). Older devices show
                            // an indeterminate bar instead of a measured one.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                attachmentProgressBar.isIndeterminate = false
                                attachmentProgressBar.setProgress(
                                    calculateSuccessAttachmentProgress(it),
                                    false)
                            } else {
                                attachmentProgressBar.isIndeterminate = true
                            }
                        }
                }
                OutgoingMessageStatus.FAILED_TO_SEND, OutgoingMessageStatus.FAILED_TO_EDIT -> {
                    timeStamp.setTextAppearance(R.style.chat_message_unsent)
                    timeStamp.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_neo_error_red_16dp, 0, 0, 0)
                }
            }

            val hasAttachments = !msg.content.attachments.isNullOrEmpty()
            val isSendingOrQueued = outgoingStatus?.isSendingOrQueued ?: false
            // The bar shows only while a message with attachments is sending or queued. Failed or
            // local messages without attachments hide it.
            attachmentProgressBar.visibility = when (hasAttachments && isSendingOrQueued) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        return rootView
    }

    private fun OutgoingMessageStatus.getAsLocalizedString(): String {
        return getString(getOutgoingStatusStringId(this))
    }
}
