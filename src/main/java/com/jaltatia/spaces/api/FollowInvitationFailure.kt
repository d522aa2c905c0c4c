/*
 * Failed outcome of following an invitation, carrying the API error code.
 */
package com.jaltatia.spaces.api

data class FollowInvitationFailure(
    val errorCode: SpacesApiErrorCode
) : FollowInvitationResult()
