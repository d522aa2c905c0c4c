/*
 * Defines the intent extra keys and action shared by the calendar receivers, and builds the
 * PendingIntents attached to calendar notifications. The view intent opens the location when it is
 * a valid URL and otherwise the calendar tab of MainActivity. The copy, dismiss and snooze intents
 * are broadcasts to their receiver classes, each keyed by the notification id.
 */
@file:JvmName("CalendarEventBroadcastReceiverKt")

package com.jaltatia.spaces.calendar

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.jaltatia.android.spaces.utilities.createActivityPendingIntent
import com.jaltatia.android.spaces.utilities.createBroadcastPendingIntent
import com.jaltatia.android.spaces.utilities.setUniqueIdentifier
import com.jaltatia.spaces.ui.MainActivity

/**
 * Extra keys written by the builders below and read by CalendarEventBroadcastReceiver; senders and
 * readers must use these same names.
 */
const val CALENDAR_EVENT_NOTIFICATION_ID = "CALENDAR_EVENT_NOTIFICATION_ID"
const val CALENDAR_EVENT_ID = "CALENDAR_EVENT_ID"
const val CALENDAR_EVENT_TITLE = "CALENDAR_EVENT_TITLE"
const val CALENDAR_EVENT_LOCATION = "CALENDAR_EVENT_LOCATION"
const val CALENDAR_EVENT_DESCRIPTION_LOCATION = "CALENDAR_EVENT_DESCRIPTION_LOCATION"
const val CALENDAR_EVENT_START_TIME = "CALENDAR_EVENT_START_TIME"
const val CALENDAR_EVENT_END_TIME = "CALENDAR_EVENT_END_TIME"
const val CALENDAR_EVENT_DISMISSED = "CALENDAR_EVENT_DISMISSED"
const val CALENDAR_EVENT_PROVIDER = "CALENDAR_EVENT_PROVIDER"
const val CALENDAR_EVENT_CALENDAR_ID = "CALENDAR_EVENT_CALENDAR_ID"
/**
 * Action of the local broadcast sent when a meeting starts or ends.
 */
const val CALENDAR_JOINING_AVAILABILITY_CHANGED = "CALENDAR_JOINING_AVAILABILITY_CHANGED"

internal fun buildViewPendingIntent(context: Context, meetingLocation: String): PendingIntent? {
    // The intent is immutable, and FLAG_UPDATE_CURRENT replaces the extras of a matching existing
    // PendingIntent instead of keeping the old ones.
    return createActivityPendingIntent(context,
        buildViewCalendarEventLocationIntent(context, meetingLocation),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}

private fun buildViewCalendarEventLocationIntent(context: Context, calendarEventLocation: String): Intent {
    // An address that isn't a URL, or an empty string, falls back to the app's calendar tab.
    return if (URLUtil.isValidUrl(calendarEventLocation)) {
        Intent(Intent.ACTION_VIEW, Uri.parse(calendarEventLocation))
    } else {
        Intent(context, MainActivity::class.java)
            .setAction("com.jaltatia.spaces.ACTION_SHOW_CALENDAR_TAB")
    }
}

/**
 * Carries only the location text under CALENDAR_EVENT_LOCATION, and the notification id is passed
 * as the request code.
 */
internal fun buildCopyPendingIntent(context: Context, notificationId: Int, meetingLocation: String): PendingIntent? {
    val intent = Intent(context, CopyCalendarEventLocationBroadcastReceiver::class.java)
        .putExtra(CALENDAR_EVENT_LOCATION, meetingLocation)
        .setUniqueIdentifier(notificationId.toString())
        .let { createBroadcastPendingIntent(context, notificationId, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }
    return intent
}

internal fun buildDismissPendingIntent(
    context: Context,
    itemId: String,
    notificationId: Int,
    provider: String,
    calendarId: String
): PendingIntent? {
    // Dismiss and snooze carry identical extras and differ only in target receiver class. Android
    // compares the component when matching intents, so they stay separate PendingIntents.
    val intent = Intent(context, DismissCalendarEventBroadcastReceiver::class.java)
        .putExtra(CALENDAR_EVENT_ID, itemId)
        .putExtra(CALENDAR_EVENT_NOTIFICATION_ID, notificationId)
        .putExtra(CALENDAR_EVENT_PROVIDER, provider)
        .putExtra(CALENDAR_EVENT_CALENDAR_ID, calendarId)
        .setUniqueIdentifier(notificationId.toString())

    return createBroadcastPendingIntent(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}

internal fun buildSnoozePendingIntent(
    context: Context,
    itemId: String,
    notificationId: Int,
    provider: String,
    calendarId: String
): PendingIntent? {
    // Also used as the delete intent for upcoming meetings, so swiping one away sends the same
    // extras as the snooze action.
    val intent = Intent(context, SnoozeCalendarEventBroadcastReceiver::class.java)
        .putExtra(CALENDAR_EVENT_ID, itemId)
        .putExtra(CALENDAR_EVENT_NOTIFICATION_ID, notificationId)
        .putExtra(CALENDAR_EVENT_PROVIDER, provider)
        .putExtra(CALENDAR_EVENT_CALENDAR_ID, calendarId)
        .setUniqueIdentifier(notificationId.toString())

    return createBroadcastPendingIntent(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}
