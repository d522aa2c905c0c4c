/*
 * Runs an incoming call and then an outgoing call through a TelecomManager built on a proxy
 * service and registered as the app's telecom system service. Bob's side is played by REST calls
 * straight to the backend with his token. Ann's side is the app's own activities, built with
 * Robolectric from the intents the app starts. Each idleUntil block returns null until its
 * condition holds, hence the takeIf calls, and its non-null result is used. The backend is stopped
 * in finally.
 */
package com.jaltatia.spaces.call

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telecom.Connection
import android.telecom.TelecomManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.android.internal.telecom.ITelecomService
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conferenceWithMedia
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.dashboard.call
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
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
 * Calls through telecom (a phone with its feature and permissions): Bob's call reported on the app's account, its
 * connection from CallConnectionService rings, answered joins the meeting, disconnected ends the call; a call back
 * from the direct space is placed through telecom, its connection active when Bob answers and told of the hang-up.
 */
@RunWith(RobolectricTestRunner::class)
class TelecomCallTest {

    @Test
    fun callsAreAnsweredAndEndedThroughTelecom() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELECOM, true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE)
        // the platform's telecom service (Robolectric has none) permits the self-managed account's incoming calls
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ITelecomService::class.java)) { _, method, _ ->
            method.name == "isIncomingCallPermitted" } as ITelecomService
        // Registered on the shadow application, so the app's lookup of TELECOM_SERVICE gets this
        // manager.
        val telecom = TelecomManager(app, service).also { shadowOf(app).setSystemService(Context.TELECOM_SERVICE, it) }
        // Ann is the signed-in user, and her spacecalling feature is set while the backend is
        // prepared.
        val start = signedInStart(meetings = true) { it.addUser("ann@example.com", "Ann", token = "token-ann").features["spacecalling"] = true }
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val direct = start.backend.addDirectSpace(start.user, bob)
            // Bob's offer is posted straight to the backend, and the new call's _id is kept to
            // read its state later.
            val offer = start.backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                .put("callees", JSONArray().put(JSONObject().put("_id", start.user.id)))).getString("_id")
            // Waits for the app to report the incoming call to telecom. allowIncomingCall then
            // makes its connection through the app's connection service.
            val connection = shadowOf(telecom).allowIncomingCall(idleUntil("the call reported") { shadowOf(telecom).allIncomingCalls.firstOrNull() })!!
            assertEquals(Connection.STATE_RINGING, connection.state)
            // Telecom calls onShowIncomingCallUi on a self-managed connection when the app should
            // show its ringing; here that shows as a notification in the call category.
            connection.onShowIncomingCallUi()
            idleUntil("the ringing") { app.getSystemService(NotificationManager::class.java).activeNotifications
                .firstOrNull { it.notification.category == Notification.CATEGORY_CALL } }
            connection.onAnswer()
            // Answering starts ConferenceActivity. nextStarted takes that intent, so the screen is
            // built from the intent the app sent.
            val screen = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(start.main, ConferenceActivity::class.java)).setup().get()
            conferenceWithMedia(screen)
            idleUntil("the connection active") { connection.state.takeIf { it == Connection.STATE_ACTIVE } }
            connection.onDisconnect()
            // Disconnecting through telecom ends the call at the backend, which is checked by the
            // call id kept from the offer.
            idleUntil("the call ended") { start.backend.rest.spaceCalls[offer]!!.state.takeIf { it == "ended" } }
            idleUntil("the meeting screen closed") { screen.isFinishing.takeIf { it } }
            // Bob's side posts the end of the call as well.
            start.backend.call("token-bob", "POST", "spacecalls/$offer/end", JSONObject())

            // From here telecom permits outgoing calls, which the call back needs.
            shadowOf(telecom).setIsOutgoingCallPermitted(true)
            val space = Robolectric.buildActivity(DirectSpaceActivity::class.java,
                Intent(app, DirectSpaceActivity::class.java).putExtra("SPACE_ID", direct.id)).setup().get()
            val menu = space.findViewById<Toolbar>(R.id.toolbar).menu
            // The call button is hidden at first, so the test waits for it before pressing it.
            idleUntil("the call button") { menu.findItem(R.id.item_conference)?.takeIf { it.isVisible } }
            menu.performIdentifierAction(R.id.item_conference, 0)
            val callScreen = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(space, ConferenceActivity::class.java)).setup().get()
            val outgoing = shadowOf(telecom).allowOutgoingCall(idleUntil("the call placed") { shadowOf(telecom).allOutgoingCalls.firstOrNull() })!!
            // The call back is the backend call whose caller is Ann.
            val back = idleUntil("the call back") { start.backend.rest.spaceCalls.values.firstOrNull { it.callerId == start.user.id } }
            start.backend.call("token-bob", "POST", "spacecalls/${back.id}/accept", JSONObject())
            idleUntil("the outgoing connection active") { outgoing.state.takeIf { it == Connection.STATE_ACTIVE } }
            callScreen.findViewById<View>(R.id.av_control_hang_up).performClick()
            // back is the backend's own call object, so its state can be read again while waiting.
            idleUntil("the call back ended") { back.state.takeIf { it == "ended" } }
            assertEquals(Connection.STATE_DISCONNECTED, outgoing.state)
        } finally {
            start.stop()
        }
    }
}
