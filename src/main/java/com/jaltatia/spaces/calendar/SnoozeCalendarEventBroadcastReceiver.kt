/*
 * Responds to a snooze action on a calendar event notification by cancelling that notification
 * right away. It then asks the current login session to snooze the event, identified by its id,
 * notification id, provider and calendar id. Without a session, a LoginSessionAffiliate is
 * registered and CurrentUserManager is asked to log in. Once a session starts, the affiliate
 * snoozes the event and unregisters itself.
 */
package com.jaltatia.spaces.calendar

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SnoozeCalendarEventBroadcastReceiver : DaggerBroadcastReceiver() {

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity())

    @Inject
    protected lateinit var notificationManager: NotificationManagerCompat

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    override fun onReceive(context: Context, intent: Intent) {
        // Performs the Dagger injection, so it must come before notificationManager or
        // currentUserManager is used.
        super.onReceive(context, intent)

        // Missing extras become empty strings, and a missing notification id becomes 0.
        val itemId = intent.getStringExtra("CALENDAR_EVENT_ID") ?: ""
        val notificationId = intent.getIntExtra("CALENDAR_EVENT_NOTIFICATION_ID", 0)
        val provider = intent.getStringExtra("CALENDAR_EVENT_PROVIDER") ?: ""
        val calendarId = intent.getStringExtra("CALENDAR_EVENT_CALENDAR_ID") ?: ""

        val currentLoginSession = currentUserManager.getLoginSession()

        notificationManager.cancel(notificationId)

        if (currentLoginSession == null) {
            log.debug("Need to snooze the notification but there is no login session. Trying to login ...")
            val loginSessionCallback = object : LoginSessionAffiliate {
                override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
                    // The last argument is true here because no session existed when the broadcast
                    // arrived, and false in the direct path below.
                    loginSession.snoozeNotification(itemId, notificationId, provider, calendarId, true)
                    // Remove this callback to prevent another call of it in the future.
                    currentUserManager.removeLoginSessionAffiliate(this)
                }
            }
            currentUserManager.addLoginSessionAffiliate(loginSessionCallback)
            // After adding callback to receive login session, try to get a new login session.
            currentUserManager.loginIfPossible()
        } else {
            currentLoginSession.snoozeNotification(itemId, notificationId, provider, calendarId, false)
        }
    }
}
