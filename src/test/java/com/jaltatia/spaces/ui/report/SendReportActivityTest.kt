/*
 * Starts the report screen with a MESSAGE_TEXT extra and checks the text field and the label of
 * the OK button. The label follows what the field holds: it reads send for the starting text and
 * switches to the dev-tools toggle label once the test replaces the text.
 */
package com.jaltatia.spaces.ui.report

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.jaltatia.spaces.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The report screen opens with the text it was started with, and its button names what a tap does. */
@RunWith(RobolectricTestRunner::class)
class SendReportActivityTest {

    @Test
    fun showsStartingTextAndLabelsTheButton() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SendReportActivity::class.java)
            .putExtra("MESSAGE_TEXT", "Network error")
        val activity = Robolectric.buildActivity(SendReportActivity::class.java, intent).setup().get()
        // Idling the main looper runs any posted work, so the field and the label are settled
        // before they are read.
        ShadowLooper.idleMainLooper()

        val text = activity.findViewById<EditText>(R.id.text)
        val button = activity.findViewById<Button>(R.id.button_ok)
        assertEquals("Network error", text.text.toString())
        assertEquals(activity.getString(R.string.send), button.text.toString())

        text.setText("@@@@@@")
        // No idling happens between setText and this read, so the label must change while the text
        // is being changed.
        assertEquals(activity.getString(R.string.toggle_dev_tools), button.text.toString())
    }
}
