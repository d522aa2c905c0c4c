package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.ui.EnterSpaceOperation

/**
 * This interface must be implemented by activities that contain [ConferencePinDialogFragment]
 * to allow an interaction in this fragment to be communicated to the activity
 * and potentially other fragments contained in that activity.
 */
interface ConferencePinDialogListener {
    /**
     * @param operation Operation to execute
     * @param conferencePin Entered password
     */
    fun onConferencePinEntered(operation: EnterSpaceOperation, conferencePin: String)
    /**
     * This default does nothing, so hosts only have to implement onConferencePinEntered.
     */
    fun onConferencePinCanceled() {}
}
