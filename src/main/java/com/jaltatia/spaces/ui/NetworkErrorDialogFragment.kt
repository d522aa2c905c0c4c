/*
 * Dialog shown when info fails to load over the network, offering three choices. Yes dismisses it
 * and asks CurrentUserManager to fetch the token again. No dismisses it and signs the user out.
 * Send report posts a fragment result under NETWORK_SEND_LOGS_REQUEST with
 * NETWORK_SEND_LOGS_CONFIRMED set to true, leaving the log sending to whichever listener handles
 * that key.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.CurrentUserManager

import dagger.android.support.DaggerAppCompatDialogFragment

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NetworkErrorDialogFragment : DaggerAppCompatDialogFragment() {

    /**
     * Injected by Dagger when the fragment attaches, so it is set before any button can be
     * pressed.
     */
    @Inject
    protected lateinit var currentUserManager: CurrentUserManager
    private val log: Logger = LoggerFactory.getLogger("NetworkErrorDialog")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.network_error))
            .setMessage(R.string.failed_to_load_info)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                onRetrySelected()
            }
            .setNegativeButton(R.string.no) { _, _ ->
                onShutdownSelected()
            }
            .setNeutralButton(R.string.send_report) { _, _ ->
                onReportSelected()
            }
            .create()
    }

    private fun onRetrySelected() {
        log.info("Retry getting token")
        dismiss()
        currentUserManager.forceGetToken()
    }

    private fun onReportSelected() {
        // Delivered through the parent fragment manager to a listener registered under this key.
        // The bundle carries only the confirmation flag.
        setFragmentResult(
            NETWORK_SEND_LOGS_REQUEST,
            bundleOf(NETWORK_SEND_LOGS_CONFIRMED to true)
        )
        dismiss()
    }

    private fun onShutdownSelected() {
        log.warn("User asked the app to sign out")
        dismiss()
        currentUserManager.signOut()
    }

    companion object {
        /**
         * Tag the FragmentManager helpers use to show and look up this dialog.
         */
        const val TAG = "NetworkErrorDialogFragment"
        const val NETWORK_SEND_LOGS_REQUEST = "NETWORK_SEND_LOGS_REQUEST"
        const val NETWORK_SEND_LOGS_CONFIRMED = "NETWORK_SEND_LOGS_CONFIRMED"
    }
}
