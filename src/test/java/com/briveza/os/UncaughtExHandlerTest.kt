package com.briveza.os

import com.jaltatia.spaces.base.configureLogger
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
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, ex -> handedOn = ex }
        val app = RuntimeEnvironment.getApplication()
        app.configureLogger()
        try {
            UncaughtExHandler.setGlobal(app)
            val crash = IllegalStateException("crash")
            val thread = Thread { throw crash }
            thread.start()
            thread.join()

            assertSame(crash, handedOn)
            assertTrue(File(app.filesDir, "logs/spaces.log").readText().contains("[UncaughtException] > UncaughtException\njava.lang.IllegalStateException: crash"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
