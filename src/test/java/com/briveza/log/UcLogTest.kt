/*
 * Logs one line at each level, an exception and the tech info, then asks the disk backend for a
 * zipped report and looks for every line in the unzipped text. Each must appear as its marker in
 * brackets, spaces, one word, then tag and message; l and i lines both carry the i marker.
 */
package com.briveza.log

import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class UcLogTest {

    @Test
    fun linesOfEveryLevelReachTheDiskLogAndItsReport() {
        val app = RuntimeEnvironment.getApplication()
        UcLog.init(app)
        UcLog.d("T", "debug line")
        UcLog.l("T", "important line")
        UcLog.i("T", "info line")
        UcLog.w("T", "warning line")
        UcLog.e("T", "error line")
        UcLog.ex(IllegalStateException("logged failure"))
        UcLog.dumpTechInfo(app)
        // Flushed first so that lines still buffered are on disk when the report is built.
        UcLog.flush()

        // the report job zips the disk logs and hands them out by content URI
        val done = CountDownLatch(1)
        var report: Uri? = null
        // The call returns whether the job started; the URI given to the callback is what the test
        // reads.
        assertTrue(UcLog.getDiskBackend().prepareReport(app) { uri, _ -> report = uri; done.countDown() })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val text = ZipInputStream(app.contentResolver.openInputStream(report!!)).use { zip ->
            generateSequence { zip.nextEntry }.joinToString("") { zip.readBytes().decodeToString() }
        }
        for ((sev, line) in listOf("D" to "T : debug line", "i" to "T : important line", "i" to "T : info line",
                "!" to "T : warning line", "E" to "T : error line", "*" to "Exception : java.lang.IllegalStateException: logged failure",
                "D" to "App : Commit: ")) {
            // \Q and \E quote the marker and the line, so the * and ! markers and the dots in
            // class names match only themselves.
            assertTrue("missing [$sev] $line", Regex("""\[\Q$sev\E] +\w+ \Q$line\E""").containsMatchIn(text))
        }
    }
}
