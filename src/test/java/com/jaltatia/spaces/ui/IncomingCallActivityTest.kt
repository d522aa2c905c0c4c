package com.jaltatia.spaces.ui

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.call
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Another user calls: the offer comes on the socket, the app rings with its full-screen notification,
 * whose screen shows the caller; the notification's decline action declines the call at the server.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallActivityTest {

    @Test
    fun incomingCallRingsAndIsDeclinedFromItsNotification() {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val direct = start.backend.addDirectSpace(start.user, bob)
            val offer = start.backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                .put("callees", JSONArray().put(JSONObject().put("_id", start.user.id))))

            val notifications = start.main.getSystemService(NotificationManager::class.java)
            val ringing = idleUntil("the ringing notification") {
                notifications.activeNotifications.firstOrNull { it.notification.category == Notification.CATEGORY_CALL }?.notification
            }
            val screen = Robolectric.buildActivity(IncomingCallActivity::class.java,
                shadowOf(ringing.fullScreenIntent).savedIntent).setup().get()
            assertEquals("Bob", screen.findViewById<TextView>(R.id.remote_party_name).text.toString())

            ringing.actions[1].actionIntent.send()
            val call = start.backend.rest.spaceCalls[offer.getString("_id")]!!
            idleUntil("the call declined at the server") { call.state.takeIf { it == "rejected" } }
            idleUntil("the incoming call screen to close") { screen.isFinishing.takeIf { it } }
            assertEquals(0, notifications.activeNotifications.count { it.notification.category == Notification.CATEGORY_CALL })
        } finally {
            start.stop()
        }
    }
}
