/*
 * Pairs a user id with an InviteeUserType. The secondary constructor maps isAnonymous true to
 * ANONYMOUS_ID and false, its default, to USER_ID.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectSpaceInvitee(
    val userId: String,
    val userType: InviteeUserType,
) {
    constructor(userId: String, isAnonymous: Boolean = false) : this(
        userId = userId,
        userType = when (isAnonymous) {
            true -> InviteeUserType.ANONYMOUS_ID
            false -> InviteeUserType.USER_ID
        }
    )
}
