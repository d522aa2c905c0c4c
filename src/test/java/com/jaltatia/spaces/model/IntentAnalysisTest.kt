/*
 * Passes parsed links to analyzeExternalUri and compares the action with an expected data value,
 * so every field must match: the original Uri, the id, and the password or invite type. Space ids
 * appear upper-case in links and lowercased in actions. The second test checks addVideoStartParam
 * on a space link and on a non-space link.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Links that the app is opened with: which space, invitation or personal room they lead to. */
@RunWith(RobolectricTestRunner::class)
class IntentAnalysisTest {

    private val web = "https://app.example"
    /**
     * Upper-case in every link, so each action's lowercased id shows the conversion.
     */
    private val spaceId = "5F3C8A2B9D1E4F6A7B8C9D0E"

    @Test
    fun webLinksLeadToTheirSpaceInvitationOrRoomWithThePassword() {
        val space = Uri.parse("$web/spaces/$spaceId?pwd=secret")
        // The pwd query value becomes the action's password.
        assertEquals(JoinSpaceAction(space, spaceId.lowercase(), "secret"), analyzeExternalUri(space))

        val shared = Uri.parse("$web/spaces/share/$spaceId")
        // A share link gives the same action without a password.
        assertEquals(JoinSpaceAction(shared, spaceId.lowercase()), analyzeExternalUri(shared))

        val invite = Uri.parse("$web/spaces/invites/$spaceId/meet")
        // The trailing "meet" segment becomes InviteType.MEET.
        assertEquals(AcceptInvitationAction(invite, spaceId.lowercase(), InviteType.MEET), analyzeExternalUri(invite))

        val room = Uri.parse("$web/u/alice?pwd=x1")
        // A /u/<name> path gives the room name "alice" and the pwd value "x1".
        assertEquals(JoinPersonalMeetingRoomAction(room, "alice", "x1"), analyzeExternalUri(room))

        val other = Uri.parse("$web/settings")
        // Any other path gives UnmatchedUriAction holding the Uri.
        assertEquals(UnmatchedUriAction(other), analyzeExternalUri(other))
    }

    @Test
    fun calendarLocationsThatAreSpaceLinksStartTheMeetingWithVideo() {
        val link = addVideoStartParam("$web/spaces/$spaceId")
        // The !! fails if shouldAutoStartMeeting is null; the cast fails if the link is no longer
        // a space link.
        assertTrue((analyzeExternalUri(Uri.parse(link)) as JoinSpaceAction).shouldAutoStartMeeting!!)
        // A link that is not a space link comes back unchanged.
        assertEquals("$web/settings", addVideoStartParam("$web/settings"))
    }
}
