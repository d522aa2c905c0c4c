/*
 * Renders one call-history entry: a relative or short date plus the time, a status label, and a
 * duration that is shown only for established calls. Missed calls turn all three texts red. Other
 * statuses restore the colors captured when the holder was created, so a recycled row does not
 * stay red.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

internal class CallDetailsViewHolder internal constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context

    private val dateTextView: TextView = itemView.findViewById(R.id.date)
    private val callStatusTextView: TextView = itemView.findViewById(R.id.call_status)
    private val durationTextView: TextView = itemView.findViewById(R.id.duration)

    /**
     * These are captured before any bind changes them, so they hold the layout's original colors
     * for later restoring.
     */
    private val dateColor: ColorStateList = dateTextView.textColors
    private val durationColor: ColorStateList = durationTextView.textColors

    fun bind(details: GlobalCallHistoryCall) {

        // For example, a call dated one day before today shows the "yesterday" text. Anything
        // older uses the locale's short date format.
        val dateText: String = when (details.date) {
            LocalDate.now() -> context.getString(R.string.today)
            LocalDate.now().minusDays(1) -> context.getString(R.string.yesterday)
            else -> details.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        }

        // startTime is passed to DateUtils as epoch milliseconds, and only the time of day is
        // formatted.
        val timeText = DateUtils.formatDateTime(context, details.startTime, DateUtils.FORMAT_SHOW_TIME)
        dateTextView.text = "$dateText, $timeText"

        callStatusTextView.text = context.getString(details.callStatus.labelStrId)
        // Lowercased with Locale.ROOT, so the result does not depend on the device's language
        // rules.
        durationTextView.text = details.duration.lowercase(Locale.ROOT)
        val shouldShowDuration =
            (details.callStatus == GlobalCallHistoryRecordCallStatus.INCOMING_ESTABLISHED || details.callStatus == GlobalCallHistoryRecordCallStatus.OUTGOING_ESTABLISHED)
        // INVISIBLE rather than GONE keeps the row layout the same whether or not a duration is
        // shown.
        durationTextView.visibility = if (shouldShowDuration) View.VISIBLE else View.INVISIBLE

        if (details.callStatus == GlobalCallHistoryRecordCallStatus.MISSED) {
            turnAllTextRed()
        } else {
            turnAllTextToDefaultColor()
        }
    }

    private fun turnAllTextRed() {
        val redColor = ContextCompat.getColor(context, R.color.RED)
        dateTextView.setTextColor(redColor)
        callStatusTextView.setTextColor(redColor)
        durationTextView.setTextColor(redColor)
    }

    private fun turnAllTextToDefaultColor() {
        dateTextView.setTextColor(dateColor)
        // The status text is restored with the date view's original colors, and the duration view
        // gets its own.
        callStatusTextView.setTextColor(dateColor)
        durationTextView.setTextColor(durationColor)
    }
}
