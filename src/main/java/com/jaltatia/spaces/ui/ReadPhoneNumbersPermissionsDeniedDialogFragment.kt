/*
 * Tells the user the Phone permission is missing and reports DENIED_PERMANENTLY back as a fragment
 * result. Pressing OK, tapping outside or cancelling all reach reportOk, so a listener gets the
 * same result however the dialog closes.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

class ReadPhoneNumbersPermissionsDeniedDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.insufficient_permissions)
            .setMessage("Spaces may conflict with calls in other apps without Phone permission")
            .setPositiveButton(R.string.ok) { _, _ -> reportOk() }
            .create()
            .apply {
                setCanceledOnTouchOutside(true)
            }
    }

    /**
     * Outside taps and back presses land here, giving the same result as pressing OK.
     */
    override fun onCancel(dialog: DialogInterface) {
        reportOk()
    }

    /**
     * Publishes the result under PHONE_PERMISSION_REQUEST, then dismisses the fragment.
     */
    private fun reportOk() {
        setFragmentResult(PHONE_PERMISSION_REQUEST, bundleOf(PHONE_PERMISSION_RESULT to PhonePermissionAction.DENIED_PERMANENTLY))
        dismiss()
    }

    companion object {
        @JvmStatic fun newInstance() = ReadPhoneNumbersPermissionsDeniedDialogFragment()

        const val TAG = "ReadPhoneNumbersPermissionsDeniedDialogFragment"
    }
}
