package com.jaltatia.spaces.call

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.telecom.Connection
import android.telecom.TelecomManager
import com.android.internal.telecom.ITelecomService
import com.jaltatia.spaces.conferenceWithMedia
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.dashboard.call
import java.lang.reflect.Proxy
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A call from another user through Android telecom, on a phone with the telecom feature and the phone
 * permissions: the app reports the call to telecom on its own phone account, telecom asks its
 * CallConnectionService for the connection, answering the connection joins the call's meeting, and
 * disconnecting it ends the call at the server.
 */
@RunWith(RobolectricTestRunner::class)
class TelecomCallTest {

    @Test
    fun incomingCallIsAnsweredAndEndedThroughTelecom() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELECOM, true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE)
        // the platform's telecom service (Robolectric has none) permits the self-managed account's incoming calls
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ITelecomService::class.java)) { _, method, _ ->
            method.name == "isIncomingCallPermitted" } as ITelecomService
        val telecom = TelecomManager(app, service).also { shadowOf(app).setSystemService(Context.TELECOM_SERVICE, it) }
        val start = signedInStart(meetings = true)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val direct = start.backend.addDirectSpace(start.user, bob)
            val offer = start.backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                .put("callees", JSONArray().put(JSONObject().put("_id", start.user.id))))

            val reported = idleUntil("the call reported to telecom") { shadowOf(telecom).allIncomingCalls.firstOrNull() }
            val connection = shadowOf(telecom).allowIncomingCall(reported)!!
            assertEquals(Connection.STATE_RINGING, connection.state)
            // telecom has the app show its own ringing, then the user answers in the system (a headset, a car)
            connection.onShowIncomingCallUi()
            idleUntil("the ringing notification") { app.getSystemService(NotificationManager::class.java).activeNotifications
                .firstOrNull { it.notification.category == Notification.CATEGORY_CALL } }
            connection.onAnswer()
            val screen = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(start.main, ConferenceActivity::class.java)).setup().get()
            conferenceWithMedia(screen)
            val call = start.backend.rest.spaceCalls[offer.getString("_id")]!!
            idleUntil("the connection active") { connection.state.takeIf { it == Connection.STATE_ACTIVE } }

            connection.onDisconnect()
            idleUntil("the call ended at the server") { call.state.takeIf { it == "ended" } }
            idleUntil("the meeting screen to close") { screen.isFinishing.takeIf { it } }
        } finally {
            start.stop()
        }
    }
}
