/*
 * Lets a host expose the listener that receives conference password results.
 */
package com.jaltatia.spaces.ui

interface ConferencePasswordDialogOwner {
    val conferencePasswordDialogListener : ConferencePasswordDialogListener
}
