/*
 * Creates a named group space with the given invitees, then enters it through the topic id in the
 * response.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.model.LoginSession

internal suspend fun MainActivity.createNewGroupSpace(loginSession: LoginSession, newSpaceName: String, invitees: Collection<Invitee>) {
    val response = loginSession.createSpaceWithInvites(newSpaceName, invitees)
    // A null response means the space was not created, so a toast is shown and nothing is entered.
    if (response != null) {
        val enterRegularSpaceOperation = EnterRegularSpaceOperation(response.topicId)
        enterSpaceById(enterRegularSpaceOperation, loginSession)
    } else {
        showToast(R.string.cannot_create_space)
    }
}
