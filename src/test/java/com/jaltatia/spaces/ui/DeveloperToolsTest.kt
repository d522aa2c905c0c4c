package com.jaltatia.spaces.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.EXTRA_SPACE_ID
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.auth.AuthCompleteActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import io.zang.spaces.oauth.ScrOAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Developer tools, offered in the account tab once enabled: another environment signs the user out and in again
 * there (the stand-ins serve every environment here); without its login token the server refuses the next request (a space doesn't open).
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperToolsTest {

    @Test
    fun switchEnvironmentAndInvalidateToken() {
        val start = signedInStart()
        try {
            val team = start.backend.addSpace("Team", start.user)
            val main = start.main
            val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)!!
            nav.selectedItemId = R.id.nav_account
            ShadowLooper.idleMainLooper()
            assertFalse(main.findViewById<View>(R.id.action_developer_tools)!!.isShown)
            PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("enable_developer_tools", true).commit()
            nav.selectedItemId = R.id.navigation_group_spaces
            nav.selectedItemId = R.id.nav_account
            ShadowLooper.idleMainLooper()
            main.findViewById<View>(R.id.action_developer_tools)!!.performClick()
            ShadowLooper.idleMainLooper()
            val tools = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as DeveloperToolsFragment
            val session = start.session

            tools.findPreference<ListPreference>("spaces_lab")!!.performClick()
            ShadowLooper.idleMainLooper()
            ((tools.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") as DialogFragment)
                .dialog as AlertDialog).listView.performItemClick(null, 5, 5) // qa.internal.example
            val app = shadowOf(main.application)
            idleUntil("signed in again") {
                // signing out drops the saved login: unless the new sign-in read it first, the sign-in screen asks again
                app.nextStartedActivity?.takeIf { it.component?.className == ScrOAuth::class.java.name }?.let {
                    val screen = Robolectric.buildActivity(ScrOAuth::class.java, it).setup().get()
                    val page = idleUntil("the sign-in page") { shadowOf(screen).nextStartedActivityForResult }.intent.dataString!!
                    Robolectric.buildActivity(AuthCompleteActivity::class.java,
                        Intent(Intent.ACTION_VIEW, Uri.parse(start.signIn.signInInBrowser(page, start.user.username)))).setup()
                }
                runCatching { start.session }.getOrNull()?.takeIf { it !== session }
            }
            assertEquals("qa.internal.example", PreferenceManager.getDefaultSharedPreferences(main).getString("spaces_lab", null))

            tools.findPreference<Preference>("invalidate_login_token")!!.performClick()
            Thread.sleep(200) // the token is dropped on an IO thread
            val space = Robolectric.buildActivity(GroupSpaceActivity::class.java, Intent().putExtra(EXTRA_SPACE_ID, team.id)).setup().get()
            idleUntil("the space refused") { space.isFinishing.takeIf { it } }
            assertEquals(main.getString(R.string.failed_to_open_space), ShadowToast.getTextOfLatestToast())
        } finally {
            start.stop()
        }
    }
}
