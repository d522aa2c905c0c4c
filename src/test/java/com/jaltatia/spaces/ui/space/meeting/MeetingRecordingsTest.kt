/*
 * Adds a past meeting with two attendees and a 64-byte recording to the fake backend, opens its
 * space, and follows the recording to the video player by two routes. On the meetings tab, the
 * card's recording preview starts the player directly, and a tap on the card opens the meeting
 * details. In the details, the preview starts the player again, and the player built from that
 * intent must load the recording's path. The waits poll views that fill in asynchronously, and
 * idle the main looper where rows are laid out on a later frame.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.ui.group.launchGroupSpace
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A space's past meeting shows its attendees and recording; the recording plays in the video player (from its card and its details). */
@RunWith(RobolectricTestRunner::class)
class MeetingRecordingsTest {

    /**
     * Collects the text of the given TextView id from each row currently attached, skipping rows
     * that lack it; rows that are not laid out are not counted.
     */
    private fun RecyclerView.texts(id: Int) =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun pastMeetingShowsAttendeesAndItsRecordingPlays() {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val space = start.backend.addSpace("Team", start.user, bob to "member")
            // addPastMeeting returns the recording's file JSON, whose path both player intents
            // must carry.
            val file = start.backend.addPastMeeting(space, listOf(start.user, bob), recording = ByteArray(64))!!

            start.main.launchGroupSpace(space.id)
            val spaceScreen = Robolectric.buildActivity(GroupSpaceActivity::class.java,
                nextStarted(start.main, GroupSpaceActivity::class.java)).setup().get()
            // Waits for the tab layout to exist with at least one tab, since the tabs appear only
            // after the space loads.
            val tabs = idleUntil("the space's tabs") { spaceScreen.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount > 0 } }
            // This is a lambda rather than a value, so every call looks the meetings tab up again
            // among the current tabs.
            val meetingsTab = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
                .first { it.text == spaceScreen.getString(SpaceTabType.MEETINGS_TAB.nameRes) } }
            val meetings = idleUntil("the space's meetings") {
                // selected again if the space's arrival put the pager back on its first tab (GroupSpaceActivity.onNewSpaceSet)
                meetingsTab().takeIf { !it.isSelected }?.select()
                // The list must be shown and hold at least one card, not merely exist.
                spaceScreen.findViewById<RecyclerView>(R.id.meetings_list)?.takeIf { it.isShown && it.childCount > 0 }
            }
            // the card shows its two attendees, and its recording plays from the tab (the rows fill on the next frame)
            val preview = idleUntil("the card's recording") {
                // Each try advances the main looper by 20 ms, giving the nested recording list
                // time to lay out its first row.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                meetings.getChildAt(0).findViewById<View>(R.id.recordings_view).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
            }
            // Two attendee rows match the two users passed to addPastMeeting.
            assertEquals(2, meetings.getChildAt(0).findViewById<View>(R.id.attendees_view).findViewById<RecyclerView>(R.id.recycler_view).childCount)
            preview.findViewById<View>(R.id.image_view).performClick()
            // The player is started with the recording file's path in its startWith extra.
            assertEquals(file.getString("path"), nextStarted(spaceScreen, VideoPlayerActivity::class.java).getStringExtra("startWith"))

            meetings.getChildAt(0).findViewById<View>(R.id.card_view).performClick()

            val details = Robolectric.buildActivity(MeetingDetailsActivity::class.java,
                nextStarted(spaceScreen, MeetingDetailsActivity::class.java)).setup().get()
            // the meeting, its recording, then its attendees below them
            val rows = idleUntil("the meeting's recording") {
                // The wait requires six adapter items and more than two laid-out rows before the
                // preview is looked for.
                details.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter?.itemCount == 6 && it.childCount > 2 }
            }
            (0 until rows.childCount).firstNotNullOf { rows.getChildAt(it).findViewById<View>(R.id.preview_image) }.performClick()
            // Scrolling to the last position brings the attendee rows into the attached children,
            // so texts can read them.
            rows.scrollToPosition(5)
            idleUntil("the attendees") { rows.texts(R.id.display_name).takeIf { it.size == 2 } }
            // The names must be exactly those of the signed-in user and the second user, both
            // passed as attendees.
            assertEquals(setOf("Ann", "Bob"), rows.texts(R.id.display_name).toSet())

            val player = Robolectric.buildActivity(VideoPlayerActivity::class.java,
                nextStarted(details, VideoPlayerActivity::class.java)).setup().get()
            // The player's current media item must point at the file path, so the details route
            // plays the same recording.
            assertEquals(file.getString("path"),
                player.findViewById<PlayerView>(R.id.video_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        } finally {
            start.stop()
        }
    }
}
