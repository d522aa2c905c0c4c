/*
 * Renders an outgoing task-style post as a card in a RecyclerView row and forwards card taps to
 * MessageFragmentListener. bindTo fills the card only for messages marked as ours: it picks which
 * content fields become title and description by category, adds a due date and status icon for
 * tasks, and shows the attachment count and upload progress. The click handler and the status line
 * based on OutgoingMessageStatus are set for every model, ours or not.
 */
package com.jaltatia.spaces.ui

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.getColorStateListCompat
import com.jaltatia.android.spaces.utilities.resetProgress
import com.jaltatia.spaces.R

import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.model.OutgoingMessageModel

import org.threeten.bp.OffsetDateTime

class OutgoingTaskPostViewHolder(itemView: View, private val listener: MessageFragmentListener) : RecyclerView.ViewHolder(itemView) {

    private val userpicLeft: ImageView = itemView.findViewById(R.id.userpic_left)
    private val userpicRight: ImageView = itemView.findViewById(R.id.userpic_right)
    private val innerContainer: LinearLayout = itemView.findViewById(R.id.inner_container)
    private val userName: TextView = itemView.findViewById(R.id.username)
    private val timeStamp: TextView = itemView.findViewById(R.id.time_stamp)
    /**
     * The card supplies the Context used for strings and colours in bindTo and is the only view
     * given a click handler.
     */
    private val cardView: View = itemView.findViewById(R.id.card_view)
    private val title = itemView.findViewById<TextView>(R.id.title)
    private val description = itemView.findViewById<TextView>(R.id.description)
    private val dueDate = itemView.findViewById<TextView>(R.id.due_date)
    private val statusIcon = itemView.findViewById<ImageView>(R.id.icon)
    private val attachmentCount = itemView.findViewById<TextView>(R.id.attachment_count)
    private val chatCount = itemView.findViewById<TextView>(R.id.chat_count)
    private val outgoingStatus: TextView = itemView.findViewById(R.id.outgoing_status)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.attachment_progress_bar)

    /**
     * Binds all required views with data taken from [OutgoingMessageModel]. This method prepares views
     * depending on the [OutgoingMessageModel.isOurs] parameter of the provided message model.
     * It also adds handlers to some views.
     *
     * @param model a {@link OutgoingMessageModel} which data is used for configuring views
     */
    fun bindTo(model: OutgoingMessageModel) {
        val message = model.messageEntity
        val context = cardView.context

        if (model.isOurs) {
            cardView.setBackgroundResource(messageBackground(true, model.outgoingMessageStatus))
            innerContainer.gravity = Gravity.END
            userName.visibility = View.GONE
            userpicLeft.visibility = View.GONE
            userpicRight.visibility = View.GONE
            chatCount.visibility = View.GONE
            timeStamp.visibility = View.GONE
            outgoingStatus.visibility = View.VISIBLE
            outgoingStatus.gravity = Gravity.END

            // Chat posts and updated-message events show the description field as the title and
            // the body underneath, hiding the body when it is empty; other categories swap the two
            // and also show a reply count.
            if (message.messageContent.category == "chat" || message.messageContent.category == "app.event.message.updated") {
                title.text = getMessageForDisplay(message.messageContent.description, context)
                description.text = getMessageForDisplay(message.messageContent.bodyText, context)
                description.visibility = if (message.messageContent.bodyText.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                title.text = getMessageForDisplay(message.messageContent.bodyText, context)
                // A null description hides the description view through the elvis branch, and an
                // empty one is hidden by the visibility check.
                message.messageContent.description?.let { md ->
                    description.visibility = if (md.isNotEmpty()) View.VISIBLE else View.GONE
                    description.text = getMessageForDisplay(md, context)
                } ?: description.run { visibility = View.GONE }

                // The count is hidden at zero, so a post with no replies shows no number.
                val chatsNum = message.messageContent.chatCount
                chatCount.text = chatsNum.toString()
                chatCount.visibility = if (chatsNum > 0) View.VISIBLE else View.GONE
            }

            val parentCat = message.messageContent.parentMsg?.parentMsgCategory
            // A post counts as a task when its own category is task or when its parent message's
            // category is; parentMsg may be null, which makes parentCat null.
            if (message.messageContent.category == "task" || parentCat == "task") {
                dueDate.visibility = View.VISIBLE
                val status = message.messageContent.status == "completed"
                // Without a due date the creation time is used, so every task gets a date and a
                // colour.
                val date = message.messageContent.dueDate ?: message.messageContent.created
                statusIcon.setImageResource(getTaskDrawable(status))
                // getTaskStatusColor receives three flags: completed, overdue (not completed and
                // the date's day is before today) and due by today (the day is on or before
                // today). Epoch days make the comparison ignore time of day; the date's day is
                // taken in its own offset while today comes from the system clock's zone. With
                // today at epoch day 19000, a due day of 18999 sets both overdue and due-by-today,
                // 19000 sets only due-by-today, and 19001 sets neither.
                statusIcon.imageTintList = context.getColorStateListCompat(
                    getTaskStatusColor(
                        status,
                        !status && date.toLocalDate().toEpochDay() < OffsetDateTime.now().toLocalDate().toEpochDay(),
                        date.toLocalDate().toEpochDay() <= OffsetDateTime.now().toLocalDate().toEpochDay()
                    )
                )
                // Formats as month/day/two-digit year with no zero padding: 2024-03-07 shows
                // 3/7/24, and a date in 2005 shows a year of 5 since 2005 % 100 is 5.
                dueDate.text = "${date.monthValue}/${date.dayOfMonth}/${date.year % 100}"
            } else {
                // Non-task posts get a fixed icon in the normal task colour and no due date.
                statusIcon.setImageResource(R.drawable.text_box_multiple_outline)
                statusIcon.imageTintList = context.getColorStateListCompat(R.color.task_normal)
                dueDate.visibility = View.GONE
            }

            // Only newAttachments are counted, and the count is hidden when that list is empty.
            val newAttList = model.messageEntity.newAttachments
            attachmentCount.visibility = if (newAttList.isNotEmpty()) View.VISIBLE else View.GONE
            attachmentCount.text = newAttList.size.toString()
            // Visibility follows the status stored on the message content rather than
            // model.outgoingMessageStatus, which drives the label below; updateProgressWithMessage
            // then sets the bar from the same message entity.
            progressBar.visibility = if (model.messageEntity.messageContent.outgoingStatus.isSendingOrQueued) View.VISIBLE else View.GONE
            progressBar.updateProgressWithMessage(model.messageEntity)
            statusIcon.visibility = View.VISIBLE
        } else {
            // For models not marked as ours only the progress bar is changed here; the other card
            // views keep whatever the previous binding set.
            progressBar.visibility = View.GONE
        }
        // The position is read at tap time, so the listener gets the row's current adapter
        // position even after items above it change.
        cardView.setOnClickListener {
            listener.onUnsentMessageActions(message, it, bindingAdapterPosition)
        }
        // Both failure states also call resetProgress on the bar; any other status leaves the
        // label's text and style as they are.
        when (model.outgoingMessageStatus) {
            OutgoingMessageStatus.SENDING, OutgoingMessageStatus.QUEUED -> {
                outgoingStatus.text = context.getString(R.string.sending_message)
                outgoingStatus.setTextAppearance(R.style.chat_message_sending)
                // Resource id 0 on all four sides clears an error icon left by an earlier failed
                // binding of this recycled holder.
                outgoingStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }
            OutgoingMessageStatus.FAILED_TO_SEND -> {
                outgoingStatus.text = context.getString(R.string.failed_to_send_message)
                outgoingStatus.setTextAppearance(R.style.chat_message_unsent)
                outgoingStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    com.jaltatia.spaces.R.drawable.ic_neo_error_red_16dp,
                    0,
                    0,
                    0
                )
                progressBar.resetProgress()
            }
            OutgoingMessageStatus.FAILED_TO_EDIT -> {
                outgoingStatus.text = context.getString(R.string.failed_to_edit_message)
                outgoingStatus.setTextAppearance(R.style.chat_message_unsent)
                outgoingStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    com.jaltatia.spaces.R.drawable.ic_neo_error_red_16dp,
                    0,
                    0,
                    0
                )
                progressBar.resetProgress()
            }
            else -> {
            }
        }
    }
}
