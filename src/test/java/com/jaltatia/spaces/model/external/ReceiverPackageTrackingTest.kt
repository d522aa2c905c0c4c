package com.jaltatia.spaces.model.external

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.preference.PreferenceManager
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.signedInStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The package receiver, injected by the component, notes the Equinox client being installed. */
@RunWith(RobolectricTestRunner::class)
class ReceiverPackageTrackingTest {

    @Test
    fun installedEquinoxIsNoted() {
        val start = signedInStart()
        try {
            val app = start.main.application
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.jaltatia.android.flare" })
            val users = start.main.javaClass.getDeclaredField("currentUserManager").apply { isAccessible = true }.get(start.main) as CurrentUserManager
            idleUntil("online") { users.isOnline().takeIf { it } }
            // as Android hands the broadcast to the receiver that the manifest declares
            ReceiverPackageTracking().onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.jaltatia.android.flare")))
            val preferences = PreferenceManager.getDefaultSharedPreferences(app)
            idleUntil("the installation noted") { preferences.getBoolean("EQUINOX_PARAM_INSTALLED", false).takeIf { it } }
        } finally {
            start.stop()
        }
    }
}
