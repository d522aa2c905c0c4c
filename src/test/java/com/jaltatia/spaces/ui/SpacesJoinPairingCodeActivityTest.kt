/*
 * Each attempt builds a fresh pairing screen for the same space from an intent, types a code,
 * presses the join menu item, waits for the screen to finish and returns the latest toast text as
 * the outcome. The wrong code goes first, so the test can check that a refusal leaves the
 * registered code unpaired before the right code pairs it with the space.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.widget.EditText
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Pairing a room device (apps/pair): a wrong code is refused with its message, the right one pairs the space. */
@RunWith(RobolectricTestRunner::class)
class SpacesJoinPairingCodeActivityTest {

    @Test
    fun rightCodePairsWrongCodeIsRefused() {
        val start = signedInStart()
        try {
            val team = start.backend.addSpace("Team", start.user)
            // Only this code is registered at the backend, so any other code typed must be
            // refused.
            start.backend.addPairingCode("R00M42")
            // The returned toast is read only after this attempt's screen is finishing, so each
            // call reports its own result.
            val join = { code: String ->
                val intent = Intent().putExtra("SPACE_ID", team.id).putExtra("AUXILIARY_SESSION", false)
                val activity = Robolectric.buildActivity(SpacesJoinPairingCodeActivity::class.java, intent).setup().get()
                activity.findViewById<EditText>(R.id.edit_pairing_code).setText(code)
                shadowOf(activity).clickMenuItem(R.id.item_join)
                idleUntil("the pairing result") { activity.takeIf { it.isFinishing } }
                ShadowToast.getTextOfLatestToast()
            }

            assertEquals(start.main.getString(R.string.pairing_failed), join("WRONG1"))
            // A refused code must not be paired with any space.
            assertNull(start.backend.pairedSpaceId("R00M42"))
            // as typed with a trailing space, which the Join button already ignores
            assertEquals(start.main.getString(R.string.pairing_successful), join("R00M42 "))
            assertEquals(team.id, start.backend.pairedSpaceId("R00M42"))
        } finally {
            start.stop()
        }
    }
}
