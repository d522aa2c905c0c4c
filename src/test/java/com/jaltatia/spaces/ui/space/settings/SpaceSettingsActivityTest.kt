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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Space settings: the name changed on the General screen is saved at the server and shows when the screen reopens. */
@RunWith(RobolectricTestRunner::class)
class SpaceSettingsActivityTest {

    private fun openGeneral(spaceId: String): PreferenceFragmentCompat {
        // the intent that the space screen's "edit space" action starts
        val intent = Intent().putExtra("SPACE_ID", spaceId).putExtra("LOAD_SPACE", false).putExtra("THIRD_PARTY_ROOM_MODE", false)
        val activity = Robolectric.buildActivity(SpaceSettingsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val main = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        main.findPreference<Preference>("space_settings_screen_general")!!.performClick()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SpaceSettingsGeneralFragment
    }

    @Test
    fun renameIsSavedAndShownOnReopening() {
        val start = signedInStart()
        try {
            val team = start.backend.addSpace("Team", start.user)
            runBlocking { start.session.fetchSpace(team.id) }

            val general = openGeneral(team.id)
            general.findPreference<EditTextPreference>("space_name")!!.performClick()
            ShadowLooper.idleMainLooper()
            val dialog = general.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")!!
            (dialog as androidx.fragment.app.DialogFragment).dialog!!.findViewById<EditText>(android.R.id.edit).setText("Team North")
            (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            idleUntil("the saved name") { team.title.takeIf { it == "Team North" } }
            assertEquals("Team North", openGeneral(team.id).findPreference<EditTextPreference>("space_name")!!.text)
        } finally {
            start.stop()
        }
    }
}
