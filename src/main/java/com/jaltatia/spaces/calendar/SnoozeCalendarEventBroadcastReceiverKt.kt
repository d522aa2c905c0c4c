@file:JvmName("SnoozeCalendarEventBroadcastReceiverKt")

package com.jaltatia.spaces.calendar

import androidx.annotation.VisibleForTesting
import com.jaltatia.spaces.model.LoginSession

@VisibleForTesting
internal fun LoginSession.snoozeNotification(
    itemId: String,
    notificationId: Int,
    provider: String,
    calendarId: String,
    isSnoozingWhenThereWasNoLoginSession: Boolean) {

    calendarManager.snoozeNotification(
        itemId, notificationId, provider, calendarId, isSnoozingWhenThereWasNoLoginSession)
}
