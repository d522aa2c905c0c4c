/*
 * Holds optional overrides for joining a meeting and carries them between components as a
 * Parcelable. Each nullable Boolean is written as a presence int followed by its value, and the
 * creator must read the fields back in exactly the same order.
 */
package com.jaltatia.spaces.model

import android.os.Parcel
import android.os.Parcelable

data class JoinMeetingOptions(
    val autoStartMeeting: Boolean? = null,
    val blockCamera: Boolean? = null,
    val muteMicrophone: Boolean? = null,
    val meetingPassword: String? = null
) : Parcelable {

    /**
     * A null autoStartMeeting counts as false.
     */
    fun shouldAutoStartMeeting(): Boolean = autoStartMeeting == true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A set value writes 1 and then 1 or 0, while null writes a single 0: true becomes 1,1,
        // false 1,0 and null just 0.
        autoStartMeeting?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (autoStartMeeting) 1 else 0)
        } ?: parcel.writeInt(0)

        blockCamera?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (blockCamera) 1 else 0)
        } ?: parcel.writeInt(0)

        muteMicrophone?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (muteMicrophone) 1 else 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(meetingPassword)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JoinMeetingOptions> {
        override fun createFromParcel(parcel: Parcel): JoinMeetingOptions {
            // The value int is read only when the presence int is non-zero, which mirrors
            // writeToParcel; changing the field order on one side would misread every later field.
            val autoStartMeeting = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val blockCamera = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val muteMicrophone = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val meetingPassword = parcel.readString()

            return JoinMeetingOptions(autoStartMeeting, blockCamera, muteMicrophone, meetingPassword)
        }

        override fun newArray(size: Int): Array<out JoinMeetingOptions?> {
            return arrayOfNulls(size)
        }
    }
}
