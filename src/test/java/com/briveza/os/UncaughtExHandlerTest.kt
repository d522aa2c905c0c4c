/*
 * Installs the app's uncaught-exception handler over one that records what it receives, lets a
 * thread die with an exception, and checks that the same exception is handed on and that it is
 * written to the log file.
 */
package com.briveza.os

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UncaughtExHandlerTest {

    @Test
    fun uncaughtExceptionIsLoggedAndHandedOn() {
        // Kept so that the finally block puts the process-wide handler back for later tests.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, ex -> handedOn = ex }
        val app = RuntimeEnvironment.getApplication()
        try {
            // App.onCreate installed the handler once, over Crashlytics' (which ends the process): install it again over this test's
            UncaughtExHandler::class.java.getDeclaredField("globalSet").apply { isAccessible = true }.setBoolean(null, false)
            // Installed after the recorder, which the assertion below shows to be the handler it
            // hands the exception on to.
            UncaughtExHandler.setGlobal(app)
            val crash = IllegalStateException("crash")
            val thread = Thread { throw crash }
            thread.start()
            // join returns once the thread has ended, and the handler runs on that thread before
            // it ends.
            thread.join()

            assertSame(crash, handedOn)
            assertTrue(File(app.filesDir, "logs/spaces.log").readText().contains("[UncaughtException] > UncaughtException\njava.lang.IllegalStateException: crash"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
