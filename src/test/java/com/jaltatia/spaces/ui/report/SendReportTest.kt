/*
 * Starts the report screen with no extra, types a problem and taps OK, then reads the share
 * chooser the screen starts. The wrapped ACTION_SEND must carry the support address, the typed
 * text and a stream Uri under the app's FileProvider authority. That Uri must open as a zip whose
 * first entry is the log. The screen must finish afterwards.
 */
package com.jaltatia.spaces.ui.report

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Send report: the described problem goes with the zipped logs, offered through the FileProvider, to the support address. */
@RunWith(RobolectricTestRunner::class)
class SendReportTest {

    @Test
    fun zippedLogsAreOfferedToSupport() {
        val activity = Robolectric.buildActivity(SendReportActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.text).setText("Calls drop")
        activity.findViewById<android.view.View>(R.id.button_ok).performClick()

        val chooser = idleUntil("the share chooser") { shadowOf(activity).nextStartedActivity }
        // The chooser wraps the real send intent in EXTRA_INTENT, and !! fails the test if it is
        // missing.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(listOf("helpdesk@support.example"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Calls drop", send.getStringExtra(Intent.EXTRA_TEXT))
        val report = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.jaltatia.spaces.provider", report.authority)
        // Opening the Uri through the activity's content resolver proves it resolves; only the
        // name of the first zip entry is checked.
        ZipInputStream(activity.contentResolver.openInputStream(report)).use { assertEquals("spaces.log", it.nextEntry!!.name) }
        // The screen finishes itself once it has handed the report to the chooser.
        assertEquals(true, activity.isFinishing)
    }
}
