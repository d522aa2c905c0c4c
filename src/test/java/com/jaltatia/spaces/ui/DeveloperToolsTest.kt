/*
 * Exercises the developer tools reached from the account tab. The entry stays hidden until the
 * enable_developer_tools preference is set. Choosing another spaces_lab environment signs the user
 * out and back in. Invalidating the login token makes the next screen's request fail and signs the
 * user out. The test reads the tools fragment from the navigation host and compares session
 * objects by identity to tell a new sign-in from the old one.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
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

/**
 * Developer tools, in the account tab once enabled: another environment signs the user out and in there (the
 * stand-ins serve every one); without the invalidated login token the next request is refused and the user signed out.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperToolsTest {

    @Test
    fun switchEnvironmentAndInvalidateToken() {
        val start = signedInStart()
        try {
            val main = start.main
            val team = start.backend.addSpace("Team", start.user)
            val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)!!
            nav.selectedItemId = R.id.nav_account
            ShadowLooper.idleMainLooper()
            // With the preference unset, the account tab must not show the developer tools action.
            assertFalse(main.findViewById<View>(R.id.action_developer_tools)!!.isShown)
            PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("enable_developer_tools", true).commit()
            nav.selectedItemId = R.id.navigation_group_spaces
            main.accountAction(R.id.action_developer_tools)
            val tools = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as DeveloperToolsFragment
            // The current session is kept so the wait below can tell a new session from it by
            // identity.
            val session = start.session

            tools.choose("spaces_lab", 5) // qa.internal.example
            val app = shadowOf(main.application)
            idleUntil("signed in again") {
                // signing out drops the saved login: unless the new sign-in read it first, the sign-in screen asks
                app.nextStartedActivity?.takeIf { it.component?.className == ScrOAuth::class.java.name }?.let {
                    // If the sign-in screen was started, the test plays it through: it builds
                    // ScrOAuth, takes the page that screen opened for a result, and passes its URL
                    // to signInInBrowser, whose returned link completes the sign-in in
                    // AuthCompleteActivity.
                    val screen = shadowOf(Robolectric.buildActivity(ScrOAuth::class.java, it).setup().get())
                    val page = idleUntil("the sign-in page") { screen.nextStartedActivityForResult }.intent
                    Robolectric.buildActivity(AuthCompleteActivity::class.java,
                        Intent(Intent.ACTION_VIEW, Uri.parse(start.signIn.signInInBrowser(page.dataString!!, start.user.username)))).setup()
                }
                // start.session throws while nobody is signed in, so runCatching turns that into
                // null and the wait continues until a different session exists.
                runCatching { start.session }.getOrNull()?.takeIf { it !== session }
            }
            assertEquals("qa.internal.example", PreferenceManager.getDefaultSharedPreferences(main).getString("spaces_lab", null))

            tools.findPreference<Preference>("invalidate_login_token")!!.performClick()
            Thread.sleep(200) // the token is dropped on an IO thread
            val space = Robolectric.buildActivity(GroupSpaceActivity::class.java, Intent().putExtra(EXTRA_SPACE_ID, team.id)).setup().get()
            // Both must hold: the space screen finishes once its request is refused, and
            // start.session then fails because the user is signed out.
            idleUntil("the space refused, the user signed out") { (space.isFinishing && runCatching { start.session }.isFailure).takeIf { it } }
        } finally {
            start.stop()
        }
    }
}
