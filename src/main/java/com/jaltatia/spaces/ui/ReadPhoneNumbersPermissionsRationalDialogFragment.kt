/*
 * Shows an alert saying phone permissions are missing, offering to open the system app settings or
 * cancel. Each button posts a fragment result under "PHONE_PERMISSION_REQUEST", carrying a
 * PhonePermissionAction under "PHONE_PERMISSION_RESULT", so a listener on that key learns which
 * choice was made. Touching outside does not close it, so one of the buttons, back or a lifecycle
 * event ends it.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.android.spaces.utilities.openSystemApplicationSettings
import com.jaltatia.spaces.R

/**
 * Dialog shown in case if any of the required permission was or has been denied.
 *
 */
class ReadPhoneNumbersPermissionsRationalDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.insufficient_permissions)
            .setMessage(R.string.phone_denied_body_android)
            .setPositiveButton(R.string.open_settings) { _, _ -> openSettings() }
            .setNegativeButton(R.string.cancel) { _, _ -> reportCancel() }
            .create()
            .apply { setCanceledOnTouchOutside(false) }
    }

    private fun openSettings() {
        // The result is posted before the settings screen opens, so the listener hears
        // DENIED_PERMANENTLY while this app is still in front.
        setFragmentResult(
            "PHONE_PERMISSION_REQUEST",
            bundleOf("PHONE_PERMISSION_RESULT" to PhonePermissionAction.DENIED_PERMANENTLY)
        )
        requireContext().openSystemApplicationSettings()
    }

    private fun reportCancel() {
        // Reports DENIED_CANCEL, which the listener can tell apart from the settings choice.
        setFragmentResult(
            "PHONE_PERMISSION_REQUEST",
            bundleOf("PHONE_PERMISSION_RESULT" to PhonePermissionAction.DENIED_CANCEL)
        )
        dismiss()
    }

    companion object {
        const val TAG: String = "ReadPhoneNumbersPermissionsRationalDialogFragment"

        @JvmStatic
        fun newInstance() = ReadPhoneNumbersPermissionsRationalDialogFragment()
    }
}
