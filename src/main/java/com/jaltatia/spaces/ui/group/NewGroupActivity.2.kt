package com.jaltatia.spaces.ui.group

import android.content.Intent
import android.os.Build
import androidx.recyclerview.widget.DiffUtil
import com.jaltatia.spaces.api.json.Colleague
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.api.json.InviteeUserType

/**
 * Key under which the invitee list is read back from the result intent.
 */
private const val INVITEES_EXTRA = "INVITEES_EXTRA"

internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewMember>() {

    override fun areContentsTheSame(old: NewMember, new: NewMember): Boolean {
        return old == new // structural equality
    }

    override fun areItemsTheSame(old: NewMember, new: NewMember): Boolean {
        // Identity, not equality: an equal but new instance counts as a different item, so
        // DiffUtil replaces it instead of updating it in place.
        return old === new // same memory instance, strict comparison
    }
}

internal fun Intent.getInviteeListExtra(): ArrayList<Invitee>? = when {
    // API 33 adds the typed overload; older releases only have the deprecated untyped one.
    Build.VERSION.SDK_INT >= 33 -> getParcelableArrayListExtra(INVITEES_EXTRA, Invitee::class.java)
    else -> {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(INVITEES_EXTRA)
    }
}

/**
 * Same key that NewGroupActivityResultContract.createIntent writes.
 */
internal fun Intent.getSpaceId(): String? = getStringExtra("SPACE_ID")

internal fun Colleague.getAsNewMember(): NewMember {
    // A colleague with an empty id becomes an email-only member, keyed by username.
    return if (id.isNotEmpty()) {
        NewMember(
            email = username,
            userId = id,
            name = displayName,
            avatarUrl = pictureUrl,
        )
    } else {
        NewMember(username)
    }
}

internal fun Colleague.hasMatchingEmailAddress(emailAddress: String): Boolean {
    return emails.any { email ->
        email.value.equals(emailAddress, ignoreCase = true)
    }
}

internal fun NewMember.getAsInvitee(): Invitee {
    // Null and empty user ids both fall back to email invites.
    return if (userId.isNullOrEmpty()) {
        // no user id: invite by email address
        Invitee(
            email = email,
            role = role,
            userType = InviteeUserType.EMAIL
        )
    } else {
        // The user id travels in the email field, marked by USER_ID.
        Invitee(
            email = userId,
            role = role,
            userType = InviteeUserType.USER_ID
        )
    }
}
