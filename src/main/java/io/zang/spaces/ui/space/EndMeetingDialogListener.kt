/*
 * Host callbacks for the two confirming choices of the end-meeting dialog.
 */
package io.zang.spaces.ui.space

interface EndMeetingDialogListener {
    fun onEndMeetingConfirmed()
    fun onEndMeetingWithRemoteConfirmed()
}
