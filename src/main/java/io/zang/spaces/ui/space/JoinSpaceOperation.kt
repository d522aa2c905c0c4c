/*
 * A parcelable request to join a space by its id, carrying meeting options; the space id also
 * serves as idForPassword. writeToParcel writes the id and then the options, and CREATOR reads
 * them back in that same order.
 */
package io.zang.spaces.ui.space

import android.os.Parcel
import android.os.Parcelable

import com.jaltatia.spaces.model.JoinMeetingOptions

data class JoinSpaceOperation(
    val spaceId: String,
    override val meetingOptions: JoinMeetingOptions = JoinMeetingOptions()
) : JoinMeetingOperation() {
    override val idForPassword: String = spaceId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(spaceId)
        meetingOptions.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JoinSpaceOperation> {
        override fun createFromParcel(parcel: Parcel): JoinSpaceOperation {
            return JoinSpaceOperation(
                parcel.readString()!!,
                JoinMeetingOptions.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<JoinSpaceOperation?> {
            return arrayOfNulls(size)
        }
    }
}
