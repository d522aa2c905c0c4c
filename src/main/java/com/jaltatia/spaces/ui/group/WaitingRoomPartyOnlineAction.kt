/*
 * Online always shows the waiting room banner; offline dismisses it only when the space has no
 * waiting attendees.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.api.Space

internal fun waitingRoomPartyOnlineAction(
    online: Boolean,
    activity: GroupSpaceActivity,
    space: Space
) {
    if (online) {
        activity.showWaitingRoomBanner()
    } else if (!space.hasAttendeesOnWaitingRoom) {
        activity.dismissWaitingRoomBanner()
    }
}
