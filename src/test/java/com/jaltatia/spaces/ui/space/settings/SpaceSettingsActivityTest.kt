/*
 * Drives SpaceSettingsActivity under Robolectric against the signed-in user's backend: openMain
 * starts the activity with the extras the space screen sends, and openGeneral clicks through from
 * the main preference screen to the General fragment. Each test creates its spaces at the backend
 * and fetches them into the session before any activity opens. The rename test edits the name
 * through the preference's own dialog and waits for the backend to hold it, and the role test
 * compares which entries are visible per space. Each test stops the signed-in start in finally.
 */
package com.jaltatia.spaces.ui.space.settings

import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.model.LoginSessionImpl
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Space settings: the name changed on the General screen is saved at the server and shows when the screen reopens;
 * the screens offered follow the user's role in the space and the space's licences.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceSettingsActivityTest {

    /**
     * setup() runs the activity through to resumed, and the looper is idled so fragment
     * transactions posted during creation finish before the settings container is read.
     */
    private fun openMain(spaceId: String): PreferenceFragmentCompat {
        // the intent that the space screen's "edit space" action starts
        val intent = Intent().putExtra("SPACE_ID", spaceId).putExtra("LOAD_SPACE", false).putExtra("THIRD_PARTY_ROOM_MODE", false)
        val activity = Robolectric.buildActivity(SpaceSettingsActivity::class.java, intent).setup().get()
        // Without idling, the container's fragment might not be attached yet, findFragmentById
        // would give null and the cast would fail.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
    }

    private fun openGeneral(spaceId: String): PreferenceFragmentCompat {
        val main = openMain(spaceId)
        val activity = main.requireActivity()
        // The click puts the General screen into the same container; idling the looper afterwards
        // lets that transaction commit before the cast to SpaceSettingsGeneralFragment.
        main.findPreference<Preference>("space_settings_screen_general")!!.performClick()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SpaceSettingsGeneralFragment
    }

    @Test
    fun renameIsSavedAndShownOnReopening() {
        val start = signedInStart()
        try {
            val team = start.backend.addSpace("Team", start.user)
            // The intent carries LOAD_SPACE=false, so the space is fetched into the session here
            // before the activity opens.
            runBlocking { start.session.fetchSpace(team.id) }

            val general = openGeneral(team.id)
            general.findPreference<EditTextPreference>("space_name")!!.performClick()
            ShadowLooper.idleMainLooper()
            // EditTextPreference shows its editor as a DialogFragment under this tag in the parent
            // fragment manager; the test types into its android.R.id.edit field and presses the
            // positive button as a user would.
            val dialog = general.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")!!
            (dialog as androidx.fragment.app.DialogFragment).dialog!!.findViewById<EditText>(android.R.id.edit).setText("Team North")
            (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            // The save reaches the server asynchronously, so the test waits until the backend's
            // stored title has changed before reopening.
            idleUntil("the saved name") { team.title.takeIf { it == "Team North" } }
            // A freshly opened activity and fragment are read, so the text comes from the saved
            // space and not from the dialog just closed.
            assertEquals("Team North", openGeneral(team.id).findPreference<EditTextPreference>("space_name")!!.text)
        } finally {
            start.stop()
        }
    }

    /** A member is offered no admin's screen and can't rename; an admin's video screens need the space's video licence. */
    @Test
    fun screensFollowTheRoleAndTheLicences() {
        val start = signedInStart()
        try {
            // The signed-in user ends up a plain member of Theirs, and admin of Audio, whose mdLic
            // setting lists only audio, and of Video, which has no mdLic setting.
            val bob = start.backend.addUser("bob@example.com", "Bob", "token-bob")
            val theirs = start.backend.addSpace("Theirs", bob, start.user to "member")
            val audioOnly = start.backend.addSpace("Audio", start.user).apply { settings.put("mdLic", JSONArray(listOf("audio"))) }
            val video = start.backend.addSpace("Video", start.user)
            // The two feature flags are set at the backend and reloaded into the session by
            // queryFeaturesRollout, and the spaces are fetched after the licence setting is in
            // place, so the session sees both.
            start.user.features.putAll(mapOf("mpaas-videolayout" to true, "video-quality" to true))
            runBlocking {
                (start.session as LoginSessionImpl).queryFeaturesRollout()
                listOf(theirs, audioOnly, video).forEach { start.session.fetchSpace(it.id) }
            }
            // Four preference keys in display order: three screens and the maximum video
            // resolution entry; take(n) below gives each expected prefix.
            val screens = listOf("general", "meeting", "video_layout").map { "space_settings_screen_$it" } + "space_settings_max_video_resolution"
            // Opens a new activity for the space and keeps, in the order of screens, the keys
            // whose entries are visible; a key absent from the screen fails at !!.
            val shown = { id: String -> openMain(id).let { main -> screens.filter { main.findPreference<Preference>(it)!!.isVisible } } }

            // Member of Theirs: general only. Admin of Audio: general and meeting. Admin of Video:
            // all four.
            assertEquals(screens.take(1), shown(theirs.id))
            assertFalse(openGeneral(theirs.id).findPreference<EditTextPreference>("space_name")!!.isEnabled)
            assertEquals(screens.take(2), shown(audioOnly.id))
            assertEquals(screens, shown(video.id))
        } finally {
            start.stop()
        }
    }
}
