/*
 * Turns one CalendarItem into the display strings and flags a meeting row needs, using the Context
 * for localized fallback, duration and time texts. Every property is computed once, in declaration
 * order, when the model is built. So the time-dependent values (isItTimeToJoin and the "now"
 * start-time text) are snapshots and only change when a new model is built. The adapter diffs
 * these models, and the row view holder reads them.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.webkit.URLUtil
import com.jaltatia.android.spaces.utilities.asDate
import com.jaltatia.android.spaces.utilities.isNullOrEmptyOrWhitespace
import com.jaltatia.spaces.R
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.util.getResultLocation
import java.text.DateFormat
import java.util.Date
import org.threeten.bp.Duration
import org.threeten.bp.Instant

internal data class CalendarItemModel(
    val calendarItem: CalendarItem,
    private val context: Context,
) {
    val id = calendarItem.id

    /**
     * Falls back to a localized "no subject" text when the title is null, empty or whitespace.
     */
    val title = getProperTitleText()

    /**
     * Falls back to a localized "no description" text in the same cases as the title.
     */
    val description = getProperDescriptionText()

    val duration = meetingDuration()

    /**
     * The calendar item's startTime must be non-null here, because meetingStartTime dereferences
     * it with !!.
     */
    val startTime = meetingStartTime()

    val location = getResultLocation(calendarItem.location, calendarItem.description)

    val isItTimeToJoin = isItTimeToJoinTheMeeting()

    /**
     * This must stay below location, because it reads that property and properties initialize top
     * to bottom.
     */
    val hasValidUrlAsLocation = URLUtil.isValidUrl(location)

    private fun getProperTitleText(): String = if (calendarItem.title.isNullOrEmptyOrWhitespace()) {
        context.getString(R.string.meeting_no_subject)
    } else {
        calendarItem.title!!
    }

    private fun getProperDescriptionText(): String =
        if (calendarItem.description.isNullOrEmptyOrWhitespace()) {
            context.getString(R.string.meeting_no_description)
        } else {
            calendarItem.description!!
        }

    /**
     * Should be enabled only if end time of meeting is not reached
     * and if meeting start time is in less than 30 seconds
     */
    private fun isItTimeToJoinTheMeeting(): Boolean {
        // The window opens 30 seconds before the start and closes at the end time. For example, a
        // meeting from 10:00:00 to 10:30:00 gives true from just after 09:59:30 until just before
        // 10:30:00.
        return Instant.now().isBefore(calendarItem.endTime) &&
                Instant.now().isAfter(calendarItem.startTime?.minusMillis(30 * 1000L))
    }

    private fun meetingStartTime(): String {
        val startTime: Date = calendarItem.startTime!!.asDate()
        var startTimeText = DateFormat.getTimeInstance(DateFormat.SHORT).format(startTime)
        // Inside the join window, the formatted clock time is replaced by the localized "now"
        // text.
        if (isItTimeToJoinTheMeeting()) startTimeText = context.getString(R.string.meeting_now)
        return startTimeText
    }

    private fun meetingDuration(): String {
        val duration = Duration.between(calendarItem.startTime, calendarItem.endTime)
        val minutesPart: Int = duration.toMinutesPart()
        // Whole days are folded into hours, so a 1 day 2 hour span gives hoursPart 26.
        val hoursPart: Int = (duration.toDaysPart() * 24 + duration.toHoursPart()).toInt()
        val minutesDuration = duration.toMinutes().toInt()
        val allDay = calendarItem.isAllDay

        // Examples: 45 minutes gives the minutes plural with 45, and exactly 120 minutes gives the
        // hours plural with 2. A span of 90 minutes has minutesPart 30 and hoursPart 1, so it uses
        // the hours-and-minutes text. The all-day text is only chosen when the span is at least 60
        // minutes.
        return when {
            minutesDuration >= 60 -> when {
                allDay -> {
                    context.resources.getString(R.string.meeting_duration_all_day)
                }
                duration.toMinutesPart() == 0 -> {
                    context.resources.getQuantityString(R.plurals.meeting_duration_in_hours, hoursPart, hoursPart)
                }
                else -> {
                    context.getString(R.string.meeting_duration_hours_mins, hoursPart, minutesPart)
                }
            }
            else -> {
                context.resources.getQuantityString(R.plurals.meeting_duration_in_minutes, minutesDuration, minutesDuration)
            }
        }
    }
}
