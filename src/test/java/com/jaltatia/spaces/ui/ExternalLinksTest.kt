/*
 * Opens MainActivity under Robolectric with external intents and checks which screen it starts
 * next, with what action and extras. view() routes a link through the package manager first, so a
 * manifest filter that sends it elsewhere fails. handOn() targets MainActivity explicitly, with
 * the parcelable action in the INTENT_ACTION extra. A parcel round-trip checks
 * AcceptInvitationOperation's fields, and a last test starts from a stored login with no session
 * started by the test.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import backend.BackendStore
import backend.SpacesBackend
import com.jaltatia.spaces.model.CallAuraNumberAction
import com.jaltatia.spaces.model.CallSpacesUserAction
import com.jaltatia.spaces.model.ChatWithUserAction
import com.jaltatia.spaces.model.UriIntentAction
import com.jaltatia.spaces.model.auth.OAuthToken
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl
import com.jaltatia.spaces.model.ViewPostAction
import com.jaltatia.spaces.model.ViewTaskAction
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Links from outside opened with a user signed in: the app's links (which the manifest sends to the
 * main screen) and the actions that other apps hand on under INTENT_ACTION each open their screen;
 * a link that starts the app waits for the stored login to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalLinksTest {

    @Test
    fun eachLinkOpensTheScreenItsActionNames() {
        val run = signedInStart()
        try {
            val app = RuntimeEnvironment.getApplication()
            val bob = run.backend.addUser("bob@example.com", "Bob", "token-bob")
            val space = run.backend.addSpace("Team", bob, run.user to "member")
            val web = Uri.parse(run.backend.origin)
            fun open(link: Intent) = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
            fun view(uri: String): MainActivity {
                val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // resolveActivity must find MainActivity for the bare VIEW link; the assertion
                // fails if no filter matches or a different activity is resolved.
                assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
                return open(link)
            }
            fun handOn(action: UriIntentAction) =
                open(Intent(Intent.ACTION_VIEW, action.uri).setClass(app, MainActivity::class.java).putExtra("INTENT_ACTION", action))

            val dashboard = view("zangspaces://dashboard")
            ShadowLooper.idleMainLooper()
            // The dashboard link is handled by the main screen itself: after idling, nothing else
            // has been started.
            assertNull(shadowOf(dashboard).nextStartedActivity)

            val inSpace = nextStarted(view("https://spaces.zang.io/spaces/${space.id}"), GroupSpaceActivity::class.java)
            assertEquals(space.id, inSpace.getStringExtra("SPACE_ID"))
            // an invitation to another space of Bob's: the space screen follows it (the server makes Ann a member) and shows it
            val other = run.backend.addSpace("Other", bob)
            val invite = BackendStore.Invitation(run.backend.store.newId(), other.id, run.user.username, "member", bob.id)
            // The invitation is put in the store while holding the store's lock, as the membership
            // read below also does.
            synchronized(run.backend.store) { run.backend.store.invitations[invite.id] = invite }
            // Both link forms, the custom scheme ending in join and the web link ending in meet,
            // must open the space screen to accept the same invitation; only the join link's
            // screen is then run to check the server's membership.
            for (link in listOf("zangspaces://spaces/invites/${invite.id}/join", "https://spaces.zang.io/spaces/invites/${invite.id}/meet")) {
                val join = nextStarted(view(link), GroupSpaceActivity::class.java)
                assertEquals("com.jaltatia.spaces.ENTER_ACCEPT_INVITATION" to invite.id, join.action to join.getStringExtra("INVITATION_ID"))
                if (link.endsWith("join")) {
                    val screen = Robolectric.buildActivity(GroupSpaceActivity::class.java, join).setup().get()
                    // Accepting goes through the server: the title shows the invited space, and
                    // the store then lists the user as a member.
                    idleUntil("the invited space shown") { screen.supportActionBar!!.title?.takeIf { it == "Other" } }
                    assertEquals("member", synchronized(run.backend.store) { other.members[run.user.id]?.role })
                }
            }
            val room = nextStarted(view("https://spaces.zang.io/u/bob"), GroupSpaceActivity::class.java)
            assertEquals("com.jaltatia.spaces.ENTER_PMR" to "bob", room.action to room.getStringExtra("PMR_USER_ID"))

            // Each view action reaches CreateTaskActivity with the URI's last segment as the
            // message id and its own category: posts/p1 gives p1 and idea, and tasks/t1 gives t1
            // and task.
            for ((action, category) in listOf(ViewPostAction(Uri.parse("$web/posts/p1"), "p1") to "idea",
                ViewTaskAction(Uri.parse("$web/tasks/t1"), "t1") to "task")) {
                val message = nextStarted(handOn(action), CreateTaskActivity::class.java)
                assertEquals(action.uri.lastPathSegment to category, message.getStringExtra("MESSAGE_ID") to message.getStringExtra("category"))
            }
            val chat = nextStarted(handOn(ChatWithUserAction(web, bob.username)), DirectSpaceActivity::class.java)
            // Chatting with Bob creates the only direct space, so single finds it; calling Bob
            // then reuses that same space.
            val direct = run.backend.store.spaces.values.single { it.type == "direct" }
            assertEquals(direct.id, chat.getStringExtra("SPACE_ID"))
            val call = nextStarted(handOn(CallSpacesUserAction(web, bob.username)), DirectSpaceActivity::class.java)
            assertEquals("com.jaltatia.spaces.START_SPACES_CALL" to direct.id, call.action to call.getStringExtra("SPACE_ID"))
            // A phone number action opens ConferenceActivity instead of a space screen.
            val number = nextStarted(handOn(CallAuraNumberAction(web, "+15550100")), ConferenceActivity::class.java)
            assertEquals("com.jaltatia.spaces.START_AURA_CALL", number.action)
        } finally {
            run.stop()
        }
    }

    /** An invitation link's operation, parcelled (as in a dialog's arguments across a restart), keeps its password and environment. */
    @Test
    fun anInvitationsOperationKeepsItsPasswordAndEnvironmentWhenParcelled() {
        // setDataPosition(0) rewinds the parcel so CREATOR reads from the start of what was
        // written; recycle returns the parcel to the pool even if an assertion fails.
        val parcel = Parcel.obtain()
        try {
            AcceptInvitationOperation("invite-1", "secret", auxiliary = true).writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val restored = AcceptInvitationOperation.CREATOR.createFromParcel(parcel)
            assertEquals(Triple("invite-1", "secret", true), Triple(restored.invitationId, restored.invitationPassword, restored.auxiliary))
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun aLinkThatStartsTheAppWaitsForTheStoredLogin() {
        // No signedInStart here: only the backend runs, and the app must sign in from what is
        // stored.
        val backend = SpacesBackend().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val ann = backend.addUser("ann@example.com", "Ann", "token-ann")
            val space = backend.addSpace("Team", ann)
            // A cached token and the lastUser preference naming Ann are the stored login the app
            // reads when the link starts it.
            OAuthTokenCacheImpl(app).saveOAuthToken(OAuthToken("token-ann", "refresh-ann", 3600, System.currentTimeMillis()))
            app.getSharedPreferences("lastUser", Context.MODE_PRIVATE).edit().putString("lastId", ann.id).commit()

            val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://spaces.zang.io/spaces/${space.id}"))).setup().get()
            // The space link still leads to GroupSpaceActivity for that space once the stored
            // login is used.
            assertEquals(space.id, nextStarted(main, GroupSpaceActivity::class.java).getStringExtra("SPACE_ID"))
        } finally {
            backend.stop()
        }
    }
}
