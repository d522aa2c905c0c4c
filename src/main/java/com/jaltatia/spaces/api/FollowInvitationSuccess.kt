package com.jaltatia.spaces.api

/**
 * Successful result of following an invitation.
 */
data class FollowInvitationSuccess(val spaceId: String, val spaceTitle: String, val role: String) :
    FollowInvitationResult()
