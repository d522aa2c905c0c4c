package com.jaltatia.spaces.model

import android.content.Context
import com.jaltatia.spaces.model.external.EquinoxPackageDetectorImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Google Play services are missing here, as on a device without them: starting push notifications
 * at sign-in then subscribes nothing (no server is set) and still hands control back to its caller.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationManagerTest {

    @Test
    fun startWithoutPlayServicesCompletes() {
        val app = RuntimeEnvironment.getApplication()
        val manager = PushNotificationManagerImpl(app).apply {
            applicationContext = app
            equinox = EquinoxPackageDetectorImpl(app.getSharedPreferences("equinox", Context.MODE_PRIVATE), app.packageManager)
        }
        var completed = false
        manager.startPushNotifications { completed = true }
        assertTrue(completed)
    }
}
