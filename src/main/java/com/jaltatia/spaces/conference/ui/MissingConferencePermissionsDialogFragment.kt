/*
 * Shows an alert that names the call permissions and offers to open the system app settings or
 * cancel. Either button reports back through a fragment result. Both buttons publish the same
 * bundle under MISSING_CONFERENCE_PERMISSIONS_REQUEST, with DIALOG_CLOSED_RESULT set to true, so a
 * listener learns that the dialog closed but not which button was pressed.
 */
package com.jaltatia.spaces.conference.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.android.spaces.utilities.openSystemApplicationSettings
import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.getLocalizedPermissionName
import com.jaltatia.spaces.util.minimalCallPermissions

/**
 * Modal dialog to ask user if he would like to grant the requested but missing permission for conference
 */
class MissingConferencePermissionsDialogFragment : DialogFragment() {

    /**
     * Lazy so that requireContext runs only once the fragment is attached; joinToString uses its
     * default separator, so two entries become "A, B".
     */
    private val missingPermissionsString: String by lazy {
        minimalCallPermissions.joinToString {
            requireContext().getLocalizedPermissionName(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.insufficient_permissions)
        .setMessage(requireContext().getString(R.string.missing_permissions_for_call_android, missingPermissionsString))
        .setPositiveButton(R.string.open_settings) { _, _ ->
            requireContext().openSystemApplicationSettings()
            setFragmentResult(MISSING_CONFERENCE_PERMISSIONS_REQUEST, bundleOf(DIALOG_CLOSED_RESULT to true))
        }
        .setNegativeButton(R.string.cancel) { _, _ ->
            dismiss()
            setFragmentResult(MISSING_CONFERENCE_PERMISSIONS_REQUEST, bundleOf(DIALOG_CLOSED_RESULT to true))
        }
        .create()
        .apply {
            // A touch outside no longer closes the dialog, but a back press still can, and that
            // path publishes no fragment result.
            setCanceledOnTouchOutside(false)
        }

    companion object {
        const val MISSING_CONFERENCE_PERMISSIONS_REQUEST = "MISSING_CONFERENCE_PERMISSIONS_REQUEST"
        const val DIALOG_CLOSED_RESULT = "DIALOG_CLOSED_RESULT"

        const val TAG = "MissingConferencePermissionsDialogFragment"

        @JvmStatic
        fun newInstance(): MissingConferencePermissionsDialogFragment =
            MissingConferencePermissionsDialogFragment()
    }
}
