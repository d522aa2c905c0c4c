/*
 * Parcelable action, from an external intent, that joins a user's personal meeting room, with an
 * optional meeting password.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class JoinPersonalMeetingRoomAction(
    override val uri: Uri,
    val meetingRoomUserId: String,
    val meetingPassword: String? = null
) : ExternalIntentAction() {
    /**
     * Constant true and kept out of the parcel, since the initializer sets it again on
     * unparcelling.
     */
    @IgnoredOnParcel
    override val shouldAutoStartMeeting = true
}
