package com.jaltatia.spaces.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jaltatia.spaces.App
import com.jaltatia.spaces.NIGHT_MODE_KEY
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.event.AuraStatusUpdatedEvent
import com.jaltatia.spaces.api.json.AuraOptInStatus
import com.jaltatia.spaces.base.applicationDatastore
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import java.lang.ref.WeakReference
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The main screen's account tab shown, its [action] clicked. */
internal fun MainActivity.accountAction(action: Int) {
    findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.nav_account
    ShadowLooper.idleMainLooper()
    findViewById<View>(action)!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** Entry [index] chosen in the dialog of the list preference [key]. */
internal fun PreferenceFragmentCompat.choose(key: String, index: Int) {
    findPreference<ListPreference>(key)!!.performClick()
    ShadowLooper.idleMainLooper()
    ((parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") as DialogFragment).dialog as AlertDialog)
        .listView.performItemClick(null, index, index.toLong())
}

/**
 * User settings from the account tab: a switch is saved at users/me/settings, the dark theme is applied, and again at the next start;
 * an opt-in to a calling system ends its progress when the server's answer comes.
 */
@RunWith(RobolectricTestRunner::class)
class UserSettingsActivityTest {

    @Test
    fun settingsAreSavedAndTheDarkThemeApplies() {
        // Robolectric keeps the screens that a device has destroyed (finished ones, earlier tests'); a theme change recreates them
        val screens = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>
        val host = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mHost").apply { isAccessible = true }
        val start = signedInStart()
        try {
            start.main.accountAction(R.id.action_preferences)
            val activity = Robolectric.buildActivity(UserSettingsActivity::class.java, nextStarted(start.main, UserSettingsActivity::class.java)).setup().get()
            val prefs = activity.supportFragmentManager.findFragmentByTag("PreferencesMain") as PreferenceFragmentCompat
            prefs.findPreference<SwitchPreferenceCompat>("muteMicWhenJoining")!!.performClick()
            screens.removeAll { ((it as WeakReference<*>).get()?.let(host::get) as? Activity)?.run { isFinishing || application !== activity.application } ?: true }
            prefs.choose("night_mode", 2) // "2": dark

            idleUntil("the saved setting") { start.user.settings.optBoolean("muteaudio").takeIf { it } }
            idleUntil("the dark theme") { AppCompatDelegate.getDefaultNightMode().takeIf { it == AppCompatDelegate.MODE_NIGHT_YES } }

            // the app's next start, before any screen: its theme step applies the stored theme
            screens.clear()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            App::class.java.getDeclaredMethod("setApplicationTheme").apply { isAccessible = true }.invoke(activity.application)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        } finally {
            screens.clear()
            runBlocking { start.main.applicationDatastore.edit { it.remove(NIGHT_MODE_KEY) } }
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            start.stop()
        }
    }

    @Test
    fun anOptInAnsweredWhileTheAssignmentRunsEndsItsProgress() {
        val start = signedInStart()
        try {
            start.main.accountAction(R.id.action_preferences)
            val activity = Robolectric.buildActivity(UserSettingsActivity::class.java, nextStarted(start.main, UserSettingsActivity::class.java)).setup().get()
            val model = ViewModelProvider(activity)[UserSettingsViewModel::class.java]

            model.assignUserToAuraSystem("aura-1")
            // the server's opt-in status comes before the assignment's own reply is read
            model.onSpacesCallingSettingsUpdated(AuraStatusUpdatedEvent(start.user.id, AuraOptInStatus.OPT_IN, "aura-1", "aura-1", null, null))

            idleUntil("the assignment's end") { model.viewModelScope.coroutineContext.job.children.none().takeIf { it } }
            assertEquals(false, model.optInInProgress.value)
        } finally {
            start.stop()
        }
    }
}
