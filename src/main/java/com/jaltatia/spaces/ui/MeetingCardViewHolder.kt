/*
 * Binds a meeting message model onto a card in a RecyclerView list: title, body, attendees,
 * recording marker, call buttons and recordings. The constructor looks up each child view once,
 * and bindTo then rewrites every one of them for each item, so a recycled card keeps no state from
 * the item it showed before. User taps are passed to the MessageFragmentListener along with the
 * meeting message. An optional callback runs on every bind to mark that message as read.
 */
package com.jaltatia.spaces.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.ui.common.AttendeesView
import com.jaltatia.spaces.ui.common.RecordingsView
import com.google.android.material.card.MaterialCardView
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * When sendMarkAsReadForMessage is null, as it is when MeetingsTabAdapter creates the holder,
 * binding marks nothing as read.
 */
class MeetingCardViewHolder(view: View,
    private val listener: MessageFragmentListener,
    private val sendMarkAsReadForMessage: ((MessageData) -> Unit)? = null) : RecyclerView.ViewHolder(view) {
    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity())

    private val cardView = itemView.findViewById<MaterialCardView>(R.id.card_view)
    private val icon = itemView.findViewById<ImageView>(R.id.icon)
    private val title = itemView.findViewById<TextView>(R.id.title)
    private val bodyMessage = itemView.findViewById<TextView>(R.id.message)
    private val attendeesView = itemView.findViewById<AttendeesView>(R.id.attendees_view)
    private val recording = itemView.findViewById<View>(R.id.recording_icon)
    private val joinCall = itemView.findViewById<Button>(R.id.join_call)
    private val endCall = itemView.findViewById<Button>(R.id.end_call)
    private val callAgain = itemView.findViewById<Button>(R.id.call_again)
    private val recordingsView = itemView.findViewById<RecordingsView>(R.id.recordings_view)

    fun bindTo(model: MessageMeetingModel) {
        val context = itemView.context
        val message: MeetingMessageData = model.message

        // This runs on each bind, so a message scrolled back into view is passed to the callback
        // again.
        sendMarkAsReadForMessage?.invoke(message)

        // Live meetings get no card tap, while other meetings call onMessageSelected with the
        // model id and the tapped view.
        if (!model.isLiveMeeting) {
            cardView.setOnClickListener {
                listener.onMessageSelected(model.id, it)
            }
        } else {
            // Drop a listener left over from a previously bound item
            cardView.setOnClickListener(null)
        }

        // Returning true consumes the long press, and adapterPosition is read when the press
        // happens, not at bind time.
        cardView.setOnLongClickListener {
            listener.onMessageActions(message, it, adapterPosition)
            true
        }

        // The stroke is green for a live meeting and uses the meeting background colour otherwise.
        cardView.strokeColor = context.getColorCompat(backgroundColorId(model))
        icon.setImageResource(model.iconResId)
        // Only an explicit true shows the icon, so false or a missing value hides it.
        icon.isVisible = model.showIcon == true

        title.text = model.title
        title.setTextColor(context.getColor(model.titleColor))

        bodyMessage.isVisible = model.isBodyMessageVisible
        bodyMessage.text = model.bodyMessage

        recording.isVisible = model.showRecording
        attendeesView.setAttendees(model.attendeesAvatars)

        joinCall.isEnabled = model.isJoinEnabled
        joinCall.isVisible = model.showJoinButton
        joinCall.text = model.joinLabel
        // Each bind replaces the listener, so the lambda always reports the message of the item
        // shown now.
        joinCall.setOnClickListener {
            log.debug("User tapped join button on card for meeting {}", model.id)
            listener.onMeetingJoin(message)
        }

        endCall.isEnabled = model.isHangUpEnabled
        endCall.isVisible = model.showHangUpButton
        endCall.text = model.hangUpLabel
        endCall.setOnClickListener {
            log.debug("User tapped end button on card for meeting {}", model.id)
            listener.onMeetingEnd(message)
        }

        callAgain.isEnabled = model.isCallAgainEnabled
        callAgain.isVisible = model.showCallAgainButton
        callAgain.text = model.callAgainLabel
        callAgain.setOnClickListener {
            log.debug("User tapped call again button on card for meeting {}", model.id)
            listener.onMeetingCallAgain(message)
        }

        // Recordings are keyed by the message identity, not by the model id used by the other
        // callbacks.
        prepareRecordingsView(model.recordings, model.message.identity)
    }

    @ColorRes
    private fun backgroundColorId(model: MessageMeetingModel) = if (model.isLiveMeeting) R.color.conf_button_green_bg else R.color.chat_item_meeting_background

    /**
     * An empty list hides the view with GONE so it takes no space, and otherwise the listener is
     * attached before the recordings are set.
     */
    private fun prepareRecordingsView(recordings: List<Attachment>, messageId: String) {
        if (recordings.isEmpty()) {
            recordingsView.visibility = View.GONE
        } else {
            recordingsView.visibility = View.VISIBLE
            recordingsView.setMessageFragmentListener(listener)
            recordingsView.setRecordings(recordings, messageId)
        }
    }
}
