package com.jaltatia.spaces.ui.group

/**
 * Data class to simplify handling of new members that have a role.
 */
data class NewMember(
    val email: String,
    val userId: String? = null,
    val displayName: String? = null,
    val pictureUrl: String? = null,
    var role: String = "guest",
    var fixedRole: Boolean = false
) {
    /**
     * Used to have a unique way to identify the user independent of
     * user ID vs email address
     */
    fun sameUser(other: NewMember) =
        other === this || (userId != null && userId == other.userId) || email.equals(other.email, ignoreCase = true)
}
