/*
 * Parcelable join request built from an invitation; it uses default join options unless given, and
 * returns its invitation id as idForPassword.
 */
package io.zang.spaces.ui.space

import android.os.Parcelable

import com.jaltatia.spaces.model.JoinMeetingOptions

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AcceptInvitationOperation(
    val invitationId: String,
    override val meetingOptions: JoinMeetingOptions = JoinMeetingOptions()
): JoinMeetingOperation(), Parcelable {

    override val idForPassword: String
        get() = invitationId
}
