/*
 * Reports a followed invitation; onError by default ignores failures.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.InvitationJoin

interface FollowInviteSpaceListener {
    fun onCallback(invite: InvitationJoin)

    fun onError(inviteId: String, code: SpacesApiErrorCode) {}
}
