package com.jaltatia.spaces.ui

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.ref.WeakReference

/** User settings from the main screen's account tab: a switch is saved at users/me/settings, the dark theme is applied. */
@RunWith(RobolectricTestRunner::class)
class UserSettingsActivityTest {

    /** A device has destroyed finished screens (the start screen, earlier tests'); Robolectric keeps them for a theme change to recreate. */
    private fun forgetFinishedScreens(app: Application) {
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>
        val host = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mHost").apply { isAccessible = true }
        delegates.removeAll { (host.get((it as WeakReference<*>).get() ?: return@removeAll true) as? Activity)?.run { isFinishing || application !== app } ?: true }
    }

    @Test
    fun settingsAreSavedAndTheDarkThemeApplies() {
        val start = signedInStart()
        try {
            start.main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.nav_account
            ShadowLooper.idleMainLooper()
            start.main.findViewById<View>(R.id.action_preferences)!!.performClick()
            val activity = Robolectric.buildActivity(UserSettingsActivity::class.java,
                nextStarted(start.main, UserSettingsActivity::class.java)).setup().get()
            val prefs = activity.supportFragmentManager.findFragmentByTag("PreferencesMain") as PreferenceFragmentCompat
            prefs.findPreference<SwitchPreferenceCompat>("muteMicWhenJoining")!!.performClick()
            forgetFinishedScreens(activity.application)
            prefs.findPreference<ListPreference>("night_mode")!!.performClick()
            ShadowLooper.idleMainLooper()
            val dialog = (prefs.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") as DialogFragment).dialog as AlertDialog
            dialog.listView.performItemClick(null, 2, 2) // night_mode_values "2": dark

            idleUntil("the saved setting") { start.user.settings.optBoolean("muteaudio").takeIf { it } }
            idleUntil("the dark theme") { AppCompatDelegate.getDefaultNightMode().takeIf { it == AppCompatDelegate.MODE_NIGHT_YES } }
        } finally {
            start.stop()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
