/*
 * Describes the signed-in user: identity, user info, and whether they are a guest.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.LoganUserInfo

/**
 *  Local user information.
 */
interface LocalUserInfo {
    val userIdentity: String
    val userInfo: LoganUserInfo
    fun isGuestUser(): Boolean
}
