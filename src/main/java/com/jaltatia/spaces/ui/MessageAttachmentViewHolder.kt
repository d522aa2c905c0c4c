/*
 * Binds one attachment of a chat message into a list row: it aligns the bubble to its sender's
 * side, wires click and long-click to MessageFragmentListener, and hands the file details and a
 * preview source to MessageAttachmentView. It also shows or hides the avatar, the sender line and
 * the timestamp, and calls sendMarkAsReadForMessage when the bound attachment's fileId equals that
 * of the message's last attachment. Visibilities are set again on each bind, since a recycled row
 * still holds the previous model's state.
 */
package com.jaltatia.spaces.ui

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MessageData
import com.bumptech.glide.Glide

import io.zang.spaces.ui.space.model.MessageAttachmentModel

internal class MessageAttachmentViewHolder(view: View, private val listener: MessageFragmentListener, private val sendMarkAsReadForMessage: (message: MessageData) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * The root is cast to LinearLayout so its gravity can be set; a root of another type throws
     * ClassCastException here.
     */
    private val view = view as LinearLayout
    private val innerContainer: LinearLayout
    private val outerContainer: RelativeLayout
    private val messageContainer: LinearLayout

    private val attachmentView: MessageAttachmentView
    private val timeStamp: TextView
    private val progressBar: ProgressBar

    private val userpicLeft: ImageView
    private val userName: TextView

    init {
        innerContainer = view.findViewById(R.id.inner_container)
        outerContainer = view.findViewById(R.id.outer_container)
        messageContainer = view.findViewById(R.id.message_container)
        attachmentView = view.findViewById(R.id.attachment_view)
        timeStamp = view.findViewById(R.id.time_stamp)
        progressBar = view.findViewById(R.id.attachment_progress_bar)
        userpicLeft = view.findViewById(R.id.userpic_left)

        userName = view.findViewById(R.id.username)
    }

    fun bindTo(model: MessageAttachmentModel) {
        val context = view.context
        val messageId = model.attachment.fileId

        // Mark the message as read once its last attachment is bound
        if (messageId == model.message.content.attachments?.last()?.fileId) {
            sendMarkAsReadForMessage(model.message)
        }

        progressBar.visibility = View.GONE

        val isOurs = model.isOurs
        // Applying the same gravity at the row, inner and message levels pushes the whole bubble
        // to the end edge for the user's own messages and to the start edge for others.
        val layoutGravity = if (isOurs) Gravity.END else Gravity.START
        view.gravity = layoutGravity
        innerContainer.gravity = layoutGravity
        messageContainer.gravity = layoutGravity
        messageContainer.setBackgroundResource(messageBackground(isOurs))
        messageContainer.setOnClickListener {
            listener.onMessageAttachmentClicked(model.attachment, model.messageId, view)
        }
        messageContainer.setOnLongClickListener {
            listener.onMessageActions(model.message, it, bindingAdapterPosition)
            // Returning true consumes the long press, so the click listener does not also fire;
            // the position is read when the press happens, not at bind time.
            true
        }

        // Edit mode tints the whole row's background; otherwise it is set transparent, which also
        // clears a tint left from a previous bind.
        val isEditModeColorId = when (model.isInEditMode) {
            true -> R.color.chat_item_meeting_background
            false -> R.color.transparent
        }
        outerContainer.setBackgroundColor(context.getColorCompat(isEditModeColorId))

        val iconResId = model.fileIconType.imageResourceSmall
        // The dimension comes back in pixels and toInt drops the fraction, e.g. 240.6 becomes 240.
        val maxThumbnailSize = context.resources.getDimension(R.dimen.max_attachment_thumbnail_size).toInt()

        attachmentView.setFilename(model.filename)
        attachmentView.setFileSize(model.fileSize)
        attachmentView.setFileTypeImageResource(iconResId)

        if ( model.isVideo ) {
            attachmentView.loadVideoPreview(model.path, model.id, maxThumbnailSize, model.fileIconType)
        } else {
            val imagePath =
                if ( model.isImage ) {
                    // Images up to 512 KiB are shown from the full file, larger ones from the thumbnail
                    if ( (model.attachment.fileSize ?: 0L) <= IMAGE_SIZE_THRESHOLD_BYTES ) {
                        model.path
                    } else {
                        model.thumbnailUrl
                    }
                } else {
                    model.thumbnailUrl
                }
            // Passing !model.isImage keeps the file-name header over previews of other file types,
            // while a successfully loaded image is shown without it.
            attachmentView.loadImagePreview(imagePath, maxThumbnailSize, model.fileIconType, !model.isImage)
        }

        // INVISIBLE keeps the avatar's space, so rows without a picture stay indented like those
        // with one; the picture is fetched only when shown.
        userpicLeft.visibility = when {
            model.showPicture -> View.VISIBLE
            else -> View.INVISIBLE
        }
        if (model.showPicture) {
            Glide.with(context).load(model.message.sender.pictureUrl)
                    .error(R.drawable.ic_common_avatar_36dp)
                    .circleCrop()
                    .into(userpicLeft)
        }

        userName.visibility = when {
            model.showUsername -> View.VISIBLE
            else -> View.GONE
        }
        if (model.showUsername) {
            // A null attachment list has a null size and falls to the plural string, as does any
            // count other than 1.
            val photoUsername = when (model.message.content.attachments?.size) {
                1 -> R.string.shared_file
                else -> R.string.shared_some_files
            }.let { context.getString(it) }

            userName.text = "${model.message.sender.displayName} $photoUsername"
        }

        // An empty timestamp collapses the line; otherwise it is aligned to the same side as the
        // bubble.
        if (model.timestamp.isEmpty()) {
            timeStamp.visibility = View.GONE
        } else {
            timeStamp.text = model.timestamp
            timeStamp.gravity = when (isOurs) {
                true -> {
                    Gravity.END
                }
                false -> {
                    Gravity.START
                }
            }
            timeStamp.visibility = View.VISIBLE
        }
    }
}
