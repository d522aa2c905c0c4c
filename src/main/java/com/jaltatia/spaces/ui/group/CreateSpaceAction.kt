/*
 * Creates a space with its invitees through the session, then reports the outcome on the activity.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.model.LoginSession

internal suspend fun createSpaceAction(
    session: LoginSession,
    spaceName: String,
    invitees: Collection<Invitee>,
    activity: GroupSpaceActivity
) {
    val spaceResponse = session.createSpaceWithInvites(spaceName, invitees)
    // A null response is the failure case: only a toast appears and no space opens.
    if (spaceResponse == null) {
        activity.showToast(R.string.cannot_create_space)
    } else {
        activity.launchGroupSpace(spaceId = spaceResponse.topicId)
    }

}
