/*
 * Parcelable holder for the details needed to dial into a space. The role flags compare spaceRole
 * against fixed lowercase strings, so a null or unknown role makes all three false.
 */
package com.jaltatia.spaces.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JoinByPhoneData(
    val spaceId: String,
    val spaceTitle: String,
    val spaceRole: String?,
    val conferenceId: String,
    val password: String? = null,
    val isPasswordRequiredPhoneGuest: Boolean = false
) : Parcelable {
    val isAdmin: Boolean
        get() = "admin" == spaceRole
    val isMember: Boolean
        get() = "member" == spaceRole
    val isGuest: Boolean
        get() = "guest" == spaceRole
}
