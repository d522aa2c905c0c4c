/*
 * Opens a space in the screen that fits its kind: direct spaces through launchDirectSpace, all
 * others through launchGroupSpace. Options, tab and message id go to both, but only the group path
 * receives the auxiliary flag.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.ui.direct.launchDirectSpace
import com.jaltatia.spaces.ui.group.launchGroupSpace

fun runLaunchSpaceActivity(
    activity: MainActivity,
    space: Space,
    meetingOptions: EnterMeetingOptions?,
    initialTabType: SpaceTabType?,
    messageId: String?,
    auxiliary: Boolean
) {
    if (space.isDirect) {
        activity.launchDirectSpace(space, meetingOptions, initialTabType, messageId)
    } else {
        activity.launchGroupSpace(space, meetingOptions, initialTabType, messageId, auxiliary)
    }
}
