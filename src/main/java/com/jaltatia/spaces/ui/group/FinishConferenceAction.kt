/*
 * Waits for any running conference to finish, then opens a space whose meeting starts
 * automatically.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.ui.waitUntilFinished

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun finishCurrentConferenceToStartANewOne(
    newConferenceMeetingOptions: EnterMeetingOptions,
    activity: GroupSpaceActivity,
    newConferenceSpaceId: String,
    auxiliary: Boolean
) {
    // Throws IllegalArgumentException unless autoStartMeeting is exactly true; null fails too.
    require(newConferenceMeetingOptions.autoStartMeeting == true)
    activity.conferenceManager.conference?.waitUntilFinished()
    // The launch runs on the main dispatcher, whatever context the wait resumed on.
    withContext(Dispatchers.Main) {
        activity.launchGroupSpace(
            spaceId = newConferenceSpaceId,
            meetingOptions = newConferenceMeetingOptions,
            auxiliary = auxiliary
        )
    }
}
