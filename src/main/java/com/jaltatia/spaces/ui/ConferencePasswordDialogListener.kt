/*
 * Password prompt callbacks; cancelling does nothing unless overridden, while entry must be
 * implemented.
 */
package com.jaltatia.spaces.ui

interface ConferencePasswordDialogListener {
    fun onConferencePasswordCanceled() {}
    fun onConferencePasswordEntered(password: String)
}
