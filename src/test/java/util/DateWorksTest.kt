/*
 * Checks under Robolectric that formatTimestamp, given the current time and true, returns exactly
 * what DateFormat.getTimeFormat makes of that instant.
 */
package util

import android.text.format.DateFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A timestamp is shown as a time or a date. */
@RunWith(RobolectricTestRunner::class)
class DateWorksTest {

    @Test
    fun showTimeOnlyShowsTheTimeOfToday() {
        val context = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()

        assertEquals(DateFormat.getTimeFormat(context).format(now), DateWorks.formatTimestamp(context, now, true))
    }
}
