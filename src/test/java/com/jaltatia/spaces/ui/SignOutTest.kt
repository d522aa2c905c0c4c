package com.jaltatia.spaces.ui

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Sign out from the main screen's account tab: confirmed, the token is dropped, the start screen asks to sign in. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    @Test
    fun signOutReturnsToTheStartScreen() {
        val run = signedInStart()
        try {
            val main = run.main
            main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.nav_account
            ShadowLooper.idleMainLooper()
            main.findViewById<View>(R.id.action_sign_out)!!.performClick()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            nextStarted(main, StartingActivity::class.java)
            assertNull(OAuthTokenCacheImpl(RuntimeEnvironment.getApplication()).loadOAuthToken().accessToken)
            val again = Robolectric.buildActivity(StartingActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, again.findViewById<View>(R.id.sign_in_button)!!.visibility)
        } finally {
            run.stop()
        }
    }
}
