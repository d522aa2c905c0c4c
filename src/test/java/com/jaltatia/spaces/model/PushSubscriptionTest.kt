package com.jaltatia.spaces.model

import android.content.Context
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** On a device with Google Play services, signing in subscribes the device for push messages and signing out removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PushSubscriptionTest.PlayServicesPresent::class])
class PushSubscriptionTest {

    /** A device that has Google Play services. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    @Test
    fun subscribedAtSignInRemovedAtSignOut() {
        // a device's own id, which Robolectric leaves empty
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val start = signedInStart()
        try {
            idleUntil("the subscription") { start.user.pushSubscriptions.takeIf { it.isNotEmpty() } }
            start.main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.nav_account
            ShadowLooper.idleMainLooper()
            start.main.findViewById<View>(R.id.action_sign_out)!!.performClick()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil("no subscription") { start.user.pushSubscriptions.isEmpty().takeIf { it } }
        } finally {
            start.stop()
        }
    }
}
