package com.jaltatia.spaces.base

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.slf4j.LoggerFactory

/** The report job packs the app's log files into a zip and hands back its path and the user's text. */
@RunWith(RobolectricTestRunner::class)
class BuildReportWorkerTest {

    @Test
    fun reportZipsTheLogFiles() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's process name may differ from the application's after other tests: name it the default one
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build())
        app.configureLogger()
        LoggerFactory.getLogger("Test").info("something went wrong")

        val infos = mutableListOf<WorkInfo>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.startReportWorker("it broke") { infos += it }
        val deadline = System.currentTimeMillis() + 20_000
        while (infos.none { it.state.isFinished } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val result = infos.last()
        assertEquals(WorkInfo.State.SUCCEEDED, result.state)
        assertEquals("it broke", result.outputData.reportText)
        val zip = File(result.outputData.reportPath!!)
        assertTrue(zip.name.endsWith(".report.zip"))
        ZipFile(zip).use { assertEquals(listOf("spaces.log"), it.entries().toList().map { e -> e.name }) }
    }
}
