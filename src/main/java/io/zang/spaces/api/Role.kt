/*
 * Ranks role strings: admin 3, member 2, guest 1, anything else or null 0.
 */
package io.zang.spaces.api

const val LM_ROLE_ADMIN: String = "admin"
const val LM_ROLE_GUEST: String = "guest"
const val LM_ROLE_MEMBER: String = "member"

fun getRoleWeight(role: String?): Int = when (role) {
    LM_ROLE_ADMIN -> 3
    LM_ROLE_MEMBER -> 2
    LM_ROLE_GUEST -> 1
    else -> 0
}
