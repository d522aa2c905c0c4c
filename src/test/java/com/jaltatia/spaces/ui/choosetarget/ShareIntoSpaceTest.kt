/*
 * Passes an ACTION_SEND text intent through MainActivity, then the target chooser, then
 * MainActivity again, which starts GroupSpaceActivity with SPACE_ID and SHARE_WITH_SPACE_DATA
 * extras. Robolectric starts no activity by itself, so at each step the test takes the intent the
 * previous screen started and builds the next screen from it. Bob creates the space through the
 * REST API with the signed-in user as a member, so the space reaches the app from the server. The
 * last check follows the text from the chat box to a message's bodyText at the backend.
 */
package com.jaltatia.spaces.ui.choosetarget

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.createSpace
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.ShareWithSpaceData
import com.jaltatia.spaces.ui.dashboard.shownText
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Text shared from another app goes through the target chooser to the chosen space, which opens with it ready to send. */
@RunWith(RobolectricTestRunner::class)
class ShareIntoSpaceTest {

    @Test
    fun sharedTextOpensTheChosenSpaceWithIt() {
        val start = signedInStart()
        start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        // Returns the new space's id, which is compared below with the SPACE_ID extra.
        val team = start.backend.createSpace("token-bob", "Team", start.user.id)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this")
        val main = Robolectric.buildActivity(MainActivity::class.java, send).setup().get()
        val chooser = Robolectric.buildActivity(ChooseTargetActivity::class.java, nextStarted(main, ChooseTargetActivity::class.java)).setup().get()
        // shownText returns the clickable row around the "Team" text, so the click selects that
        // space as the target.
        idleUntil("Team offered") { chooser.shownText("Team") }.performClick()
        val target = Robolectric.buildActivity(MainActivity::class.java, nextStarted(chooser, MainActivity::class.java)).setup().get()
        val open = nextStarted(target, GroupSpaceActivity::class.java)
        assertEquals(team, open.getStringExtra("SPACE_ID"))
        assertEquals("Look at this", open.getParcelableExtra<ShareWithSpaceData>("SHARE_WITH_SPACE_DATA")?.text)
        // the space opens with the text in its chat box, sent as it stands
        val space = Robolectric.buildActivity(GroupSpaceActivity::class.java, open).setup().get()
        idleUntil("the text in the chat box") { space.findViewById<EditText>(R.id.edit).text.toString().takeIf { it == "Look at this" } }
        space.findViewById<View>(R.id.send).performClick()
        // Matches by substring of bodyText, so a message that wraps the shared text still counts.
        idleUntil("the message at the backend") { start.backend.messages(start.backend.store.spaces[team]!!).firstOrNull { "Look at this" in it.content.optString("bodyText") } }
        start.stop()
    }
}
