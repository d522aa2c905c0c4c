/*
 * Parcelable join request for a user's personal meeting room, using default join options unless
 * given; that user id is what idForPassword returns.
 */
package io.zang.spaces.ui.space

import android.os.Parcelable

import com.jaltatia.spaces.model.JoinMeetingOptions

import kotlinx.android.parcel.Parcelize

@Parcelize
data class JoinPersonalMeetingRoomOperation(
        val meetingRoomUserId: String,
        override val meetingOptions: JoinMeetingOptions = JoinMeetingOptions()
): JoinMeetingOperation(), Parcelable {

    override val idForPassword: String
        get() = meetingRoomUserId
}
