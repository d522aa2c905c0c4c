package com.jaltatia.spaces.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import sun.misc.Unsafe

/**
 * Sign out from the main screen's account tab: confirmed, the token is dropped, the start screen asks
 * to sign in; the push subscription made at sign-in is removed. A token that the server refuses, and
 * that can't be refreshed, signs the user out too.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    /** Google Play services on this device, as the library's singleton reports them, while [block] runs. */
    private fun withPlayServices(block: () -> Unit) {
        val instance = GoogleApiAvailability::class.java.declaredFields.single { Modifier.isStatic(it.modifiers) && it.type == it.declaringClass }
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val base = unsafe.staticFieldBase(instance)
        val offset = unsafe.staticFieldOffset(instance)
        val library = GoogleApiAvailability.getInstance() // the class initialised before its instance is swapped
        unsafe.putObject(base, offset, object : GoogleApiAvailability() {
            override fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
        })
        try { block() } finally { unsafe.putObject(base, offset, library) }
    }

    @Test
    fun signOutReturnsToTheStartScreen() = withPlayServices {
        // the device's own id, which Robolectric leaves empty
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val run = signedInStart()
        try {
            val main = run.main
            idleUntil("the push subscription") { run.user.pushSubscriptions.keys.firstOrNull() }
            main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.nav_account
            ShadowLooper.idleMainLooper()
            main.findViewById<View>(R.id.action_sign_out)!!.performClick()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            nextStarted(main, StartingActivity::class.java)
            idleUntil("the token dropped") { (OAuthTokenCacheImpl(RuntimeEnvironment.getApplication()).loadOAuthToken().accessToken == null).takeIf { it } }
            val again = Robolectric.buildActivity(StartingActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, again.findViewById<View>(R.id.sign_in_button)!!.visibility)
            idleUntil("the push subscription removed") { run.user.pushSubscriptions.isEmpty().takeIf { it } }
        } finally {
            run.stop()
        }
    }

    @Test
    fun refusedTokenSignsOut() {
        val run = signedInStart()
        try {
            run.signIn.revoke(run.user.username)
            synchronized(run.backend.store) { run.user.tokens.clear() }
            val space = run.backend.addSpace("Team", run.user)
            // the space isn't in the app's list yet, so opening its link asks the server for it
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://spaces.zang.io/spaces/${space.id}"))
            val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()

            nextStarted(main, StartingActivity::class.java)
            idleUntil("the token dropped") {
                true.takeIf { OAuthTokenCacheImpl(RuntimeEnvironment.getApplication()).loadOAuthToken().accessToken == null }
            }
        } finally {
            run.stop()
        }
    }
}
