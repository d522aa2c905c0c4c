package com.jaltatia.spaces.ui

/**
 * This listener gets called when ending the meeting for all is confirmed.
 */
fun interface EndMeetingForAllDialogListener {
    /**
     * Receives the id of the meeting whose ending for all was confirmed.
     */
    fun onEndMeetingForAllConfirmed(meetingId: String)
}
