package com.jaltatia.spaces.conference.ui

import android.app.Dialog
import android.os.Bundle
import kotlin.jvm.JvmStatic

/**
 * InConferenceMissingCameraPermissionDialogFragment is to be opened when user tries to enable camera and missing CAMERA permission for it.
 */
class InConferenceMissingCameraPermissionDialogFragment : InConferenceDialogFragment() {

    companion object {
        const val TAG = "InConferenceMissingCameraPermissionDialogFragment"

        /**
         * Lets Java callers use newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance(): InConferenceMissingCameraPermissionDialogFragment = InConferenceMissingCameraPermissionDialogFragment()
    }

    /**
     * The base class may already have dismissed this in onAttach() if the conference is gone.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return missingCameraPermissionsAlertDialog
    }
}
