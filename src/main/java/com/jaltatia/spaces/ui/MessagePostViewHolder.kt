/*
 * Binds one top-level post row. It marks the message as read, opens the message itself on click,
 * and offers message actions on long-click. The card, avatar and time stamp go on the right for
 * our own posts and on the left otherwise. The attachment and chat counts come from precomputed
 * model fields, each shown only when above zero. The due date is always hidden.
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
import io.zang.spaces.ui.space.model.MessagePostModel

internal class MessagePostViewHolder(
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

    /**
     * Every view's visibility is set on each call, because the holder is reused for other rows.
     */
    fun bindTo(model: MessagePostModel) {
        val message = model.message
        val context = cardView.context

        // Mark as read
        sendMarkAsReadForMessage(message)

        progressBar.visibility = View.GONE

        // Unlike a reply row, a click always opens this same message, so there is no null case to
        // clear.
        cardView.setOnClickListener { view ->
            listener.onMessageSelected(message.identity, view)
        }

        // The adapter position is read at click time, and returning true consumes the long-press.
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
        // Hidden left avatars stay INVISIBLE to keep their space, while a hidden right avatar is
        // GONE.
        userpicLeft.visibility = if (model.canShowPicture && !model.isOurs) View.VISIBLE else View.INVISIBLE

        // User picture
        if (model.canShowPicture) {
            // Glide only loads the avatar when a picture is allowed, targeting the visible side
            // and falling back to the default avatar on error.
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
            timeStamp.text = getMessageTimeStamp(context, message, model)
            timeStamp.gravity = if (model.isOurs) Gravity.END else Gravity.START
            timeStamp.visibility = View.VISIBLE
        }

        title.text = getMessageForDisplay(model.title, context)

        if (TextUtils.isEmpty(model.description)) {
            description.visibility = View.GONE
        } else {
            description.text = getMessageForDisplay(model.description, context)
            description.visibility = View.VISIBLE
        }

        icon.visibility = View.VISIBLE
        icon.setImageResource(R.drawable.text_box_multiple_outline)

        // Attachment count
        attachmentCount.visibility = if (model.attachmentCount > 0) View.VISIBLE else View.GONE
        attachmentCount.text = model.attachmentCount.toString()

        // Chat count
        chatCount.visibility = if (model.chatCount > 0) View.VISIBLE else View.GONE
        chatCount.text = model.chatCount.toString()

        // Due date
        dueDate.visibility = View.GONE
    }
}
