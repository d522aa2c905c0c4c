/*
 * Dialog shown when permissions needed to download an attachment are missing. Open settings
 * launches the system screen for this app, and Cancel closes the dialog. Touches outside the
 * dialog are ignored, so the user must pick a button or leave another way.
 */
package com.jaltatia.spaces.ui.attachment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jaltatia.android.spaces.utilities.openSystemApplicationSettings
import com.jaltatia.spaces.R

class DownloadAttachmentMissingPermissionsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.insufficient_permissions)
            .setMessage(R.string.download_attachment_missing_permissions_android)
            .setPositiveButton(R.string.open_settings) { _, _ ->
                requireContext().openSystemApplicationSettings()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }.create()
        // This blocks outside touches only, and the fragment's cancelable flag is not changed
        // here.
        alertDialog.setCanceledOnTouchOutside(false)

        return alertDialog
    }

    companion object {

        /**
         * Passed to show() as the fragment tag, so this instance can be looked up by it.
         */
        const val TAG = "DownloadAttachmentMissingPermissionsDialogFragment"

        @JvmStatic
        fun newInstance() = DownloadAttachmentMissingPermissionsDialogFragment()
    }
}
