/*
 * Shows an alert that explains camera permission is missing and offers to open the app's system
 * settings or to cancel; touching outside the alert does not dismiss it. FragmentManager
 * extensions show this dialog, or a separate in-conference variant, under fixed tags.
 */
package com.jaltatia.spaces.conference.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.android.spaces.utilities.openSystemApplicationSettings
import com.jaltatia.spaces.R

class MissingCameraPermissionDialogFragment() : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MissingCameraPermissionDialogFragment {
            return MissingCameraPermissionDialogFragment()
        }

        const val TAG = "MissingCameraPermissionDialogFragment"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return missingCameraPermissionsAlertDialog
    }
}

/**
 * A new dialog is built on each read. It needs the fragment to be attached, because requireContext
 * throws otherwise.
 */
internal val DialogFragment.missingCameraPermissionsAlertDialog: AlertDialog
    get() = AlertDialog.Builder(requireContext())
            .setTitle(R.string.camera_denied_title)
            .setMessage(R.string.camera_denied_body_android)
            .setPositiveButton(R.string.open_settings) { _, _ -> requireContext().openSystemApplicationSettings() }
            .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
            }

fun FragmentManager.showInConferenceMissingCameraPermissionDialog() {
    // Uses a separate fragment class, shown under its own tag string.
    InConferenceMissingCameraPermissionDialogFragment().show(this, "InConferenceMissingCameraPermissionDialogFragment")
}

fun FragmentManager.showMissingCameraPermissionDialog() {
    MissingCameraPermissionDialogFragment().show(this, MissingCameraPermissionDialogFragment.TAG)
}
