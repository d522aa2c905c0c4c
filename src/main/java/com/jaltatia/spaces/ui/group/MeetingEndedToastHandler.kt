/*
 * Function object that forwards each nullable ended-by value to the activity's meeting-ended
 * toast.
 */
package com.jaltatia.spaces.ui.group

internal class MeetingEndedToastHandler(
    private val receiver: GroupSpaceActivity
) : (String?) -> Unit {

    override fun invoke(endedBy: String?) {
        receiver.showMeetingWasEndedByToast(endedBy)
    }

}
