/*
 * Pairs a user's identity with the optional address of one call route.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo

data class CallRoute(val userInfo: UserInfo, val address: String?)
