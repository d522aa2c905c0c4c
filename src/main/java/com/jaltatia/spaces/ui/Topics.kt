package com.jaltatia.spaces.ui

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.CurrentUserManager

/**
 * Returns true if the regular user is either a member or an admin
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Space.getCanViewPassword(): Boolean {
    return isAdmin || isMember
}


/**
 * Returns the topic title. [resources] supply the titles used for personal meeting rooms.
 */
@Suppress("NOTHING_TO_INLINE")
fun Space.getTitleString(resources: Resources, currentUserIdentity: String?): String {
    return when {
        // Checked before isPersonal, or the current user's own room would get the possessive
        // title.
        isPersonalFor(currentUserIdentity) -> resources.getString(R.string.my_meeting_room)
        isPersonal -> resources.getString(R.string.possessive_personal_meeting_room, title)
        isDirect -> directSpaceTitle
        else -> title
    }
}


/**
 * Builds the Third Party Room host url as string for the provided topic.
 */
@VisibleForTesting
fun Space.getThirdPartyRoomHostURL(currentUserManager: CurrentUserManager): String {
    val thirdPartyRoomDialingPrefix = currentUserManager.loginSession?.thirdPartyRoomHostURL
    val thirdPartyRoomAccessCode = settings.thirdPartyRoomAccessCode

    // Null and empty are treated alike; the result is an empty string, never null, when either
    // part is absent.
    return if (thirdPartyRoomDialingPrefix.isNullOrEmpty() || thirdPartyRoomAccessCode.isNullOrEmpty()) {
        "" // nothing to dial without both the host and the access code
    } else {
        // secure SIP URI (RFC 3261): sips:<access code>@<host>
        "sips:${thirdPartyRoomAccessCode}@$thirdPartyRoomDialingPrefix"
    }
}
