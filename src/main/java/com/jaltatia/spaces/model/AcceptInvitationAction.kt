/*
 * Holds an invitation's URI, invite id, type and optional meeting password, and implements
 * Parcelable so it can travel in Android Bundles and Intents. writeToParcel and the private
 * constructor must keep the same field order.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class AcceptInvitationAction(
    override val uri: Uri,
    val inviteId: String,
    val inviteType: InviteType,
    val meetingPassword: String? = null,
) : ExternalIntentAction(), Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; the type comes back by name, so an
     * unknown name makes valueOf throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(AcceptInvitationAction::class.java.classLoader)!!,
        parcel.readString()!!,
        InviteType.valueOf(parcel.readString()!!),
        parcel.readString(),
    )

    /**
     * MEET invites always auto-start; any other type defers to videoStartFromUri on the uri.
     */
    override val shouldAutoStartMeeting: Boolean? =
        if (inviteType == InviteType.MEET) true else videoStartFromUri(uri)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(inviteId)
        parcel.writeString(inviteType.name)
        parcel.writeString(meetingPassword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AcceptInvitationAction> {
        override fun createFromParcel(parcel: Parcel): AcceptInvitationAction {
            return AcceptInvitationAction(parcel)
        }

        override fun newArray(size: Int): Array<AcceptInvitationAction?> {
            return arrayOfNulls(size)
        }
    }

}
