/*
 * Renders one grouped call-history entry as a dashboard list row, and wires the row and its call
 * button to their actions. A single bind call fills every view: the avatar, the title, the
 * phone-number line, the status line and the text colors. When a record holds exactly one call,
 * that call's status and start time drive the icon, label, time and red highlighting. With several
 * calls, the status is treated as unknown, so the row shows a plural "established" label, no time,
 * and default colors. Every branch sets each view it touches, so a recycled row does not keep
 * values from an earlier record.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.CallDirection
import com.jaltatia.spaces.api.json.CallHistoryCallType
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.db.history.GlobalCallHistorySpaceType
import com.jaltatia.spaces.ui.GroupSpaceIconView
import com.jaltatia.spaces.ui.getLocalizedPhoneNumberType
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordCallStatus.CANCELLED
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordCallStatus.DECLINED
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordCallStatus.MISSED
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Holds the views of one list row, looked up once, and fills them again on each bind as the
 * RecyclerView recycles the row.
 */
class GlobalCallHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context
    private val avatarPicture: ImageView = itemView.findViewById(R.id.avatar_picture)
    private val groupSpaceAvatarContainer: MaterialCardView = itemView.findViewById(R.id.group_space_avatar_container)
    private val groupSpaceAvatar: GroupSpaceIconView = itemView.findViewById(R.id.group_space_avatar)
    private val title: TextView = itemView.findViewById(R.id.title_text_view)
    private val phoneNumberContainer: LinearLayout = itemView.findViewById(R.id.phone_container)
    private val phoneNumberTypeIcon: ImageView = itemView.findViewById(R.id.phone_number_type_icon)
    private val phoneNumberType: TextView = itemView.findViewById(R.id.phone_number_type)
    private val phoneNumber: TextView = itemView.findViewById(R.id.phone_number)
    private val phoneNumberPipe: TextView = itemView.findViewById(R.id.phone_number_pipe)
    private val callStatusIcon: ImageView = itemView.findViewById(R.id.call_status_icon)
    private val callStatus: TextView = itemView.findViewById(R.id.call_status)
    private val callHour: TextView = itemView.findViewById(R.id.call_hour)
    private val callDate: TextView = itemView.findViewById(R.id.call_date)
    private val callStatusPipe: TextView = itemView.findViewById(R.id.call_status_pipe)
    private val callStatusPipe2: TextView = itemView.findViewById(R.id.call_status_pipe2)
    private val callButton: ImageButton = itemView.findViewById(R.id.call_button)

    // Default text colors taken from the layout, restored after a missed call turned them red
    private val black: ColorStateList = title.textColors
    private val grey: ColorStateList = phoneNumberType.textColors

    /**
     * Must be called on every bind. Records with direction NONE make setupCallStatus throw
     * IllegalArgumentException, so callers must not pass them.
     */
    fun bind(
        historyRecord: GlobalCallHistoryRecord,
        phoneCallMaker: PhoneCallMaker
    ) {
        // For example, a record with three calls gives false here, so the status and start time
        // below become null.
        val isSingleCall = historyRecord.calls.size == 1

        setupAvatarPicture(historyRecord.profileUrls, historyRecord.callType, historyRecord.spaceType)
        title.text = historyRecord.titleForViewHolder

        // first() throws on an empty list, so every record must hold at least one call.
        val historyRecordCall = historyRecord.calls.first() // If there will be single call, this is that call. Otherwise it's not relevant info

        setupPhoneNumber(
            historyRecord.phoneNumber,
            historyRecord.phoneNumberType,
            if (isSingleCall) historyRecordCall.callStatus else null,
            historyRecord.callType
        )
        setupCallStatus(
            historyRecord.callDirection,
            if (isSingleCall) historyRecordCall.callStatus else null,
            if (isSingleCall) historyRecordCall.startTime else null,
            historyRecord.date,
            isSingleCall
        )
        // Runs on every bind so a row that was red for a missed call returns to default colors
        // when it is reused.
        setupColors(if (isSingleCall) historyRecordCall.callStatus else null)

        callButton.setImageResource(
            if (historyRecord.callType == CallHistoryCallType.AURA) R.drawable.ic_call_32dp
            else R.drawable.ic_video_on_32dp
        )

        // The whole row opens the details screen for this record's id, while the call button below
        // uses the record's own listener.
        itemView.setOnClickListener { context.startGlobalCallHistoryRecordDetailsActivity(historyRecord.id) }
        callButton.setOnClickListener(historyRecord.getClickListener(context, phoneCallMaker))
    }

    /**
     * For group spaces the single avatar becomes INVISIBLE, which keeps its layout space, and the
     * group container is shown. For other spaces the container is GONE.
     */
    private fun setupAvatarPicture(profileUrls: List<String>, callType: CallHistoryCallType, spaceType: GlobalCallHistorySpaceType) {
        val isGroup = spaceType == GlobalCallHistorySpaceType.GROUP
        avatarPicture.visibility = if (isGroup) View.INVISIBLE else View.VISIBLE
        groupSpaceAvatarContainer.visibility = if (isGroup) View.VISIBLE else View.GONE
        when (callType) {
            CallHistoryCallType.AURA -> {
                // Clearing cancels any Glide load still pending from an earlier bind, which could
                // otherwise replace the fixed icon when it completes.
                Glide.with(avatarPicture).clear(avatarPicture)
                avatarPicture.setImageResource(R.drawable.ic_aura_call_24dp)
            }
            else -> when (spaceType) {
                // For an AURA call in a group space, the group container is made visible above but
                // is not filled here.
                GlobalCallHistorySpaceType.GROUP -> groupSpaceAvatar.setPictures(profileUrls)
                GlobalCallHistorySpaceType.GROUP_DM -> {
                    Glide.with(avatarPicture).clear(avatarPicture)
                    avatarPicture.setImageResource(R.drawable.ic_group_dm_avatar)
                }
                else -> {
                    // A space without a profile picture has no entry, and a null or failed load
                    // shows the common avatar instead.
                    Glide.with(avatarPicture)
                        .load(profileUrls.firstOrNull())
                        .error(R.drawable.ic_common_avatar_24dp)
                        .circleCrop()
                        .into(avatarPicture)
                }
            }
        }
    }

    /**
     * The number and type text are always set, even when the container ends up hidden.
     */
    private fun setupPhoneNumber(
        phoneNumber: String?,
        phoneNumberType: String,
        callStatus: GlobalCallHistoryRecordCallStatus?,
        callType: CallHistoryCallType
    ) {
        this.phoneNumber.text = phoneNumber
        this.phoneNumberType.text = getLocalizedPhoneNumberType(context.resources, phoneNumberType)

        // Only AURA calls with a non-blank type show the number line, so video calls always hide
        // it.
        val shouldBeVisible = callType == CallHistoryCallType.AURA && phoneNumberType.isNotBlank()
        phoneNumberContainer.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    private fun setupCallStatus(
        callDirection: CallDirection,
        callStatus: GlobalCallHistoryRecordCallStatus?,
        startTime: Long?,
        date: LocalDate,
        isSingleCall: Boolean
    ) {
        // Missed calls get the red icon and declined or cancelled calls the grey cancelled icon in
        // both directions. Any other status, including null for grouped records, falls back to the
        // direction's plain icon.
        val iconResource = when (callDirection) {
            CallDirection.INCOMING -> when (callStatus) {
                MISSED -> R.drawable.ic_call_missed_red_12dp
                DECLINED, CANCELLED -> R.drawable.ic_call_cancelled_gray_12dp
                else -> R.drawable.ic_call_incoming_gray_12dp
            }

            CallDirection.OUTGOING -> when (callStatus) {
                MISSED -> R.drawable.ic_call_missed_red_12dp
                DECLINED, CANCELLED -> R.drawable.ic_call_cancelled_gray_12dp
                else -> R.drawable.ic_call_outgoing_gray_12dp
            }

            CallDirection.NONE -> throw IllegalArgumentException("How did we get here?")
        }

        callStatusIcon.setImageResource(iconResource)

        // A null status means either a grouped record or no specific status, so the established
        // label for the direction is used.
        val callStatusText = if (callStatus == null) when (callDirection) {
            // For example, an incoming record with four calls uses INCOMING_ESTABLISHED's plural
            // label, and one incoming call uses its singular label.
            CallDirection.INCOMING -> GlobalCallHistoryRecordCallStatus.INCOMING_ESTABLISHED.run { if (isSingleCall) labelStrId else labelStrIdPlural }
            CallDirection.OUTGOING -> GlobalCallHistoryRecordCallStatus.OUTGOING_ESTABLISHED.run { if (isSingleCall) labelStrId else labelStrIdPlural }
            CallDirection.NONE -> throw IllegalArgumentException("How did we get here?")
        } else {
            callStatus.run { if (isSingleCall) labelStrId else labelStrIdPlural }
        }

        this.callStatus.text = context.getString(callStatusText)
        // The hour and its separator pipe are shown only for single-call records, because only
        // those pass a start time.
        callHour.visibility = if (startTime != null) View.VISIBLE else View.GONE
        callStatusPipe2.visibility = if (startTime != null) View.VISIBLE else View.GONE
        // startTime is read as epoch milliseconds and formatted as a time of day in the device's
        // 12 or 24 hour setting.
        if (startTime != null) callHour.text = DateUtils.formatDateTime(callHour.context, startTime, DateUtils.FORMAT_SHOW_TIME)
        // Compared with today's date in the device's default zone. For example, a call dated the
        // day before shows the yesterday string, and a call two days old shows the locale's short
        // date.
        callDate.text = when (date) {
            LocalDate.now() -> context.getString(R.string.today)
            LocalDate.now().minusDays(1) -> context.getString(R.string.yesterday)
            else -> date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        }
    }

    /**
     * Only MISSED turns the text red. Declined, cancelled and grouped records all use the default
     * colors.
     */
    private fun setupColors(callStatus: GlobalCallHistoryRecordCallStatus?) {
        if (callStatus == MISSED) turnAllTextRed() else turnAllTextToDefaultColor()
    }

    /**
     * Colors every text view in the row, including both status pipes, so no part of a missed-call
     * row keeps its default color.
     */
    private fun turnAllTextRed() {
        val colorCompat = context.getColorCompat(R.color.RED)
        title.setTextColor(colorCompat)
        phoneNumberType.setTextColor(colorCompat)
        phoneNumber.setTextColor(colorCompat)
        phoneNumberPipe.setTextColor(colorCompat)
        callStatus.setTextColor(colorCompat)
        callHour.setTextColor(colorCompat)
        callDate.setTextColor(colorCompat)
        callStatusPipe.setTextColor(colorCompat)
        callStatusPipe2.setTextColor(colorCompat)
    }

    /**
     * Restores the same nine views that turnAllTextRed changes. The title gets its own default and
     * the rest share the secondary default.
     */
    private fun turnAllTextToDefaultColor() {
        title.setTextColor(black)
        phoneNumberType.setTextColor(grey)
        phoneNumber.setTextColor(grey)
        phoneNumberPipe.setTextColor(grey)
        callStatus.setTextColor(grey)
        callHour.setTextColor(grey)
        callDate.setTextColor(grey)
        callStatusPipe.setTextColor(grey)
        callStatusPipe2.setTextColor(grey)
    }
}
