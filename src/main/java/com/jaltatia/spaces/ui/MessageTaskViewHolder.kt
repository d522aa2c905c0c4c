/*
 * Binds a task message from a MessageTaskModel into a RecyclerView row drawn as a chat bubble
 * holding a task card. The constructor looks up the child views once, and bindTo fills them on
 * each bind. It reports the message as read through the injected callback and routes taps and
 * long-presses to MessageFragmentListener. It also aligns bubble, avatar and timestamp by whether
 * the message is ours, and sets the title, description, status icon, counters and due date.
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

import io.zang.spaces.ui.space.model.MessageTaskModel

internal class MessageTaskViewHolder(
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
    
    fun bindTo(model: MessageTaskModel) {
        val message = model.message
        val context = cardView.context
        // This is called on every bind, including rebinds of a row that scrolls back into view.
        sendMarkAsReadForMessage(message)
        progressBar.visibility = View.GONE
        // A tap opens this message itself, by its own identity. The listener is replaced on each
        // bind, so a reused holder never keeps an earlier row's listener.
        cardView.setOnClickListener { imageView ->
            listener.onMessageSelected(message.identity, imageView)
        }
        // The position is looked up when the long-press happens, and returning true marks the
        // event as handled.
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
        // INVISIBLE keeps the left avatar's space, so other people's bubbles stay aligned. The
        // right avatar is removed from layout when it is unused.
        userpicLeft.visibility = if (model.canShowPicture && isOurs.not()) View.VISIBLE else View.INVISIBLE
        val imageToLoad = if (isOurs) userpicRight else userpicLeft
        // Glide loads into whichever avatar matches the bubble's side and falls back to the
        // default avatar drawable on error.
        if (model.canShowPicture) {
            Glide.with(context).load(model.pictureUrl)
                    .error(R.drawable.ic_common_avatar_36dp)
                    .circleCrop()
                    .into(imageToLoad)
        }
        // A null or empty creation date means no timestamp is shown at all.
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
        // The icon comes from the task message itself. Its tint comes from the completed, overdue
        // and isToday() values, and this model exposes isToday as a function.
        statusIcon.setImageResource(getTaskDrawable(message))
        statusIcon.imageTintList = context.getColorStateListCompat(getTaskStatusColor(model.isCompleted, model.isOverdue, model.isToday()))
        statusIcon.visibility = View.VISIBLE
        attachmentCount.isVisible = model.attachmentCount > 0
        attachmentCount.text = model.attachmentCount.toString()
        chatCount.isVisible = model.chatCount > 0
        chatCount.text = model.chatCount.toString()
        // A null or empty due date hides the field, but its text is still assigned.
        dueDate.isVisible = model.dueDate.isNullOrEmpty().not()
        dueDate.text = model.dueDate
    }
}
