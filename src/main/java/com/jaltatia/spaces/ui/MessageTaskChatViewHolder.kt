/*
 * Binds a task-chat message from a MessageTaskChatModel into a RecyclerView row drawn as a chat
 * bubble holding a task card. The constructor looks up each child view once. bindTo first reports
 * the message as read through the injected callback. It then sends taps to the parent task and
 * long-presses to the message actions of MessageFragmentListener, aligns bubble, avatar and
 * timestamp by whether the message is ours, and fills the title, description, status icon,
 * counters and due date. Most branches set both the shown and hidden state, because holders are
 * reused for other rows.
 */
package com.jaltatia.spaces.ui

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.getColorStateListCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MessageData
import com.bumptech.glide.Glide

import io.zang.spaces.ui.space.model.MessageTaskChatModel

internal class MessageTaskChatViewHolder(
        view: View, private val listener: MessageFragmentListener,
        private val sendMarkAsReadForMessage: (MessageData) -> Unit
) : RecyclerView.ViewHolder(view) {
    private val userpicLeft: ImageView = view.findViewById(R.id.userpic_left)
    private val userpicRight: ImageView = view.findViewById(R.id.userpic_right)
    private val innerContainer: LinearLayout = view.findViewById(R.id.inner_container)
    private val userName: TextView = view.findViewById(R.id.username)
    private val timeStamp: TextView = view.findViewById(R.id.time_stamp)
    private val cardView: View = view.findViewById(R.id.card_view)
    private val title: TextView = view.findViewById(R.id.title)
    private val description: TextView = view.findViewById(R.id.description)
    private val dueDate: TextView = view.findViewById(R.id.due_date)
    private val statusIcon: ImageView = view.findViewById(R.id.icon)
    private val attachmentCount: TextView = view.findViewById(R.id.attachment_count)
    private val chatCount: TextView = view.findViewById(R.id.chat_count)
    private val progressBar: ProgressBar = view.findViewById(R.id.attachment_progress_bar)
    
    fun bindTo(model: MessageTaskChatModel) {
        val message = model.message
        val parentMessage = model.parentMessage
        val context = cardView.context
        // This runs on every bind, so a row that scrolls back into view reports the same message
        // again.
        sendMarkAsReadForMessage(message)
        // This holder never shows the attachment progress bar, and hiding it clears state left
        // from an earlier use of the view.
        progressBar.visibility = View.GONE
        // Tapping a task chat opens its parent task, if known
        if (parentMessage != null) {
            // The lambda's parameter is the tapped card itself, passed on with the parent task's
            // identity.
            cardView.setOnClickListener { imageView ->
                listener.onMessageSelected(parentMessage.identity, imageView)
            }
        } else {
            // Clearing the listener keeps a recycled holder from opening the parent task of a row
            // it showed before.
            cardView.setOnClickListener(null)
        }
        // adapterPosition is read when the long-press happens, not at bind time, so it matches the
        // row's current place, and returning true consumes the press.
        cardView.setOnLongClickListener {
            listener.onMessageActions(message, it, adapterPosition)
            true
        }
        val isOurs = model.isOurs
        cardView.setBackgroundResource(messageBackground(isOurs))
        innerContainer.gravity = if (isOurs) Gravity.END else Gravity.START
        userName.isVisible = model.canShowSenderName
        userName.text = model.senderName
        userpicRight.isVisible = model.canShowPicture && isOurs
        // The left avatar becomes INVISIBLE rather than GONE, so it keeps its width and the bubble
        // stays indented, while the right avatar collapses through isVisible.
        userpicLeft.visibility = if (model.canShowPicture && isOurs.not()) View.VISIBLE else View.INVISIBLE
        val imageToLoad = if (isOurs) userpicRight else userpicLeft
        // When there is no picture, no load starts and the target view is already hidden. If a
        // load fails, Glide shows the default avatar, cropped to a circle.
        if (model.canShowPicture) {
            Glide.with(context).load(model.pictureUrl)
                    .error(R.drawable.ic_common_avatar_36dp)
                    .circleCrop()
                    .into(imageToLoad)
        }
        // A null or empty creation date hides the timestamp instead of formatting it.
        if (model.createdDate.isNullOrEmpty()) {
            timeStamp.visibility = View.GONE
        } else {
            timeStamp.text = getMessageTimeStamp(context, message, model)
            timeStamp.gravity = if (isOurs.not()) Gravity.START else Gravity.END
            timeStamp.visibility = View.VISIBLE
        }
        title.text = getMessageForDisplay(model.title, context)
        if (model.description.isNullOrEmpty()) {
            description.visibility = View.GONE
        } else {
            description.text = getMessageForDisplay(model.description, context)
            description.visibility = View.VISIBLE
        }
        // The icon comes from the parent task, which may be null here, while its tint comes from
        // this model's completed, overdue and today flags.
        statusIcon.setImageResource(getTaskDrawable(parentMessage))
        statusIcon.imageTintList = context.getColorStateListCompat(getTaskStatusColor(model.isCompleted, model.isOverdue, model.isToday))
        statusIcon.visibility = View.VISIBLE
        // Counts are written even when hidden: 0 hides the badge, and 3 shows it with the text 3.
        attachmentCount.isVisible = model.attachmentCount > 0
        attachmentCount.text = model.attachmentCount.toString()
        chatCount.isVisible = model.chatCount > 0
        chatCount.text = model.chatCount.toString()
        dueDate.isVisible = model.dueDate.isNullOrEmpty().not()
        dueDate.text = model.dueDate
    }
}
