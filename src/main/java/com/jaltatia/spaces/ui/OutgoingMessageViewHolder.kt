/*
 * Renders one outgoing chat message inside a RecyclerView row and routes taps on it to the hosting
 * MessageFragmentListener. The constructor looks up each child view once, and bindTo then sets
 * gravity, background, text, visibility, click handlers and a status line from an
 * OutgoingMessageModel every time the adapter binds the row. Layout changes happen only for
 * messages marked as ours, and the status line's text, style and start icon are chosen from the
 * model's OutgoingMessageStatus.
 */
package com.jaltatia.spaces.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.MyLinkMovementMethod
import com.jaltatia.spaces.R

import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.model.OutgoingMessageModel

/**
 * A [RecyclerView.ViewHolder] for an outgoing message. Its views are filled in by the [bindTo] method.
 */
class OutgoingMessageViewHolder(view: View, private val listener: MessageFragmentListener) : RecyclerView.ViewHolder(view) {

    /**
     * The row's root view is cast to LinearLayout, so the item layout must have a LinearLayout
     * root or construction throws ClassCastException; its gravity is what pushes the bubble to the
     * end side.
     */
    private val outerContainer = itemView as LinearLayout
    private val userpicLeft: ImageView = itemView.findViewById(R.id.userpic_left)
    private val userpicRight: ImageView = itemView.findViewById(R.id.userpic_right)
    private val messageText = itemView.findViewById<TextView>(R.id.message_text)
    private val innerContainer: LinearLayout = itemView.findViewById(R.id.inner_container)
    private val chatStatus: TextView = itemView.findViewById(R.id.outgoing_status)
    private val messageContainer: LinearLayout = itemView.findViewById(R.id.message_container)
    private val username: TextView = itemView.findViewById(R.id.username)
    private val timeStamp: TextView = itemView.findViewById(R.id.time_stamp)

    /**
     * Binds all required views with data taken from [OutgoingMessageModel]. Views are only configured
     * when [OutgoingMessageModel.isOurs] is set for the provided message model. It also adds handlers
     * to some views.
     *
     * @param model a {@link OutgoingMessageModel} which data is used for configuring views
     */
    fun bindTo(model: OutgoingMessageModel) {
        val message = model.messageEntity
        val context = outerContainer.context

        // Everything below, including both click handlers and the status line, runs only for
        // models marked as ours.
        if (model.isOurs) {
            // message created by our user
            outerContainer.gravity = Gravity.END
            innerContainer.gravity = Gravity.END
            messageContainer.setBackgroundResource(messageBackground(true, model.outgoingMessageStatus))
            val bodyText = message.messageContent.bodyText // body text
            // TextUtils.isEmpty treats both null and an empty string as empty; in that case the
            // text view is hidden and its long-click handler is removed.
            if (TextUtils.isEmpty(bodyText)) {
                messageText.visibility = View.GONE
                messageText.setOnLongClickListener(null)
            } else {
                messageText.text = getMessageForDisplay(bodyText, context)
                messageText.visibility = View.VISIBLE
                // Long-press and plain click both open the same unsent-message actions, and
                // returning true consumes the long press so the click handler does not fire as
                // well. bindingAdapterPosition is read when the gesture happens, not at bind time,
                // so it reflects the row's current position after items shift.
                messageText.setOnLongClickListener {
                    listener.onUnsentMessageActions(message, it, bindingAdapterPosition)
                    true
                }
                messageText.movementMethod = MyLinkMovementMethod()
            }
            username.visibility = View.GONE
            // INVISIBLE keeps the left avatar's space in the layout while GONE removes the right
            // one, so the start of the row still reserves that width.
            userpicLeft.visibility = View.INVISIBLE
            userpicRight.visibility = View.GONE
            timeStamp.visibility = View.GONE
            // The status line is shown only when the model asks for it, but its text and style
            // below are set either way.
            chatStatus.visibility = if (model.showStatus) View.VISIBLE else View.GONE
            chatStatus.gravity = Gravity.END
            messageText.setOnClickListener { view ->
                listener.onUnsentMessageActions(message, view, bindingAdapterPosition)
            }

            // Queued and sending share one label, while both failure states use the unsent style
            // with an error icon at the start edge; any other status leaves the line's text and
            // style untouched.
            when (model.outgoingMessageStatus) {
                OutgoingMessageStatus.SENDING, OutgoingMessageStatus.QUEUED -> {
                    chatStatus.text = context.getString(R.string.sending_message)
                    chatStatus.setTextAppearance(R.style.chat_message_sending)
                    // Resource id 0 for every side clears any error icon that an earlier failed
                    // binding left on this recycled view.
                    chatStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
                OutgoingMessageStatus.FAILED_TO_SEND -> {
                    chatStatus.text = context.getString(R.string.failed_to_send_message)
                    chatStatus.setTextAppearance(R.style.chat_message_unsent)
                    chatStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.jaltatia.spaces.R.drawable.ic_neo_error_red_16dp,
                        0,
                        0,
                        0
                    )
                }
                OutgoingMessageStatus.FAILED_TO_EDIT -> {
                    chatStatus.text = context.getString(R.string.failed_to_edit_message)
                    chatStatus.setTextAppearance(R.style.chat_message_unsent)
                    chatStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.jaltatia.spaces.R.drawable.ic_neo_error_red_16dp,
                        0,
                        0,
                        0
                    )
                }
                else -> {
                }
            }
        }
    }
}
