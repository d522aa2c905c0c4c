/*
 * Fetches a space from the server by id and then either enters it for a meeting through
 * onSpaceSelectedForMeeting with NonCallConference options, or reports the failure and signs out a
 * guest session. It suspends on the fetch, and MainActivity calls it on Dispatchers.Default. Any
 * other result does nothing.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.NonCallConference
import com.jaltatia.spaces.model.LoginSession

suspend fun processJoinGroupSpaceForMeeting(
    activity: MainActivity,
    loginSession: LoginSession,
    spaceId: String
) {
    when (val result = loginSession.fetchSpaceBasic(spaceId)) {
        is GetSpaceSuccess -> {
            activity.onSpaceSelectedForMeeting(
                result.space,
                EnterMeetingOptions(NonCallConference, true)
            )
        }
        is GetSpaceFailure -> {
            activity.handleSpaceErrorResponse(result.errorCode)
            // A guest session is only kept for joining this space
            activity.signOutIfGuestUser(loginSession)
        }
    }
}
