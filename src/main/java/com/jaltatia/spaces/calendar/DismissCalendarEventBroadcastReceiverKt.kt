/*
 * Forwards a dismissal to the login session's calendar manager, along with a flag saying whether
 * it was put off until a session started.
 */
@file:JvmName("DismissCalendarEventBroadcastReceiverKt")

package com.jaltatia.spaces.calendar

import com.jaltatia.spaces.model.LoginSession

internal fun dismissNotification(loginSession: LoginSession, itemId: String, notificationId: Int, provider: String, calendarId: String, isDismissingWhenThereWasNoLoginSession: Boolean) {
    loginSession.calendarManager.dismissNotification(itemId, notificationId, provider, calendarId, isDismissingWhenThereWasNoLoginSession)
}
