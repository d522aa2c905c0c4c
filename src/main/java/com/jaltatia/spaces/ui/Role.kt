package com.jaltatia.spaces.ui

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.util.getStringOrNull
import io.zang.spaces.api.LoganTopic

/**
 * Delegates to the Resources overload, so both give the same label.
 */
fun Member.getRoleString(context: Context): String? =
    getRoleString(context.resources)

fun Member.getRoleString(resources: Resources): String? =
    resources.getStringOrNull(roleStringId)

/**
 * A topic with no role gives null without any resource lookup.
 */
fun LoganTopic.getRoleString(resources: Resources): String? =
    role?.let { getRoleString(it, resources) }

fun getRoleString(role: String, resources: Resources): String? =
    resources.getStringOrNull(getRoleStringId(role))

/**
 * The phone check comes first, so a phone media session shows the phone label whatever its role.
 * An unknown role gives 0.
 */
@get:StringRes val Member.roleStringId: Int
    get() = when {
        isMediaSessionPhone -> R.string.phone
        role == "admin" -> R.string.admin
        role == "guest" -> R.string.guest
        role == "member" -> R.string.member
        else -> 0
    }

/**
 * Maps a role name to the string id of its label.
 *
 * @param role name of the role
 * @return String id of role label, or 0 when id is not found.
 */
@StringRes fun getRoleStringId(role: String): Int = when (role) {
    "member" -> R.string.member
    "admin" -> R.string.admin
    "guest" -> R.string.guest
    else -> 0
}

/**
 * Unlike getRoleStringId, any unknown or empty role falls back to the guest label, so this never
 * returns 0.
 */
@StringRes fun roleLabelFromString(role: String): Int = when (role) {
    "member" -> R.string.member
    "admin" -> R.string.admin
    else -> R.string.guest
}
