/*
 * Enters a space reached through an invitation. perform stores the invitation password under the
 * invitation id when one is given, then follows the invite. On success it delegates to
 * EnterRegularSpaceOperation with the returned space id. The object travels in a Parcel, so
 * writeToParcel and Creator must keep the same field order.
 */
package com.jaltatia.spaces.ui

import android.os.Parcel
import android.os.Parcelable
import com.jaltatia.spaces.api.FollowInvitationFailure
import com.jaltatia.spaces.api.FollowInvitationSuccess
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceResult
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.model.LoginSession

data class AcceptInvitationOperation(
    val invitationId: String,
    val invitationPassword: String? = null,
    override val meetingOptions: EnterMeetingOptions = EnterMeetingOptions(),
    override val auxiliary: Boolean = false
) : EnterSpaceOperation() {

    /**
     * copy keeps the invitation id, password and auxiliary flag unchanged.
     */
    override fun withAutoStartEnabled() = copy(meetingOptions = meetingOptions.withAutoStartEnabled())

    override suspend fun perform(loginSession: LoginSession): GetSpaceResult {
        // A null or empty password is not stored.
        if (invitationPassword != null && invitationPassword.isNotEmpty()) {
            loginSession.addSpacePassword(idForPassword, invitationPassword)
        }
        // Only spaceId and meetingOptions reach the regular operation; a failure becomes a
        // GetSpaceFailure carrying the invite's error code.
        return when (val result = loginSession.followInvite(invitationId)) {
            is FollowInvitationSuccess -> EnterRegularSpaceOperation(
                spaceId = result.spaceId,
                meetingOptions = meetingOptions
            ).perform(loginSession)
            is FollowInvitationFailure -> GetSpaceFailure(result.errorCode)
        }

    }

    override val initialTab: SpaceTabType? = null

    override val messageId: String? = null

    override val idForPassword: String = invitationId

    /**
     * For example, invitation id abc with auxiliary true gives "invitation abc in foreign
     * environment".
     */
    override val spaceDescription = buildString(128) {
        append("invitation ")
        append(invitationId)
        if (auxiliary) {
            append(" in foreign environment")
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(invitationId)
            writeString(invitationPassword)
            meetingOptions.writeToParcel(this, flags)
            // The flag goes out as 1 or 0 and comes back as true for any nonzero int.
            writeInt(if (auxiliary) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AcceptInvitationOperation> {
        /**
         * Reads in the same order writeToParcel writes (id, password, meeting options, flag);
         * invitationId is asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel) = AcceptInvitationOperation(
            invitationId = parcel.readString()!!,
            invitationPassword = parcel.readString(),
            meetingOptions = EnterMeetingOptions.CREATOR.createFromParcel(parcel),
            auxiliary = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<AcceptInvitationOperation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcceptInvitationOperation> = Creator()
    }
}
