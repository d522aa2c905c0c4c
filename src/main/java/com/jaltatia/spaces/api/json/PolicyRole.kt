/*
 * Maps each policy role to its role name, with ALL using "*".
 */
package com.jaltatia.spaces.api.json

enum class PolicyRole(val roleName: String) {
    GUEST("guest"),
    MEMBER("member"),
    ADMIN("admin"),
    ALL("*")
}
