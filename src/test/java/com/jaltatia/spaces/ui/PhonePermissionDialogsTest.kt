/*
 * Hosts the rationale dialog in a bare AppCompatActivity and listens on its fragment manager for
 * PHONE_PERMISSION_REQUEST results. For each button it shows the dialog, taps the button and
 * compares the action read from the result bundle.
 */
package com.jaltatia.spaces.ui

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phone permission's rationale dialog reports the button the user taps: Cancel a cancel, Open
 * settings a permanent denial.
 */
@RunWith(RobolectricTestRunner::class)
class PhonePermissionDialogsTest {
    @Test
    fun rationaleReportsTheButtonTapped() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        var result: PhonePermissionAction? = null
        // The listener is bound to the activity's lifecycle and overwrites result on each
        // delivery, so each loop pass checks its own tap.
        fragments.setFragmentResultListener(PHONE_PERMISSION_REQUEST, activity) { _, bundle -> result = bundle.phonePermissionAction }
        // Negative (Cancel) must give DENIED_CANCEL and positive (Open settings)
        // DENIED_PERMANENTLY. The dialog is shown afresh for each pair.
        for ((button, expected) in listOf(DialogInterface.BUTTON_NEGATIVE to PhonePermissionAction.DENIED_CANCEL,
                DialogInterface.BUTTON_POSITIVE to PhonePermissionAction.DENIED_PERMANENTLY)) {
            fragments.showReadPhoneNumbersPermissionsRationalDialogFragment()
            // Idling the main looper runs the fragment transaction, so the fragment and its dialog
            // exist before the lookup by TAG.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = (fragments.findFragmentByTag(ReadPhoneNumbersPermissionsRationalDialogFragment.TAG) as DialogFragment).dialog as AlertDialog
            dialog.getButton(button).performClick()
            // A second idle lets the tap's fragment result reach the listener before the
            // assertion.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(expected, result)
        }
    }
}
