/*
 * Binds a list row for an attachment in an unsent outgoing message. It right-aligns the row and
 * sets the bubble background and tap handler. It fills in the name, size and icon of the
 * attachment view and turns the message's outgoing status into a status label. Subclasses call
 * bindTo first, then load the preview through attachmentView, sized by maxThumbnailSize, and set
 * the visibility of progressBar themselves. The child views are looked up once per holder and
 * reused on every bind.
 */
package com.jaltatia.spaces.ui

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.resetProgress
import com.jaltatia.spaces.R

import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.model.UnsentMessageAttachmentModel

/**
 * A resource id of zero in a compound drawable slot clears that slot.
 */
private const val NO_DRAWABLE = 0

abstract class UnsentMessageAttachmentViewHolder internal constructor(
  view: View,
  private val listener: MessageFragmentListener
) : RecyclerView.ViewHolder(view) {
  /**
   * The cast throws if the row's root view is not a LinearLayout.
   */
  protected val view: LinearLayout = view as LinearLayout
  private val innerContainer: LinearLayout = view.findViewById(R.id.inner_container)
  private val outerContainer: RelativeLayout = view.findViewById(R.id.outer_container)
  private val messageContainer: LinearLayout = view.findViewById(R.id.message_container)
  protected val attachmentView: MessageAttachmentView = view.findViewById(R.id.attachment_view)
  private val outgoingStatus: TextView = view.findViewById(R.id.outgoing_status)
  protected val progressBar: ProgressBar = view.findViewById(R.id.attachment_progress_bar)

  /**
   * Read from resources on every access; the pixel value is truncated toward zero by toInt.
   */
  protected val maxThumbnailSize: Int
    get() = itemView.context.resources.getDimension(R.dimen.max_attachment_thumbnail_size).toInt()

  fun bindTo(model: UnsentMessageAttachmentModel) {
    val context = view.context

    view.gravity = Gravity.END
    innerContainer.gravity = Gravity.END
    messageContainer.gravity = Gravity.END

    // The arguments are fixed, so the bubble background does not follow the message's real status.
    messageContainer.setBackgroundResource(messageBackground(true, OutgoingMessageStatus.SENDING))
    // bindingAdapterPosition is read when the tap happens, so it gives the row's current position,
    // not its position at bind time.
    messageContainer.setOnClickListener { listener.onUnsentMessageActions(model.messageEntity, it, bindingAdapterPosition) }

    // Rows in edit mode get the meeting background; other rows are transparent.
    val bgColor = if (model.isInEditMode) R.color.chat_item_meeting_background else R.color.transparent
    outerContainer.setBackgroundColor(context.getColorCompat(bgColor))

    val fileTypeImageResource: Int = model.fileIconType.imageResourceSmall
    attachmentView.setFilename(model.filename)
    attachmentView.setFileSize(model.fileSize)
    attachmentView.setFileTypeImageResource(fileTypeImageResource)

    // Visibility depends only on showStatus; the label text below is still set while it is hidden.
    outgoingStatus.visibility = if (model.showStatus) View.VISIBLE else View.GONE
    // Any other status leaves the label's text, style and icon as they were.
    when (model.messageEntity.messageContent.outgoingStatus) {
      OutgoingMessageStatus.SENDING,
      OutgoingMessageStatus.QUEUED -> {
        outgoingStatus.text = context.getString(R.string.sending_message)
        outgoingStatus.setTextAppearance(R.style.chat_message_sending)
        outgoingStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE)
      }
      OutgoingMessageStatus.FAILED_TO_SEND -> {
        outgoingStatus.text = context.getString(R.string.failed_to_send_message)
        outgoingStatus.setTextAppearance(R.style.chat_message_unsent)
        outgoingStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_neo_error_red_16dp, NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE)
        // Both failure states clear the progress bar after setting the error label and red icon.
        progressBar.resetProgress()
      }
      OutgoingMessageStatus.FAILED_TO_EDIT -> {
        outgoingStatus.text = context.getString(R.string.failed_to_edit_message)
        outgoingStatus.setTextAppearance(R.style.chat_message_unsent)
        outgoingStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_neo_error_red_16dp, NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE)
        progressBar.resetProgress()
      }
      else -> {
      }
    }
  }
}
