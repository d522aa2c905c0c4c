/*
 * Binds one reply-style post row. It marks the message as read, wires the card's click to open the
 * parent message and its long-click to message actions, and places the card, avatar and time stamp
 * on the right when `isOurs` holds and on the left otherwise. Each bind sets the visibility of
 * every view because a recycled holder may still show the previous row's state. The chat count and
 * the due date are always hidden here, and the attachment count comes straight from the message
 * content.
 */
package com.jaltatia.spaces.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MessageData
import com.bumptech.glide.Glide
import io.zang.spaces.ui.space.model.MessagePostChatModel

/**
 * `sendMarkAsReadForMessage` runs on every bind, so the same message is passed again whenever its
 * row is rebound.
 */
internal class MessagePostChatViewHolder(
    view: View,
    private val listener: MessageFragmentListener,
    private val sendMarkAsReadForMessage: (MessageData) -> Unit
) : RecyclerView.ViewHolder(view) {
    private val userpicLeft: ImageView = view.findViewById(R.id.userpic_left)
    private val userpicRight: ImageView = view.findViewById(R.id.userpic_right)
    private val innerContainer: LinearLayout = view.findViewById(R.id.inner_container)
    private val userName: TextView = view.findViewById(R.id.username)
    private val timeStamp: TextView = view.findViewById(R.id.time_stamp)
    private val cardView: View = view.findViewById(R.id.card_view)
    private val icon: ImageView = view.findViewById(R.id.icon)
    private val title: TextView = view.findViewById(R.id.title)
    private val description: TextView = view.findViewById(R.id.description)
    private val dueDate: TextView = view.findViewById(R.id.due_date)
    private val attachmentCount: TextView = view.findViewById(R.id.attachment_count)
    private val chatCount: TextView = view.findViewById(R.id.chat_count)
    private val progressBar: ProgressBar = view.findViewById(R.id.attachment_progress_bar)

    fun bindTo(model: MessagePostChatModel) {
        val message = model.message
        val parentMessage = model.parentMessage
        val context = cardView.context

        // Mark as read
        sendMarkAsReadForMessage(message)

        // The attachment progress bar is always hidden when a row is bound.
        progressBar.visibility = View.GONE

        // Without a parent the click listener is cleared, so a recycled holder does not keep
        // opening the parent of a row it showed earlier.
        if (parentMessage != null) {
            cardView.setOnClickListener { view ->
                listener.onMessageSelected(parentMessage.identity, view)
            }
        } else {
            cardView.setOnClickListener(null)
        }

        // The position is read when the long-click happens, not at bind time, so it follows later
        // moves of the row. Returning true consumes the event, so no plain click follows it.
        cardView.setOnLongClickListener { view ->
            listener.onMessageActions(message, view, adapterPosition)
            true
        }

        // Card background
        cardView.setBackgroundResource(messageBackground(model.isOurs))

        innerContainer.gravity = if (model.isOurs) Gravity.END else Gravity.START

        // Sender name
        userName.visibility = if (model.canShowSenderName) View.VISIBLE else View.GONE
        userName.text = model.senderName

        // User picture container
        userpicRight.visibility = if (model.canShowPicture && model.isOurs) View.VISIBLE else View.GONE
        // The left avatar becomes INVISIBLE rather than GONE, so it keeps its layout space, while
        // the right avatar is removed entirely.
        userpicLeft.visibility = if (model.canShowPicture && !model.isOurs) View.VISIBLE else View.INVISIBLE

        // User picture
        if (model.canShowPicture) {
            // The avatar is only loaded when it is shown, and into whichever side is visible. A
            // failed load falls back to the default avatar drawable.
            Glide.with(context)
                    .load(model.pictureUrl)
                    .error(R.drawable.ic_common_avatar_36dp)
                    .circleCrop()
                    .into(if (model.isOurs) userpicRight else userpicLeft)
        }

        // Time stamp
        if (TextUtils.isEmpty(model.createdDate)) {
            timeStamp.visibility = View.GONE
        } else {
            // The time stamp is aligned to the same side as the card.
            timeStamp.text = getMessageTimeStamp(context, message, model)
            timeStamp.gravity = if (model.isOurs) Gravity.END else Gravity.START
            timeStamp.visibility = View.VISIBLE
        }

        title.text = getMessageForDisplay(model.title, itemView.context)

        if (TextUtils.isEmpty(model.description)) {
            description.visibility = View.GONE
        } else {
            description.text = getMessageForDisplay(model.description, context)
            description.visibility = View.VISIBLE
        }

        icon.visibility = View.VISIBLE
        icon.setImageResource(R.drawable.text_box_multiple_outline)

        // The attachment list may be null, which counts as zero. For example, null or an empty
        // list gives a hidden "0", and three attachments give a visible "3".
        val attachments = message.content.attachments

        // Attachment count
        val attachmentCountInt: Int = attachments?.size ?: 0
        attachmentCount.visibility = if (attachmentCountInt > 0) View.VISIBLE else View.GONE
        attachmentCount.text = attachmentCountInt.toString()

        // Chat count
        chatCount.visibility = View.GONE

        // Due date
        dueDate.visibility = View.GONE
    }
}
