/*
 * Handles a scheduled broadcast for one calendar event and turns its intent extras into a meeting
 * notification. It first compares the start and end extras with the current time. An ended meeting
 * only sends a local joining-availability broadcast and cancels the notification, while a started
 * one sends that broadcast and continues. A dismissed event stops there. Otherwise the title,
 * location and description become notification text, and a notification with view, copy, snooze
 * and dismiss actions is posted if user preferences allow it.
 */
package com.jaltatia.spaces.calendar

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jaltatia.spaces.R
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.util.getResultLocation
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

/**
 * Show notification with information about the meeting.
 * This for a given calendar event.
 */
class CalendarEventBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var userPreferencesRepository: UserPreferencesRepository

    @Inject
    lateinit var notificationManager: NotificationManagerCompat

    override fun onReceive(context: Context, intent: Intent) {
        // This call must stay first, because the Dagger base class injects here and the lateinit
        // fields stay unset until it does.
        super.onReceive(context, intent)
        val notificationId = intent.getIntExtra(CALENDAR_EVENT_NOTIFICATION_ID, 0)

        val meetingStartTimeMillis = intent.getLongExtra(CALENDAR_EVENT_START_TIME, 0L)
        // Gives the minutes until the start, truncated toward zero by integer division. For
        // example, 330000 ms ahead gives 5, while 30000 ms ahead or 30000 ms past both give 0. So
        // any start less than a minute away counts as already started.
        val minutesDifference = ((meetingStartTimeMillis - System.currentTimeMillis()).toInt() / DateUtils.MINUTE_IN_MILLIS.toInt())

        // Defaults to 0 when the extra is absent, which makes the ended check below true and
        // removes the notification.
        val meetingEndTimeMillis = intent.getLongExtra(CALENDAR_EVENT_END_TIME, 0L)

        // meetings that have ended: notify about the changed joining availability and remove the notification
        if (System.currentTimeMillis() >= meetingEndTimeMillis) {
            sendCalendarJoiningAvailabilityChanged(context)
            notificationManager.cancel(notificationId)
            return
        } else if (minutesDifference <= 0) {
            // meeting has started but not ended
            sendCalendarJoiningAvailabilityChanged(context)
        }

        // Checked after the availability broadcast, so a dismissed meeting still reports its start
        // but no notification is rebuilt for it.
        val dismissed = intent.getBooleanExtra(CALENDAR_EVENT_DISMISSED, false)
        if (dismissed) {
            return
        }

        val itemId = intent.getStringExtra(CALENDAR_EVENT_ID) ?: ""
        // A null or empty title becomes the no-subject string, and getMeetingContentText later
        // matches that exact string to leave the name blank.
        val meetingName = intent.getStringExtra(CALENDAR_EVENT_TITLE).let {
            if (!it.isNullOrEmpty()) it else context.getString(R.string.meeting_no_subject)
        }
        val meetingLocation = intent.getStringExtra(CALENDAR_EVENT_LOCATION) ?: ""
        val meetingDescription = intent.getStringExtra(CALENDAR_EVENT_DESCRIPTION_LOCATION) ?: ""
        // A null result becomes empty, which later hides the copy action and fails the URL check.
        val resultLocation = getResultLocation(meetingLocation, meetingDescription) ?: ""
        val meetingAlreadyStarted = minutesDifference <= 0

        val contentText = if (meetingAlreadyStarted) {
            getMeetingContentText(context, resultLocation, meetingName)
        } else {
            // Before the start, minutesDifference is both the plural quantity and the first format
            // argument. It is followed by the raw location, not resultLocation, or by the
            // no-location text.
            context.resources.getQuantityString(
                R.plurals.meeting_notification_text_join_later_plural,
                minutesDifference, minutesDifference, getMeetingLocationString(context, meetingLocation))
        }

        val provider = intent.getStringExtra(CALENDAR_EVENT_PROVIDER) ?: ""
        val calendarId = intent.getStringExtra(CALENDAR_EVENT_CALENDAR_ID) ?: ""

        // All text is computed regardless of this check, but nothing is posted when the preference
        // check fails.
        if (userPreferencesRepository.canShowNotifications()) {
            createNotification(
                context,
                notificationId,
                meetingName,
                contentText,
                resultLocation,
                meetingAlreadyStarted,
                itemId,
                provider,
                calendarId
            )
        }
    }

    /**
     * Builds and posts a high-priority notification on the "Calendar" channel. Here
     * meetingLocation receives resultLocation, which sets both the tap target and the copy action.
     */
    private fun createNotification(
        context: Context,
        notificationId: Int,
        meetingName: String,
        contentText: String,
        meetingLocation: String,
        meetingAlreadyStarted: Boolean,
        itemId: String,
        provider: String,
        calendarId: String
    ) {
        val notificationBuilder = NotificationCompat.Builder(context, "Calendar")
                .setSmallIcon(R.drawable.ic_calendar_32dp)
                .setContentTitle(meetingName)
                .setContentText(contentText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(buildViewPendingIntent(context, meetingLocation))

        // Swiping the notification away dismisses a started meeting but snoozes an upcoming one.
        if (meetingAlreadyStarted) {
            notificationBuilder.setDeleteIntent(
                buildDismissPendingIntent(context, itemId, notificationId, provider, calendarId))
        } else {
            notificationBuilder.setDeleteIntent(
                buildSnoozePendingIntent(context, itemId, notificationId, provider, calendarId))
        }

        if (meetingLocation.isNotBlank()) {
            notificationBuilder.addAction(R.drawable.ic_calendar_32dp,
                context.getString(R.string.meeting_notification_copy_location),
                buildCopyPendingIntent(context, notificationId, meetingLocation))
        }

        // Snooze is offered only before the start, while the dismiss action added below is always
        // present.
        if (!meetingAlreadyStarted) {
            notificationBuilder.addAction(R.drawable.ic_calendar_32dp,
                context.getString(R.string.meeting_notification_snooze),
                buildSnoozePendingIntent(context, itemId, notificationId, provider, calendarId))
        }

        notificationManager.notify(notificationId, notificationBuilder.addAction(
            R.drawable.ic_calendar_32dp,
            context.getString(R.string.dismiss),
            buildDismissPendingIntent(context, itemId, notificationId, provider, calendarId))
            .setAutoCancel(true)
            .build()
        )
    }

    /**
     * Notifies that the meeting has started or finished so that its joining availability can be updated.
     */
    private fun sendCalendarJoiningAvailabilityChanged(context: Context) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // that action get it.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(CALENDAR_JOINING_AVAILABILITY_CHANGED))
    }

    /**
     * Blank locations, including the empty fallbacks, show the no-location text instead.
     */
    private fun getMeetingLocationString(context: Context, meetingLocation: String): String {
        return if (meetingLocation.isBlank()) {
            context.getString(R.string.meeting_no_location)
        } else {
            meetingLocation
        }
    }

    private fun getMeetingContentText(context: Context, resultLocation: String, meetingName: String): String {
        // A valid URL selects the join-now text and anything else the started-without-URL text.
        // Both blank out the no-subject placeholder title.
        return if (URLUtil.isValidUrl(resultLocation)) {
            context.getString(
                R.string.meeting_notification_text_join_now,
                if (meetingName == context.getString(R.string.meeting_no_subject)) {
                    ""
                } else {
                    meetingName
                },
                getMeetingLocationString(context, resultLocation)
            )
        } else {
            context.getString(
                R.string.meeting_notification_text_meeting_with_no_url_in_location_has_been_started,
                if (meetingName == context.getString(R.string.meeting_no_subject)) {
                    ""
                } else {
                    meetingName
                },
                getMeetingLocationString(context, resultLocation)
            )
        }
    }
}
