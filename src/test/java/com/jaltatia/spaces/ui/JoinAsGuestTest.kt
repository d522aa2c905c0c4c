package com.jaltatia.spaces.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import auth.SignInServer
import backend.SpacesBackend
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.ui.join.JoinMeetingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A space link opened with nobody signed in: the start screen signs in a guest, asks for the space's
 * password, refuses a wrong one and opens the space to join with the right one.
 */
@RunWith(RobolectricTestRunner::class)
class JoinAsGuestTest {

    @Test
    fun spaceLinkJoinsAsGuestWithThePassword() {
        val backend = SpacesBackend().start()
        val signIn = SignInServer().start().attachTo(backend)
        try {
            val space = backend.addSpace("Team", backend.addUser("bob@example.com", "Bob", "token-bob"))
            // saved as the settings screen saves it by default ("all guests"): the password with no policy flag
            space.settings.put("confPin", "1234")
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("${backend.origin}/spaces/${space.id}"))
            val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
            val start = Robolectric.buildActivity(StartingActivity::class.java, nextStarted(main, StartingActivity::class.java)).setup().get()
            assertFalse(start.findViewById<View>(R.id.join_as_guest).isClickable) // it tells how a guest joins, as here; no button that does nothing

            fun enter(password: String): AlertDialog {
                val dialog = idleUntil("the password dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
                dialog.findViewById<EditText>(R.id.password)!!.setText(password)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                return dialog
            }
            val first = enter("9999")
            idleUntil("the password refused") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== first && it.isShowing } }
            enter("1234")

            val join = nextStarted(start, JoinMeetingActivity::class.java)
            assertEquals("Team", join.getStringExtra("TOPIC_TITLE"))
            assertEquals("1234", join.getStringExtra("MEETING_PASSWORD"))
        } finally {
            backend.stop()
            signIn.stop()
        }
    }
}
