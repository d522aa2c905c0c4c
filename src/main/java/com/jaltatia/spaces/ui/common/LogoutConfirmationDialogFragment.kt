/*
 * Asks the user to confirm signing out. Only the OK button sends a fragment result: true under
 * LOGOUT_CONFIRMATION_RESULT, keyed by LOGOUT_CONFIRMATION_REQUEST. A listener registered for that
 * request key receives it. Cancel, back or an outside touch closes the dialog and sends nothing.
 */
package com.jaltatia.spaces.ui.common

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

class LogoutConfirmationDialogFragment : DialogFragment() {

    companion object {
        const val LOGOUT_CONFIRMATION_REQUEST = "LOGOUT_CONFIRMATION_REQUEST"
        const val LOGOUT_CONFIRMATION_RESULT = "LOGOUT_CONFIRMATION_RESULT"
        const val TAG = "LogoutConfirmationDialogFragment"
        @JvmStatic
        fun newInstance() = LogoutConfirmationDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.sign_out)
            .setMessage(R.string.sign_out_confirmation)
            .setPositiveButton(R.string.ok) { _, _ -> onSignOutConfirmed() }
            .setNegativeButton(R.string.cancel, null)
            .create()
        // An outside touch cancels the dialog like the Cancel button, with no result.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun onSignOutConfirmed() {
        // The only value ever sent is true, so a listener can treat any received result as a
        // confirmed sign-out.
        setFragmentResult(LOGOUT_CONFIRMATION_REQUEST, bundleOf(LOGOUT_CONFIRMATION_RESULT to true))
        dismiss()
    }

}

fun FragmentManager.showLogoutConfirmationDialogFragment() {
    // Shown under TAG, so it can be found again with findFragmentByTag.
    LogoutConfirmationDialogFragment.newInstance().show(this, LogoutConfirmationDialogFragment.TAG)
}
