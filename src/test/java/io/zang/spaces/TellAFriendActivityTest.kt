/*
 * Checks the tell-a-friend screen under Robolectric within a signed-in session: the send view must
 * be disabled for "bob at example", and a click with a proper address should end the activity.
 */
package io.zang.spaces

import android.widget.EditText
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Tell a friend: an invalid address can't be sent; a valid one reaches account/send-invitation as the user's invitation. */
@RunWith(RobolectricTestRunner::class)
class TellAFriendActivityTest {

    @Test
    fun validAddressIsInvitedInvalidIsRefused() {
        val start = signedInStart()
        try {
            val activity = Robolectric.buildActivity(TellAFriendActivity::class.java).setup().get()
            val edit = activity.findViewById<EditText>(R.id.edit)
            val send = activity.findViewById<android.view.View>(R.id.start)
            edit.setText("bob at example")
            assertFalse(send.isEnabled)

            edit.setText("bob@example.com")
            send.performClick()
            // takeIf yields the activity only once it is finishing, which is what idleUntil is
            // given to wait for before the invitations are read.
            idleUntil("the invitation") { activity.takeIf { it.isFinishing } }
            assertEquals(listOf("bob@example.com" to start.user.username), start.signIn.invitations())
        } finally {
            // stop runs in finally so the signed-in session ends even when an assertion fails.
            start.stop()
        }
    }
}
