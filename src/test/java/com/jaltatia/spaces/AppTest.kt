/*
 * Checks that Robolectric's Application is the app's App, that it is the same instance as the
 * package's applicationContext, and that WorkManager's configuration builds workers with
 * SpacesWorkerFactory.
 */
package com.jaltatia.spaces

import org.robolectric.RuntimeEnvironment
import androidx.work.WorkManager
import com.jaltatia.spaces.worker.SpacesWorkerFactory
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /** App.onCreate ran to its end with its component: WorkManager builds workers through it. */
    @Test
    fun startsWithItsComponent() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, applicationContext)
        assertTrue(app.workManagerConfiguration.workerFactory is SpacesWorkerFactory)
        // Fails the test if WorkManager cannot be set up from that configuration for this app.
        WorkManager.getInstance(app)
    }
}
